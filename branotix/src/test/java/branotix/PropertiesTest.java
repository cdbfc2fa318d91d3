/*
 * Checks graph properties on small graphs whose answers can be counted by hand: diameters, induced
 * subgraph counts, the exhaustive connected-subgraph histogram and motif clustering of triangles.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import java.util.Arrays;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.verbosifier.StandardVerbosifier;

public class PropertiesTest extends TestCase {

    public void testDiameter() {
        // Opposite vertices of a 6-cycle are three edges apart either way round.
        Assert.assertEquals(3, Properties.diameter(GraphGenerator.cycle(6)));
        // a -> b <- c: edge direction is ignored
        Assert.assertEquals(2, Properties.diameter(GraphGenerator.byNameDirected("Milo4")));
    }

    public void testCountSubgraphs() {
        GraphHistogramFast hist = Properties.countSubgraphs(GraphGenerator.complete(4),
                Arrays.asList(GraphGenerator.cycle(3), GraphGenerator.line(3)));
        // Every triple of K4 induces a triangle, so there are C(4,3) = 4 triangles and no induced
        // 3-vertex paths.
        Assert.assertEquals("[4, 0]", hist.countsToString());
    }

    public void testCountSubgraphsOfSizeSlow() {
        // the 10 triples of a 5-cycle: 5 paths, the others disconnected
        GraphHistogramFast hist = Properties.countSubgraphsOfSizeSlow(GraphGenerator.cycle(5), 3, new StandardVerbosifier());
        Assert.assertEquals(5, hist.total());
        Assert.assertEquals(5, hist.getCount(GraphGenerator.line(3)));
    }

    // Two triangles on vertices 0-1-2 and 2-3-4, or 0-1-2 and 3-4-5.
    private Graph twoTriangles(boolean sharingAVertex) {
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 6);
        Vertex[] v = Utils.getVerticesAsArray(g);
        // s is the first vertex of the second triangle. With 2 it is 2-3-4, sharing vertex 2 and
        // leaving vertex 5 isolated; with 3 it is 3-4-5.
        int s = sharingAVertex ? 2 : 3;
        for (int i = 0; i < 3; i++) {
            GraphUtils.addEdge(g, v[i], v[(i + 1) % 3]);
            GraphUtils.addEdge(g, v[s + i], v[s + (i + 1) % 3]);
        }
        return g;
    }

    public void testMotifClustering() {
        // The shared vertex 2 gives one overlapping pair of triangle instances, so 1; disjoint
        // triangles give 0.
        Assert.assertEquals(1, Utils.motifClustering(GraphGenerator.cycle(3), twoTriangles(true)).intValue());
        Assert.assertEquals(0, Utils.motifClustering(GraphGenerator.cycle(3), twoTriangles(false)).intValue());
    }
}
