/*
 * Runs each simulation's main with command-line arguments, writing to a temporary file, then reads
 * the file back to check the vertex count. For two models it also checks the edges.
 */
package branotix.sim;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import branotix.IO;
import branotix.Utils;

import java.io.File;
import java.io.IOException;

import junit.framework.Assert;
import junit.framework.TestCase;

public class SimulationsTest extends TestCase {

    private String out;

    /**
     * JUnit runs setUp before every test, so each test gets a new file, deleted when the JVM
     * exits.
     */
    protected void setUp() throws IOException {
        File f = File.createTempFile("sim", ".net");
        f.deleteOnExit();
        out = f.getPath();
    }

    public void testBarabasiAlbert() {
        BarabasiAlbert.main(new String[] { "--out", out, "--n", "30" });
        Assert.assertEquals(30, IO.readGraphSafe(out).numVertices());
    }

    public void testALN() {
        ALN.main(new String[] { "--out", out, "--n", "30" });
        Assert.assertEquals(30, IO.readGraphSafe(out).numVertices());
    }

    public void testPastorSatorras() {
        // 30 duplications of a 5-cycle
        PastorSatorras.main(new String[] { "--out", out, "--n", "30" });
        Graph g = IO.readGraphSafe(out);
        // The 5-cycle's 5 vertices plus 30 duplicates give 35.
        Assert.assertEquals(35, g.numVertices());
        // a new vertex gains no link to itself
        for (Edge e : (Iterable<Edge>) g.getEdges()) {
            Vertex[] ends = Utils.getEndpointsAsArray(e);
            Assert.assertNotSame(ends[0], ends[1]);
        }
    }

    public void testIspolatov() {
        Ispolatov.main(new String[] { "--out", out, "--n", "30", "--silent" });
        Assert.assertEquals(30, IO.readGraphSafe(out).numVertices());

        // Without --sigma2 the original keeps its links: each duplicate adds one link to a tree.
        Ispolatov.main(new String[] { "--out", out, "--n", "30", "--P", "1", "--sigma", "0", "--silent" });
        Graph g = IO.readGraphSafe(out);
        Assert.assertEquals(30, g.numVertices());
        Assert.assertEquals(29, g.numEdges());
    }
}
