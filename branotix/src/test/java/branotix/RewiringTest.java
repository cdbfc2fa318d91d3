/*
 * Checks that rewiring keeps what it is meant to keep: per-vertex degrees under SwapPermuter, a
 * histogram updated swap by swap under Utils.swapEdges, and the size-3 histogram under
 * SubgraphPreservingSwapper. It also checks that an edge closure and its inverse cancel out. All
 * random graphs come from one Random seeded with 1, so they are the same on every run.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.RandomSampler;

public class RewiringTest extends TestCase {

    private Random rand = new Random(1);

    private Graph randomGraph(boolean directed, int numNodes, double p) {
        Graph g = directed ? new DirectedSparseGraph() : new UndirectedSparseGraph();
        GraphUtils.addVertices(g, numNodes);
        Vertex[] v = Utils.getVerticesAsArray(g);
        for (int i = 0; i < numNodes; i++) {
            // Undirected graphs try each unordered pair once by starting j at i + 1. Directed
            // graphs try every ordered pair, and the i != j test keeps self-loops out.
            for (int j = directed ? 0 : i + 1; j < numNodes; j++) {
                if (i != j && rand.nextDouble() < p) {
                    GraphUtils.addEdge(g, v[i], v[j]);
                }
            }
        }
        return g;
    }

    private List<List<Integer>> degrees(Vertex[] verts) {
        List<List<Integer>> degrees = new ArrayList<List<Integer>>();
        for (Vertex v : verts) {
            // The same Vertex objects are read before and after a permutation, so the lists
            // compare each vertex's own in- and out-degree, not just the degree sequence.
            degrees.add(Arrays.asList(v.inDegree(), v.outDegree()));
        }
        return degrees;
    }

    public void testSwapPermuterKeepsDegrees() {
        for (boolean directed : new boolean[] { false, true }) {
            Graph g = randomGraph(directed, 12, 0.3);
            Vertex[] verts = Utils.getVerticesAsArray(g);
            List<List<Integer>> before = degrees(verts);
            new SwapPermuter(30).permuteEdges(g);
            Assert.assertEquals(before, degrees(verts));
        }
    }

    public void testSwapEdgesKeepsHistogram() {
        RandomSampler sampler = new RandomSampler();
        for (boolean directed : new boolean[] { false, true }) {
            List<Graph> patterns = directed ? GraphGenerator.directedGraphsOfSize(3) : GraphGenerator.simpleGraphsOfSize(3);
            for (int t = 0; t < 5; t++) {
                Graph g = randomGraph(directed, 9, 0.35);
                GraphHistogramFast hist = Properties.countSubgraphs(g, patterns);
                for (int k = 0; k < 20; k++) {
                    // The two edges are drawn independently and can coincide. Such draws are
                    // skipped, so fewer than 20 swaps may happen.
                    Edge e0 = (Edge) sampler.random(g.getEdges());
                    Edge e1 = (Edge) sampler.random(g.getEdges());
                    if (e0 != e1) {
                        Utils.swapEdges(e0, e1, hist);
                    }
                }
                // The histogram updated swap by swap must equal one recounted from scratch on the
                // final graph.
                Assert.assertEquals(Properties.countSubgraphs(g, patterns).countsToString(), hist.countsToString());
            }
        }
    }

    public void testClosuresUndoneOnACopy() {
        // closures made on a graph's vertices, applied to a copy and undone there
        Graph g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 2);
        Vertex[] v = Utils.getVerticesAsArray(g);
        Graph copy = (Graph) g.copy();
        for (EdgeClosureDirection dir : new EdgeClosureDirection[] { EdgeClosureDirection.ONE_WAY, EdgeClosureDirection.BOTH_WAYS }) {
            EdgeClosure add = new EdgeClosure(v[0], v[1], dir);
            add.transform(copy);
            // ONE_WAY adds one edge and BOTH_WAYS two, as isOneEdge decides.
            Assert.assertEquals(dir.isOneEdge() ? 1 : 2, copy.numEdges());
            add.inverseClosure().transform(copy);
            // The inverse must empty the copy again, because the next direction's edge count is
            // checked starting from zero.
            Assert.assertEquals(0, copy.numEdges());
        }
    }

    public void testSubgraphPreservingSwapper() {
        Graph g = randomGraph(false, 8, 0.4);
        GraphHistogramFast original = Properties.countSubgraphs(g, GraphGenerator.simpleGraphsOfSize(3));
        new SubgraphPreservingSwapper(3, 30).permuteEdges(g);
        // The histogram recounted after the swapper runs must equal the one taken before it ran.
        Assert.assertEquals(original.countsToString(),
                Properties.countSubgraphs(g, GraphGenerator.simpleGraphsOfSize(3)).countsToString());
    }
}
