/*
 * Checks the isomorphism singletons, Isomorphism, CombinatorialIsomorphism, MappingIsomorphism and
 * SymmetryIsomorphism, against graphs read from Pajek files and graphs built in code. Before each
 * test, setUp reads seven graphs, gives each the undirected or directed class its block needs,
 * indexes vertices by label, and builds four vertex maps between graph pairs. The tests then
 * assert yes/no answers for isomorphism and connectivity, and counts of automorphisms and
 * subgraphs that can be worked out by hand. Isomorphism.DEBUG is static, so setting it in one test
 * leaves it set for any test that runs later in the same JVM.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.io.PajekNetReader;
import edu.uci.ics.jung.utils.GraphUtils;
import edu.uci.ics.jung.utils.UserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;
import junit.framework.TestCase;

import tools.IntLexComp;
import tools.MapUtils;
import tools.Tools;
import tools.verbosifier.StandardVerbosifier;

public class IsomorphismTest extends TestCase {

    /**
     * Slots 0 to 2 hold undirected graphs, 3 to 5 the directed files with the same numbers, and 6
     * the graph used for subgraph counts.
     */
    private Graph[] graph;
    /**
     * graphVerts[i][j] is the vertex of graph[i] labelled j; slot 0 stays null so that labels
     * starting at 1 index the array directly.
     */
    private Vertex[][] graphVerts;
    /**
     * iso and isoDir pair equally labelled vertices of graph pairs the tests expect to be
     * isomorphic; nonIso and nonIsoDir do the same for pairs expected not to be.
     */
    private Map<Vertex,Vertex> iso;
    private Map<Vertex,Vertex> isoDir;
    private Map<Vertex,Vertex> nonIso;
    private Map<Vertex,Vertex> nonIsoDir;
    private Isomorphism isomorph;

    public IsomorphismTest(String name) {
        super(name);
    }

    protected void setUp() {
        isomorph = Isomorphism.getInstance();
        graph = new Graph[7];
        graphVerts = new Vertex[graph.length][];
        PajekNetReader pnr = new PajekNetReader();

        // Load Graphs
        for(int i=0; i<graph.length; i++) {
            try {
                // Because the numbers match, graph[3+k] is read from the directed file for the
                // same k as graph[k].
                if(i<3) {
                    graph[i] = pnr.load("GraphsTest-"+i+".net");
                } else if(i<6) {
                    graph[i] = pnr.load("GraphsTest-"+(i-3)+"-directed.net");
                } else if(i==6) {
                    graph[i] = pnr.load("IsoTest-0.net");
                } else {
                    System.err.println("No more graphs to load!");
                }
            } catch(IOException ioe) {
                // A failed read is only printed, and graph[i] stays null for the steps below.
                System.err.println(ioe+" i="+i);
            }
        }
        // Convert to proper types
        for(int i=0; i<graph.length; i++) {
            try {
                if(i<3) {
                    // The graph that Utils.changeClass returns for the named class replaces the
                    // one read from the file.
                    graph[i] = Utils.changeClass(graph[i], Class.forName("edu.uci.ics.jung.graph.impl.UndirectedSparseGraph"));
                } else if(i<6) {
                    graph[i] = Utils.changeClass(graph[i], Class.forName("edu.uci.ics.jung.graph.impl.DirectedSparseGraph"));
                } else if(i==6) {
                    graph[i] = Utils.changeClass(graph[i], Class.forName("edu.uci.ics.jung.graph.impl.UndirectedSparseGraph"));
                }
            } catch(ClassNotFoundException cnfe) {
                System.err.println(cnfe+" i="+i);
            }
        }
        // Get vertices as Vertex[] ordered by their labels
        for(int i=0; i<graph.length; i++) {
            Set vertexSet = graph[i].getVertices();
            // Sized one past the vertex count, so a 5-vertex graph gives length 6 and
            // graphVerts[i][3] is the vertex labelled "3".
            graphVerts[i] = new Vertex[vertexSet.size()+1];
            graphVerts[i][0] = null;
            for(int j=1; j<graphVerts[i].length; j++) {
                graphVerts[i][j] = Utils.getVertex(graph[i], PajekNetReader.LABEL, j+"");
            }
        }
        // Make Maps between graph[0] - graph[1], graph[0] - graph[2], graph[3] - graph[4] & graph[3] - graph[5]
        iso = new HashMap<Vertex,Vertex>();
        isoDir = new HashMap<Vertex,Vertex>();
        nonIso = new HashMap<Vertex,Vertex>();
        nonIsoDir = new HashMap<Vertex,Vertex>();
        // The bound comes from graph[0] alone, so graphs 1 to 5 need at least as many labelled
        // vertices, or the indexing throws.
        for(int i=1; i<graphVerts[0].length; i++) {
            iso.put(graphVerts[0][i], graphVerts[1][i]);
            nonIso.put(graphVerts[0][i], graphVerts[2][i]);
            isoDir.put(graphVerts[3][i], graphVerts[4][i]);
            nonIsoDir.put(graphVerts[3][i], graphVerts[5][i]);
        }
    }

    private String verticesToString(Collection c) {
        // A null collection prints as an empty set and never reaches the label lookup.
        if(c==null) {
            return "{}";
        }
        return Tools.collectionToString(Utils.verticesToLabels(c));
    }

    public void testPreservesConnectivity() {
        // The tests expect iso and isoDir to carry every edge onto an edge, and nonIso and
        // nonIsoDir to break at least one adjacency.
        Assert.assertTrue( CombinatorialIsomorphism.getInstance().preservesConnectivity(iso));
        Assert.assertTrue( CombinatorialIsomorphism.getInstance().preservesConnectivity(isoDir));
        Assert.assertFalse( CombinatorialIsomorphism.getInstance().preservesConnectivity(nonIso));
        Assert.assertFalse( CombinatorialIsomorphism.getInstance().preservesConnectivity(nonIsoDir));

        Graph C5,K5;
        C5 = GraphGenerator.cycle(5);
        K5 = GraphGenerator.complete(5);
        Vertex[] cverts = new Vertex[5];
        // Takes any vertex as position 0 and its two neighbours as positions 1 and 4, so that
        // positions 2 and 3 can be filled by walking outward around the cycle.
        cverts[0] = (Vertex)C5.getVertices().iterator().next();
        Iterator nbrIter = cverts[0].getNeighbors().iterator();
        cverts[1] = (Vertex)nbrIter.next();
        cverts[4] = (Vertex)nbrIter.next();
        // On a 5-cycle, vertex 1 has exactly one neighbour other than 0, which is position 2; the
        // next loop finds position 3 from vertex 4 the same way.
        for(Vertex nbr : (Iterable<Vertex>) cverts[1].getNeighbors()) {
            if(nbr != cverts[0]) {
                cverts[2] = nbr;
            }
        }
        for(Vertex nbr : (Iterable<Vertex>) cverts[4].getNeighbors()) {
            if(nbr != cverts[0]) {
                cverts[3] = nbr;
            }
        }
        Map<Vertex,Vertex> CtoK = new HashMap<Vertex,Vertex>();
        int i = 0;
        // K5 vertices are taken in iteration order; any order fits the checks below, because every
        // pair in K5 is adjacent.
        for(Vertex v : (Iterable<Vertex>) K5.getVertices()) {
            CtoK.put(cverts[i++],v);
        }
        // Every one of C5's 5 edges lands on an edge of K5, so connectivity is preserved.
        Assert.assertTrue(CombinatorialIsomorphism.getInstance().preservesConnectivity(CtoK));
        // The images of non-adjacent cycle vertices such as cverts[0] and cverts[2] are adjacent
        // in K5, which has 10 edges against 5, so the connectivity is not the same.
        Assert.assertFalse(CombinatorialIsomorphism.getInstance().sameConnectivity(CtoK));
    }


    public void testIsomorphism() {
        Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graph[0], graph[1]));
        Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[0], graph[2]) );
        Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[1], graph[2]) );

        Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graph[3], graph[4]) );
        Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[3], graph[5]) );
        Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[4], graph[5]) );
        // A 5-cycle has 5 edges and K5 has 10, so no vertex mapping can match them.
        Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(GraphGenerator.cycle(5), GraphGenerator.complete(5)));
    }

    public void testSameConnectivity() {
        // Make two simple graphs: a triangle, and triangle with a line
        Graph triangle = new UndirectedSparseGraph();
        GraphUtils.addVertices(triangle, 3);
        Vertex[] triVerts = Utils.getVerticesAsArray(triangle);
        for(int i=0; i<3; i++) {
            GraphUtils.addEdge(triangle, triVerts[i], triVerts[(i+1)%3]);
        }
        Graph triangleWithLine = (Graph)triangle.copy();
        GraphUtils.addVertices(triangleWithLine, 1);
        // The added vertex may sit at any index in the array, so it is found as the one vertex of
        // degree 0.
        Vertex[] twlVerts = Utils.getVerticesAsArray(triangleWithLine);
        int pointIndex = -1;
        for(int i=0; i<4; i++) {
            if(twlVerts[i].degree()==0) {
                // Index (i+1)%4 differs from i, so it always names one of the three triangle
                // vertices, and the new vertex becomes a pendant on that vertex.
                GraphUtils.addEdge(triangleWithLine, twlVerts[i], twlVerts[(i+1)%4]);
                pointIndex = i;
                break;
            }
        }

        // Test connectivities of both small graphs mapped into graph[6]
        Map<Vertex,Vertex> triangleToBig = new HashMap<Vertex,Vertex>();
        // Both assertions need vertices 4, 6 and 8 of graph[6] to form a triangle with no extra
        // edges among them.
        triangleToBig.put(triVerts[0], graphVerts[6][4]);
        triangleToBig.put(triVerts[1], graphVerts[6][6]);
        triangleToBig.put(triVerts[2], graphVerts[6][8]);
        Assert.assertTrue(CombinatorialIsomorphism.getInstance().preservesConnectivity(triangleToBig));
        Assert.assertTrue(CombinatorialIsomorphism.getInstance().sameConnectivity(triangleToBig));

        Map<Vertex,Vertex> twlToBig = new HashMap<Vertex,Vertex>();
        int[] bigIndices = {2,6};
        int j = 0;
        // The pendant vertex goes to label 7 and its triangle neighbour to label 1, and the other
        // two take labels 2 and 6 in array order; for both asserts to hold, graph[6] must have
        // edges 1-2, 1-6, 2-6 and 1-7 and no others among these four.
        for(int i=0; i<4; i++) {
            if(i==pointIndex) {
                twlToBig.put(twlVerts[i], graphVerts[6][7]);
            } else if(i==(pointIndex+1)%4) {
                twlToBig.put(twlVerts[i], graphVerts[6][1]);
            } else {
                twlToBig.put(twlVerts[i], graphVerts[6][bigIndices[j++]]);
            }
        }
        Assert.assertTrue(CombinatorialIsomorphism.getInstance().preservesConnectivity(twlToBig));
        Assert.assertTrue(CombinatorialIsomorphism.getInstance().sameConnectivity(twlToBig));
    }

    public void testNumIsomorphisms() {
        Graph g = GraphGenerator.cycle(3);
        // A triangle maps to itself in 3! = 6 ways.
        Assert.assertEquals(6, Isomorphism.getInstance().numIsomorphisms(g,g));
        g = GraphGenerator.completeBipartite(2,3);
        // K2,3 can permute its side of 2 and its side of 3 independently: 2!·3! = 2·6 = 12.
        Assert.assertEquals(12, Isomorphism.getInstance().numIsomorphisms(g,g));
        g = GraphGenerator.byName("triangleWithLine");
        // For a triangle with one pendant edge, the only nontrivial mapping swaps the two triangle
        // vertices away from the pendant, giving 2.
        Assert.assertEquals(2, Isomorphism.getInstance().numIsomorphisms(g,g));
    }

    public void testFindAllIsomorphisms() {
        Graph g = GraphGenerator.cycle(3);
        // The list returned must hold one entry per mapping, so its sizes match the counts above.
        Assert.assertEquals(6, Isomorphism.getInstance().findAllIsomorphisms(g,g).size());
        g = GraphGenerator.completeBipartite(2,3);
        Assert.assertEquals(12, Isomorphism.getInstance().findAllIsomorphisms(g,g).size());
        g = GraphGenerator.byName("triangleWithLine");
        Assert.assertEquals(2, Isomorphism.getInstance().findAllIsomorphisms(g,g).size());
    }

    public void testVertexNbrDegComp() {
        List<Integer> list1 = new ArrayList<Integer>();
        list1.add(2);
        // A one-element list [2] must dominate itself.
        Assert.assertTrue(IntLexComp.getIntLexComp().dominates(list1,list1));
    }

    public void testNumInducedSubgraphs() {
        // four triangles joined by extra edges
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 12);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for(int i=0; i<verts.length; i++) {
            verts[i].addUserDatum("tmp",i,UserData.REMOVE);
        }
        // For each block of three indices i, i+1, i+2, joins them in a cycle, which gives
        // triangles {0,1,2}, {3,4,5}, {6,7,8} and {9,10,11}.
        for(int i=0; i<12; i+=3) {
            for(int j=0; j<3; j++) {
                GraphUtils.addEdge(g, verts[j%3+i],verts[(j+1)%3+i]);
            }
        }
        // Joins vertices 0, 1 and 2 to vertices 3, 6 and 9, the first vertex of each other
        // triangle.
        for(int i=0; i<3; i++) {
            GraphUtils.addEdge(g, verts[i],verts[(i+1)*3]);
        }
        // Edges 7-10 and 8-11 share no neighbour at their ends, so they close no new triangle and
        // g keeps exactly four.
        GraphUtils.addEdge(g, verts[7],verts[10]);
        GraphUtils.addEdge(g, verts[8],verts[11]);
        // The return values and the new comparator are never checked; these lines only run the
        // calls on g.
        SymmetryIsomorphism.getInstance().breakSymmetriesPerVertex(g);
        SymmetryIsomorphism.getInstance().findAllAutomorphisms(g);
        new VertexIntComparator();

        // Counts are of vertex sets, not mappings: a triangle inside itself gives 1, though it has
        // 6 automorphisms.
        Assert.assertEquals(1,MappingIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)));
        Assert.assertEquals(1,MappingIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)).size());

        Assert.assertEquals(1,MappingIsomorphism.getInstance().numInducedSubgraphs(g,g));
        Assert.assertEquals(1,MappingIsomorphism.getInstance().inducedSubgraphs(g,g).size());

        // The test expects graph[6] to hold 5 triangles and 16 induced copies of triangleWithLine.
        Assert.assertEquals(5,MappingIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.cycle(3),graph[6]));
        Assert.assertEquals(5,MappingIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.cycle(3),graph[6]).size());

        Assert.assertEquals(16,MappingIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.byName("triangleWithLine"),graph[6]));
        Assert.assertEquals(16,MappingIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.byName("triangleWithLine"),graph[6]).size());

        // SymmetryIsomorphism must return the same counts as MappingIsomorphism for each pattern
        // and target.
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)));
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)).size());

        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().numInducedSubgraphs(g,g));
        // The flag is static, so it stays false for any test that runs later.
        Isomorphism.DEBUG = false;
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().inducedSubgraphs(g,g).size());

        Assert.assertEquals(5, SymmetryIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.cycle(3),graph[6]));
        Assert.assertEquals(5, SymmetryIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.cycle(3),graph[6]).size());

        Assert.assertEquals(16, SymmetryIsomorphism.getInstance().numInducedSubgraphs(GraphGenerator.byName("triangleWithLine"),graph[6]));
        Assert.assertEquals(16, SymmetryIsomorphism.getInstance().inducedSubgraphs(GraphGenerator.byName("triangleWithLine"),graph[6]).size());
    }

    public void testFindOneSubgraph() {
        // three triangles, all through the edge 5-6, where the first pairing of vertices tried extends to none
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 7);
        Vertex[] v = Utils.getVerticesAsArray(g);
        int[][] edges = {{2,5},{2,6},{4,0},{4,3},{1,5},{1,6},{0,5},{3,5},{3,6},{6,5}};
        for (int[] e : edges) {
            GraphUtils.addEdge(g, v[e[0]], v[e[1]]);
        }
        // Both implementations must find a triangle even though the first pairing tried does not
        // extend, as the comment above notes.
        for (Isomorphism iso : new Isomorphism[] {MappingIsomorphism.getInstance(), SymmetryIsomorphism.getInstance()}) {
            Set<Vertex> found = iso.inducedSubgraph(GraphGenerator.cycle(3), g);
            Assert.assertEquals(3, found.size());
            for (Vertex w : found) {
                // The vertices returned must belong to g itself, not to the pattern or to a copy.
                Assert.assertSame(g, w.getGraph());
            }
        }

        // the edges found are the given graph's own
        Graph triangle = GraphGenerator.cycle(3);
        // The target is a separate cycle(3) instance from the pattern, so assertSame shows which
        // graph's edges come back.
        Set<Edge> found = (Set) SymmetryIsomorphism.getInstance().subgraph(GraphGenerator.cycle(3), triangle);
        Assert.assertEquals(3, found.size());
        for (Edge e : found) {
            Assert.assertSame(triangle, e.getGraph());
        }
    }

    public void testNumSubgraphs() {
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 12);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for(int i=0; i<verts.length; i++) {
            verts[i].addUserDatum("tmp",i,UserData.REMOVE);
        }
        for(int i=0; i<12; i+=3) {
            for(int j=0; j<3; j++) {
                GraphUtils.addEdge(g, verts[j%3+i],verts[(j+1)%3+i]);
            }
        }
        for(int i=0; i<3; i++) {
            GraphUtils.addEdge(g, verts[i],verts[(i+1)*3]);
        }
        GraphUtils.addEdge(g, verts[7],verts[10]);
        // Unlike the graph in testNumInducedSubgraphs, vertex 7 joins both 10 and 11, which closes
        // a fifth triangle {7,10,11}.
        GraphUtils.addEdge(g, verts[7],verts[11]);
        SymmetryIsomorphism.getInstance().breakSymmetriesPerVertex(g);
        SymmetryIsomorphism.getInstance().findAllAutomorphisms(g);
        new VertexIntComparator();

        // These are plain (not induced) subgraph counts.
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().subgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)).size());
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().numSubgraphs(GraphGenerator.cycle(3), GraphGenerator.cycle(3)));

        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().numSubgraphs(g,g));
        Isomorphism.DEBUG = false;
        Assert.assertEquals(1, SymmetryIsomorphism.getInstance().subgraphs(g,g).size());

        Assert.assertEquals(5, SymmetryIsomorphism.getInstance().numSubgraphs(GraphGenerator.cycle(3),graph[6]));
        Assert.assertEquals(5, SymmetryIsomorphism.getInstance().subgraphs(GraphGenerator.cycle(3),graph[6]).size());

        // Each copy is one triangle plus one outside edge at one of its vertices: 3 for {0,1,2}, 1
        // for {3,4,5}, 3 for {6,7,8}, 3 for {9,10,11} and 4 for {7,10,11}, for a total of 14.
        Assert.assertEquals(14, SymmetryIsomorphism.getInstance().numSubgraphs(GraphGenerator.byName("triangleWithLine"),g));
        Assert.assertEquals(14, SymmetryIsomorphism.getInstance().subgraphs(GraphGenerator.byName("triangleWithLine"),g).size());

        // Directed diamond: 0 -> 1,2 -> 3
        Graph g2 = new DirectedSparseGraph();
        GraphUtils.addVertices(g2, 4);
        Vertex[] g2Vert = Utils.getVerticesAsArray(g2);
        for(int i=1; i<=2; i++) {
            GraphUtils.addEdge(g2,g2Vert[0],g2Vert[i]);
            GraphUtils.addEdge(g2,g2Vert[i],g2Vert[3]);
        }
        // Swapping vertices 1 and 2 is an automorphism, yet the count is 1, because subgraphs are
        // counted as edge sets rather than mappings.
        Assert.assertEquals(1,SymmetryIsomorphism.getInstance().numSubgraphs(g2,g2));
        Assert.assertEquals(1,SymmetryIsomorphism.getInstance().subgraphs(g2,g2).size());
    }

    public void testCountSubgraphsOfSize() {
        // Builds a histogram of graph[6]'s 3-vertex subgraphs by the slow method, as the reference
        // for the counts below.
        GraphHistogramFast hist = Properties.countSubgraphsOfSizeSlow(graph[6], 3, new StandardVerbosifier());
        List undirectedConstraints = new ArrayList();
        undirectedConstraints.add(Graph.UNDIRECTED_EDGE);
        undirectedConstraints.add(Graph.SIMPLE_EDGE); // only allow simple undirected graphs
        List<Graph> threeGraphs = GraphGenerator.connectedGraphsOfSize(3,undirectedConstraints);
        for(Graph g : threeGraphs) {
            // The loop covers the connected simple undirected 3-vertex graphs, a path and a
            // triangle, and each count must match MappingIsomorphism; the graph description labels
            // any assertion that fails.
            Assert.assertEquals( Utils.graphDescription(g), hist.getCount(g), MappingIsomorphism.getInstance().numInducedSubgraphs(g,graph[6]) );
        }
    }

    public void testAutomorphismOrbits() {
        // A rotation of C5 moves any vertex to any other, so all five vertices fall into one orbit
        // and have one representative.
        Assert.assertEquals(1,MapUtils.partitionRepresentatives(Isomorphism.getInstance().orbits(GraphGenerator.cycle(5))).size());
    }

    public void testGraphGenerator() {
            // Two different generators must give graphs that isIsomorphic reports as isomorphic.
            Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(GraphGenerator.line(5), GraphGenerator.balancedTree(5,1)));
    }

    public void testDirectedIsomorphism() {
        // Each of the three implementations must tell the two directed triangles apart and match
        // each one with itself, so edge direction has to count in all of them.
        Assert.assertFalse( SymmetryIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));
        Assert.assertTrue( SymmetryIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("orientedTriangle")));
        Assert.assertTrue( SymmetryIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("unorientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));
        Assert.assertFalse( MappingIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));
        Assert.assertTrue( MappingIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("orientedTriangle")));
        Assert.assertTrue( MappingIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("unorientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));
        Assert.assertFalse( CombinatorialIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));
        Assert.assertTrue( CombinatorialIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("orientedTriangle"), GraphGenerator.byNameDirected("orientedTriangle")));
        Assert.assertTrue( CombinatorialIsomorphism.getInstance().isIsomorphic( GraphGenerator.byNameDirected("unorientedTriangle"), GraphGenerator.byNameDirected("unorientedTriangle")));

    }

}
