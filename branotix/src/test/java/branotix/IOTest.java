/*
 * Round-trips graphs through IO's writers and readers and checks that each graph read back is
 * isomorphic to the one written. It then checks how IO reads the top counts from a result file.
 * Each test writes to its own temporary file, deleted when the JVM exits.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.IOUtils;
import tools.transformer.ConstantTransformer;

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
            // Vertex objects differ after reading, so equality is judged by isomorphism. The
            // edgeless graph checks that vertices with no edges are still written.
            Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(g, IO.readGraphSafe(filename)));
        }
    }

    public void testWriteAndReadGraphs() throws IOException {
        Graph edgeless = new UndirectedSparseGraph();
        GraphUtils.addVertices(edgeless, 2);
        // a mixed graph is written with an *arcs and an *edges list
        Graph mixed = new SparseGraph();
        GraphUtils.addVertices(mixed, 3);
        Vertex[] v = Utils.getVerticesAsArray(mixed);
        mixed.addEdge(new DirectedSparseEdge(v[0], v[1]));
        mixed.addEdge(new UndirectedSparseEdge(v[1], v[2]));
        // The list mixes an undirected cycle, an edgeless graph, a graph with one arc and one
        // edge, a complete graph and a path.
        List<Graph> graphs = Arrays.asList(GraphGenerator.cycle(4), edgeless, mixed, GraphGenerator.complete(4), GraphGenerator.line(3));
        String filename = tempFile();
        IO.writeGraphs(graphs, filename, "#", false);
        List<Graph> read = IO.readGraphs(filename, "#");
        // Reading must return one graph per written graph, in order, because the lists are
        // compared by index.
        Assert.assertEquals(graphs.size(), read.size());
        for (int i = 0; i < graphs.size(); i++) {
            // Edge counts are compared as well as isomorphism, so a lost arc or edge list shows up
            // as a count mismatch.
            Assert.assertEquals(graphs.get(i).numEdges(), read.get(i).numEdges());
            Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graphs.get(i), read.get(i)));
        }
    }

    public void testReadTopGraphCounts() throws IOException {
        String filename = tempFile();
        String graph = "Graph 0: " + Utils.graphDescription(GraphGenerator.cycle(3));
        // The same triangle description appears three times, with counts 2, 1 and 3 in that order.
        IOUtils.safeWriteFile(filename, Arrays.asList(graph, "Result: 2 x", graph, "Result: 1 x", graph, "Result: 3 x"), false);
        // the 3 replaces the smallest count kept, the 1
        Assert.assertEquals(Arrays.asList(2, 3), IO.readTopGraphCounts(filename, 3, new ConstantTransformer<Graph, Boolean>(true), 2).getSecond());
    }
}
