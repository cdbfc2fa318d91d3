/*
 * Wraps each graph it is given in a new IsomorphicGraph, so a Transformer pipeline can produce
 * them.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;

import tools.transformer.Transformer;

public class IsomorphismTransformer implements Transformer<Graph,IsomorphicGraph> {
    public IsomorphicGraph transform(Graph g) {
        return new IsomorphicGraph<>(g);
    }
}
