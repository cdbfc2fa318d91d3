/*
 * Builds a random graph with extra triangles. Every unordered vertex pair is kept with probability
 * p. A kept pair also gets, with probability Q, a third vertex joined to both of its ends. Only
 * whole-graph generation is supported; singleStep throws.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.Utils;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import tools.RandomSampler;

public class ClusteredER extends GraphModel {
    protected Graph graph;
    protected Random rand;
    protected RandomSampler rsampler;
    protected double p;
    protected double Q;
    protected int numNodes;

    public ClusteredER(Graph g, int numNodes, double p, double Q) {
        this.graph = g;
        this.p = p;
        this.Q = Q;
        this.numNodes = numNodes;
        this.rand = new Random();
        this.rsampler = new RandomSampler();
    }

    public void generateGraph() {
        GraphUtils.addVertices(graph, numNodes);

        Vertex[] verts = Utils.getVerticesAsArray(graph);
        for (int i = 0; i < verts.length; i++) {
            for (int j = i + 1; j < verts.length; j++) {
                // A triangle attempt for a pair therefore has probability p·Q, e.g. 0.1·0.5 =
                // 0.05.
                if (rand.nextDouble() <= p) {
                    if (rand.nextDouble() <= Q) {
                        // add triangle
                        Set<Vertex> allowable = new HashSet<Vertex>(graph.getVertices());
                        // The third vertex must be adjacent to neither end and be neither end.
                        // Both new edges are then fresh, and once the pair edge is added they
                        // close a triangle.
                        allowable.removeAll(verts[i].getNeighbors());
                        allowable.removeAll(verts[j].getNeighbors());
                        allowable.remove(verts[i]);
                        allowable.remove(verts[j]);

                        // If every other vertex touches one of the pair, no triangle is made and
                        // only the pair edge follows.
                        if (allowable.size() > 0) {
                            Vertex v = rsampler.random(allowable);

                            GraphUtils.addEdge(graph, v, verts[i]);
                            GraphUtils.addEdge(graph, v, verts[j]);
                        }
                    }

                    if (!verts[i].isNeighborOf(verts[j])) { // it may stand from an earlier triangle
                        GraphUtils.addEdge(graph, verts[i], verts[j]);
                    }
                }
            }
        }
    }

    public void singleStep() {
        throw new UnsupportedOperationException();
    }

}
