/*
 * Checks that the directed-graph generator yields the 13 classes named Milo1 to Milo13 for three
 * vertices. It does so when run whole, over a limited range of codes, and when written to a file
 * and read back.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.verbosifier.StandardVerbosifier;

public class GraphGeneratorTest extends TestCase {

    private void assertMiloGraphs(List<Graph> graphs) {
        // Both the count and each named class are checked, so a duplicate class cannot stand in
        // for a missing one.
        Assert.assertEquals(13, graphs.size());
        for (int i = 1; i <= 13; i++) {
            Assert.assertTrue("Milo" + i, Utils.containsIsomorphicGraph(graphs, GraphGenerator.byNameDirected("Milo" + i)));
        }
    }

    public void testDirectedGraphsOfSize() {
        assertMiloGraphs(GraphGenerator.directedGraphsOfSize(3));
    }

    public void testDirectedGraphsOfSizeInParts() {
        // without writing; the complete digraph's class is done as soon as it is found
        List<Graph> all = GraphGenerator.directedGraphsOfSize(3, false, new StandardVerbosifier(), 0, Integer.MAX_VALUE, false);
        assertMiloGraphs(all);
        // the first codes leave classes unfinished
        for (Graph g : GraphGenerator.directedGraphsOfSize(3, false, new StandardVerbosifier(), 0, 20, false)) {
            // A run that stops early may leave classes unfinished, but every graph it returns must
            // still be one of the full set.
            Assert.assertTrue(Utils.containsIsomorphicGraph(all, g));
        }
    }

    public void testDirectedGraphsOfSizeWritten() throws IOException {
        String oldPrefix = GraphGenerator.RESOURCE_PATH;
        // RESOURCE_PATH is static and shared, so it is pointed at a fresh temporary directory and
        // restored in finally for later tests. It needs a trailing slash because file names are
        // appended to it directly.
        GraphGenerator.RESOURCE_PATH = Files.createTempDirectory("digraphs").toString() + "/";
        try {
            GraphGenerator.directedGraphsOfSize(3, true);
            assertMiloGraphs(IO.readGraphs(GraphGenerator.RESOURCE_PATH + "digraphs3.net", "#"));
        } finally {
            GraphGenerator.RESOURCE_PATH = oldPrefix;
        }
    }
}
