package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

public class IOTest extends TestCase {

    private String tempFile() throws IOException {
        File f = File.createTempFile("iotest", ".net");
        f.deleteOnExit();
        return f.getPath();
    }

    public void testWriteAndReadGraph() throws IOException {
        Graph edgeless = new UndirectedSparseGraph();
        GraphUtils.addVertices(edgeless, 3);
        for (Graph g : Arrays.asList(GraphGenerator.byName("triangleWithLine"), GraphGenerator.byNameDirected("Milo6"), edgeless)) {
            String filename = tempFile();
            IO.writeGraph(g, filename, false);
            Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(g, IO.readGraphSafe(filename)));
        }
    }

    public void testWriteAndReadGraphs() throws IOException {
        List<Graph> graphs = Arrays.asList(GraphGenerator.cycle(4), GraphGenerator.complete(4), GraphGenerator.line(3));
        String filename = tempFile();
        IO.writeGraphs(graphs, filename, "#", false);
        List<Graph> read = IO.readGraphs(filename, "#");
        Assert.assertEquals(graphs.size(), read.size());
        for (int i = 0; i < graphs.size(); i++) {
            Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graphs.get(i), read.get(i)));
        }
    }
}
