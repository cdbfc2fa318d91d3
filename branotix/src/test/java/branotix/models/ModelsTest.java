/*
 * Builds one graph with each of five random-graph models, each filling its own empty undirected
 * graph. The test checks that each graph has 20 vertices and that every edge passes JUNG's
 * simple-edge predicate.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;

import junit.framework.Assert;
import junit.framework.TestCase;

public class ModelsTest extends TestCase {

    public void testModelsMakeSimpleGraphs() {
        Graph[] graphs = new Graph[5];
        for (int i = 0; i < graphs.length; i++) {
            graphs[i] = new UndirectedSparseGraph();
        }
        GraphModel[] models = { new ER(graphs[0], 20, 0.2), new BA(graphs[1], 20, 2), new DMS(graphs[2], 20),
                new BA_DMS(graphs[3], 20, 4, 0.5), new ClusteredER(graphs[4], 20, 0.5, 1.0) };
        for (int i = 0; i < models.length; i++) {
            models[i].generateGraph();
            // The model's class name is the failure message, naming the model that broke.
            Assert.assertEquals(models[i].getClass().getSimpleName(), 20, graphs[i].numVertices());
            for (Edge e : (Iterable<Edge>) graphs[i].getEdges()) {
                Assert.assertTrue(models[i].getClass().getSimpleName(), Graph.SIMPLE_EDGE.evaluate(e));
            }
        }
    }
}
