/*
 * Builds a G(n, p) random graph. It adds numNodes vertices, then tests every unordered pair once
 * and links it with probability p. singleStep is not supported.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.Utils;

import java.util.Random;

public class ER extends GraphModel {
    protected Graph graph;
    protected Random rand;
    protected double p;
    protected int numNodes;

    public ER(Graph g, int numNodes, double p) {
        this.graph = g;
        this.p = p;
        this.numNodes = numNodes;
        this.rand = new Random();
    }

    public void generateGraph() {
        GraphUtils.addVertices(graph, numNodes);

        Vertex[] verts = Utils.getVerticesAsArray(graph);
        for (int i = 0; i < verts.length; i++) {
            // j starts past i, so each pair is tried once; n = 100 and p = 0.1 expect about 495
            // edges.
            for (int j = i + 1; j < verts.length; j++) {
                if (rand.nextDouble() <= p) {
                    GraphUtils.addEdge(graph, verts[i], verts[j]);
                }
            }
        }
    }

    public void singleStep() {
        throw new UnsupportedOperationException();
    }

}
