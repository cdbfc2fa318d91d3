/*
 * Sets up fixture graphs and then checks several graph routines against them: isomorphism tests,
 * connectivity preservation of vertex maps, generation of all graphs of a given size, component
 * counting, and incident-edge lookup. Before every test method, setUp reads six Pajek files and
 * converts them to the right sparse graph class. It then indexes their vertices and edges by
 * label, pairs up vertices into candidate isomorphism maps, and builds named catalogs of small
 * undirected and directed graphs. The test methods only read these fields, so each test starts
 * from freshly built fixtures. suite fixes which tests run and in what order.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.io.PajekNetReader;
import edu.uci.ics.jung.utils.GraphUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

import tools.Tools;
import tools.ToolsTest;
import tools.transformer.StaticMethodTransformer;
import tools.transformer.Transformer;

public class GraphsTest extends TestCase {
        
	/**
	 * Six loaded graphs: slots 0 to 2 come from GraphsTest-k.net as undirected graphs, slots 3 to
	 * 5 from GraphsTest-k-directed.net as directed graphs, so slot k+3 is the directed counterpart
	 * of file number k.
	 */
	private Graph[] graph;
	/**
	 * graphVerts[i][j] is the vertex of graph i whose Pajek label is the string j; index 0 is left
	 * null so indices match the 1-based labels.
	 */
	private Vertex[][] graphVerts;
	/**
	 * graphEdges[i][j][k] holds what findEdge returns from vertex j to vertex k of graph i; row
	 * and column 0 stay null.
	 */
	private Edge[][][] graphEdges;
	/**
	 * One degree distribution per loaded graph, in the same order as graph.
	 */
	private SimpleDegreeDistribution[] dd;
	/**
	 * Each map sends the vertex labelled j in one loaded graph to the vertex with the same label j
	 * in another: 0 to 1, 3 to 4, 0 to 2 and 3 to 5.
	 */
	private Map<Vertex,Vertex> iso, isoDir, nonIso, nonIsoDir;
	
	/**
	 * Expected graphs keyed by descriptive name; in directedGraphs a MiloN key and a shape name
	 * can refer to the same IsomorphicGraph object.
	 */
	private Map<String,IsomorphicGraph> undirectedGraphs, directedGraphs;
	
	/**
	 * Builds the suite by method name, so a test method runs through this suite only if it is
	 * listed here.
	 */
	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new GraphsTest("testIsomorphism"));
		suite.addTest(new GraphsTest("testPreservesConnectivity"));
		suite.addTest(new GraphsTest("testGraphsOfSizeU"));
		suite.addTest(new GraphsTest("testGraphsOfSizeD"));
		suite.addTest(new GraphsTest("testComponentsFollowTheGraph"));
		suite.addTest(new GraphsTest("testGetIncidentEdges"));
		
		suite.addTest(new GraphsTest("testGetIncidentEdgesExcluding"));
		return suite;
	}
	

	/**
	 * The name picks which test method this instance runs, as JUnit 3 TestCase does.
	 */
	public GraphsTest(String name) {
		super(name);
	}

	/**
	 * JUnit calls this before each test method, so all arrays, maps and catalogs are rebuilt and
	 * no test sees another test's changes.
	 */
	protected void setUp() {
		graph = new Graph[6];
		graphVerts = new Vertex[graph.length][];
		graphEdges = new Edge[graph.length][][];
		dd = new SimpleDegreeDistribution[graph.length];

		PajekNetReader pnr = new PajekNetReader();
		// Loop index i selects the file: for i below 3 it loads GraphsTest-i.net, otherwise
		// GraphsTest-(i-3)-directed.net, e.g. i=4 loads GraphsTest-1-directed.net.
		for (int i = 0; i < 6; i++) {
			try {
				if (i < 3)
					graph[i] = pnr.load("GraphsTest-"+i+".net");
				else
					graph[i] = pnr.load("GraphsTest-"+(i-3)+"-directed.net");
				}
			catch(IOException ioe) { System.err.println("" + ioe + " i=" + i); }
			}
					
		// use correct Graph class for loaded graphs
		for (int i = 0; i < 6; i++) {
			// The reader's graph objects are re-created as UndirectedSparseGraph for slots 0 to 2
			// and DirectedSparseGraph for slots 3 to 5. The same loop bound of 6 keeps the two
			// halves aligned with the loading loop.
			try {
				if (i < 3)
					graph[i] = Utils.changeClass(graph[i], Class.forName("edu.uci.ics.jung.graph.impl.UndirectedSparseGraph"));
				else
					graph[i] = Utils.changeClass(graph[i], Class.forName("edu.uci.ics.jung.graph.impl.DirectedSparseGraph"));
				}
			catch(ClassNotFoundException cnfe) { System.err.println("" + cnfe + " i=" + i); }
			}
					
		// determine vertices and edges
		for (int i = 0; i < graph.length; i++) {
			// The vertex array is sized n+1 for n vertices so a label such as "3" can be used
			// directly as index 3.
			Set vertexSet = graph[i].getVertices();
			graphVerts[i] = new Vertex[vertexSet.size()+1];    // vertices numbered from 1 to n
			graphVerts[i][0] = null;
			for (int j = 1; j < graphVerts[i].length; j++)
				graphVerts[i][j] = Utils.getVertex(graph[i], PajekNetReader.LABEL, ""+j);

			graph[i].getEdges();
			// Square (n+1) by (n+1) table looked up through graphVerts, so a test can name an edge
			// by its two endpoint labels, e.g. graphEdges[i][4][2].
			graphEdges[i] = new Edge[vertexSet.size()+1][vertexSet.size()+1];    // vertices numbered from 1 to n
			for (int j = 0; j < graphEdges[i].length; j++)
				for (int k = 0; k < graphEdges[i][j].length; k++) {
					// Any pair involving index 0 is skipped, because graphVerts[i][0] is null and
					// calling findEdge on it would fail.
					if ( !((j == 0) || (k==0)) )
						graphEdges[i][j][k] = graphVerts[i][j].findEdge( graphVerts[i][k] );
					else
						graphEdges[i][j][k] = null;
					}
			}

		// setup degree distribution
		for (int i = 0; i < graph.length; i++)
			dd[i] = new SimpleDegreeDistribution(graph[i]);						
		
		// isomorphisms
		iso = new HashMap<Vertex,Vertex>();
		isoDir = new HashMap<Vertex,Vertex>();
		nonIso = new HashMap<Vertex,Vertex>();
		nonIsoDir = new HashMap<Vertex,Vertex>();
	   // The loop bound is the vertex count of graph 0 and the same label index is used in graphs
	   // 1 to 5. A vertex is paired only with the vertex of the same label.
	   for (int i = 1; i < graphVerts[0].length; i++) {
			iso.put(graphVerts[0][i],graphVerts[1][i]);
			nonIso.put(graphVerts[0][i],graphVerts[2][i]);
			isoDir.put(graphVerts[3][i],graphVerts[4][i]);
			nonIsoDir.put(graphVerts[3][i],graphVerts[5][i]);
			}
		
		// graphs with n nodes and exactly m edges
		undirectedGraphs = new HashMap<String,IsomorphicGraph>();
		directedGraphs = new HashMap<String,IsomorphicGraph>();
		
		// 1 node
		Graph g = new UndirectedSparseGraph();
		// Catalog graphs are built incrementally: each named entry wraps the current graph, then a
		// copy gets one more edge for the next entry.
		GraphUtils.addVertices(g, 1);
		undirectedGraphs.put("singleNode", new IsomorphicGraph(g));
		
		// 2 nodes
		g = new UndirectedSparseGraph();
		GraphUtils.addVertices(g, 2);
		undirectedGraphs.put("twoNodesDisconnected", new IsomorphicGraph(g));
		// Copies are taken so the entry just stored keeps its own edge set while the next shape is
		// grown from it.
		g = (Graph)g.copy();
		// A fresh vertex array is taken from the copy, because the previous graph had no vertex
		// array yet.
		Vertex[] verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		undirectedGraphs.put("twoNodesEdge", new IsomorphicGraph(g));
		
		// 3 nodes
		g = new UndirectedSparseGraph();
		GraphUtils.addVertices(g, 3);
		undirectedGraphs.put("threeNodesDisconnected", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		undirectedGraphs.put("threeNodesEdge", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		// getEqualVertices is called after each copy so the next edge is added between vertices
		// taken from the copy g, keeping the same index positions as before.
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		undirectedGraphs.put("threeNodesLine", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[0], verts[2]);
		undirectedGraphs.put("triangle", new IsomorphicGraph(g));
		
		// 4 nodes
		g = new UndirectedSparseGraph();
		GraphUtils.addVertices(g, 4);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		GraphUtils.addEdge(g, verts[2], verts[3]);
		undirectedGraphs.put("fourNodesLine", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[0], verts[2]);
		undirectedGraphs.put("triangleWithLine", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[3], verts[0]);
		undirectedGraphs.put("boxWithDiagonal", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[3]);
		undirectedGraphs.put("completeGraph4", new IsomorphicGraph(g));
		g = (Graph)undirectedGraphs.get("fourNodesLine").getUnderlyingGraph().copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[3], verts[0]);
		undirectedGraphs.put("box", new IsomorphicGraph(g));
		// Star: vertex 0 is joined to each of the other three vertices.
		g = new UndirectedSparseGraph();
		GraphUtils.addVertices(g, 4);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[0], verts[2]);
		GraphUtils.addEdge(g, verts[0], verts[3]);
		undirectedGraphs.put("fourNodesStar", new IsomorphicGraph(g));
		

		//*******
		//** directed graphs
		//*******

		// 1 node
		g = new DirectedSparseGraph();
		GraphUtils.addVertices(g, 1);
		directedGraphs.put("singleNode", new IsomorphicGraph(g));

		// 2 nodes
		g = new DirectedSparseGraph();
		GraphUtils.addVertices(g, 2);
		directedGraphs.put("twoNodesDisconnected", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		directedGraphs.put("twoNodesEdge", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		// Adding the reverse edge 1 to 0 gives the two-node graph with both directions, the third
		// and last shape of size 2.
		GraphUtils.addEdge(g, verts[1], verts[0]);
		directedGraphs.put("twoNodesTwoEdges", new IsomorphicGraph(g));
		
		// the 13 connected 3-node graphs are named Milo1 to Milo13

	   // 3 nodes
		g = new DirectedSparseGraph();
		GraphUtils.addVertices(g, 3);
		directedGraphs.put("threeNodesDisconnected", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getVerticesAsArray(g);
      GraphUtils.addEdge(g, verts[0], verts[1]);
		directedGraphs.put("threeNodesOneEdge", new IsomorphicGraph(g));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[0]);
		directedGraphs.put("threeNodesBidiEdge", new IsomorphicGraph(g));
			
		
		// Continues from threeNodesBidiEdge (0 to 1 and 1 to 0) by adding 0 to 2. Each following
		// step adds one edge, up to all six directed edges in Milo13.
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[0], verts[2]);
		directedGraphs.put("Milo3", new IsomorphicGraph(g));
		// The shape name is stored as an alias for the same object, so both keys compare equal
		// without building the graph twice.
		directedGraphs.put("threeNodesTwoEdgesSourceBidi", directedGraphs.get("Milo3"));

		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		directedGraphs.put("Milo6", new IsomorphicGraph(g));
		directedGraphs.put("triangleOneBidiSink", directedGraphs.get("Milo6"));

		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[2], verts[1]);
		directedGraphs.put("Milo12", new IsomorphicGraph(g));
		directedGraphs.put("triangleTwoBidi", directedGraphs.get("Milo12"));

		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[2], verts[0]);
		// Adding 2 to 0 gives all six ordered pairs, a triangle with every edge in both
		// directions.
		directedGraphs.put("Milo13", new IsomorphicGraph(g));
		directedGraphs.put("bidiTriangle", directedGraphs.get("Milo13"));
		
		// start again
		g = new DirectedSparseGraph();
		GraphUtils.addVertices(g, 3);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		directedGraphs.put("Milo2", new IsomorphicGraph(g));
		directedGraphs.put("threeNodesLine", directedGraphs.get("Milo2"));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[2], verts[1]);
		directedGraphs.put("Milo7", new IsomorphicGraph(g));
		directedGraphs.put("threeNodesTwoEdgesSinkBidi", directedGraphs.get("Milo7"));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[0]);
		directedGraphs.put("Milo8", new IsomorphicGraph(g));
		directedGraphs.put("threeNodesBidiLine", directedGraphs.get("Milo8"));

		// start again
		g = new DirectedSparseGraph();
		// Third chain: vertex 0 points to 1 and 2 (Milo1), then 1 to 2 (Milo5), then 2 to 1
		// (Milo11).
		GraphUtils.addVertices(g, 3);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[0], verts[2]);
		directedGraphs.put("Milo1", new IsomorphicGraph(g));
		directedGraphs.put("threeNodesTwoEdgesSource", directedGraphs.get("Milo1"));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		directedGraphs.put("Milo5", new IsomorphicGraph(g));
		directedGraphs.put("unorientedTriangle", directedGraphs.get("Milo5"));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[2], verts[1]);
		directedGraphs.put("Milo11", new IsomorphicGraph(g));
		directedGraphs.put("triangleOneBidiSource", directedGraphs.get("Milo11"));

		// start again
		g = new DirectedSparseGraph();
		// Two edges both ending at vertex 1.
		GraphUtils.addVertices(g, 3);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[2], verts[1]);
		directedGraphs.put("Milo4", new IsomorphicGraph(g));
		directedGraphs.put("threeNodesTwoEdgesSink", directedGraphs.get("Milo4"));
		
		// start again
		g = new DirectedSparseGraph();
		// Directed cycle 0 to 1 to 2 to 0 (Milo9), then 1 to 0 added for Milo10.
		GraphUtils.addVertices(g, 3);
		verts = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, verts[0], verts[1]);
		GraphUtils.addEdge(g, verts[1], verts[2]);
		GraphUtils.addEdge(g, verts[2], verts[0]);
		directedGraphs.put("Milo9", new IsomorphicGraph(g));
		directedGraphs.put("orientedTriangle", directedGraphs.get("Milo9"));
		g = (Graph)g.copy();
		verts = Utils.getEqualVertices(verts, g);
		GraphUtils.addEdge(g, verts[1], verts[0]);
		directedGraphs.put("Milo10", new IsomorphicGraph(g));
		directedGraphs.put("triangleOneBidiLine", directedGraphs.get("Milo10"));
	}


   /**
    * Returns "{}" for a null collection; otherwise converts the vertices to their labels and
    * formats them with Tools.collectionToString.
    */
   private String verticesToString(Collection c) {
      if (c == null)
          return "{}";
      return Tools.collectionToString(Utils.verticesToLabels(c));
   }
   
   /**
    * Compares expected with the label string of the vertices that dd[index] reports for the given
    * degree.
    */
   private void assertVerticesWithDegree(int index, int degree, String expected) {
		Assert.assertEquals(expected, verticesToString(dd[index].verticesWithDegree(degree)));
	}


	/**
	 * iso and isoDir pair the vertices of graph files expected to match by label, while nonIso and
	 * nonIsoDir pair vertices with graph 2 and graph 5. preservesConnectivity must accept the
	 * first two maps and reject the last two.
	 */
	public void testPreservesConnectivity() {
		Assert.assertTrue(CombinatorialIsomorphism.getInstance().preservesConnectivity(iso));
		Assert.assertTrue(CombinatorialIsomorphism.getInstance().preservesConnectivity(isoDir));
		Assert.assertFalse(CombinatorialIsomorphism.getInstance().preservesConnectivity(nonIso));
		Assert.assertFalse(CombinatorialIsomorphism.getInstance().preservesConnectivity(nonIsoDir));
	}
	
	/*****************************
	 *** Isomorphism tests
	 */	
	public void testIsomorphism() {
		// The expected results state that files 0 and 1 describe the same graph up to relabelling
		// and file 2 differs from both. The directed slots 3 to 5 follow the same pattern.
		Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graph[0],graph[1]));
		Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[0],graph[2]));
		Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[1],graph[2]));
		Assert.assertTrue(Isomorphism.getInstance().isIsomorphic(graph[3],graph[4]));
		Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[3],graph[5]));
		Assert.assertFalse(Isomorphism.getInstance().isIsomorphic(graph[4],graph[5]));
	}


	/*****************************
	 *** testGraphsOfSize
	 */	
	public void testGraphsOfSizeU() {
		// Constraints asking GraphGenerator for simple undirected edges.
		List undirectedConstraints = new ArrayList();
		undirectedConstraints.add(Graph.UNDIRECTED_EDGE);
		undirectedConstraints.add(Graph.SIMPLE_EDGE);


		// Each generated graph is mapped through this transformer, so both sides of every
		// comparison hold IsomorphicGraph values like the catalog entries.
		IsomorphismTransformer isoTrans = new IsomorphismTransformer();
		// Index k holds the expected graphs with k+1 vertices; only indices 0 to 2 are filled
		// here.
		List[] undirected = new List[4];
		for (int i = 0; i < undirected.length; i++)
			undirected[i] = new ArrayList();
		
		// Exactly one graph with one vertex is expected.
		undirected[0].add(undirectedGraphs.get("singleNode"));
		ToolsTest.assertEqualCollections( undirected[0], 
			(Collection)Tools.map(GraphGenerator.graphsOfSize(1,undirectedConstraints), isoTrans) );
		
		undirected[1].add(undirectedGraphs.get("twoNodesDisconnected"));
		undirected[1].add(undirectedGraphs.get("twoNodesEdge"));
      
      // Prints the expected size-2 graphs through Utils.graphDescription, applied to each element
      // by StaticMethodTransformer.
      System.out.println( 
      	Tools.map(undirected[1],
      		(Transformer)new StaticMethodTransformer(Utils.class, "graphDescription", Graph.class)) );
		
		// The generated size-2 graphs are kept in a variable so the loop below can print them
		// before the assertion.
		List<IsomorphicGraph> graphs = 
			Tools.map(GraphGenerator.graphsOfSize(2,undirectedConstraints), isoTrans);
		// inspect mismatches
		for (int i = 0; i < undirected[1].size(); i++) 
			for (int j = 0; j < graphs.size(); j++)
		 		Tools.println( Utils.graphDescriptionShort( (Graph)undirected[1].get(i) ), 
		 			Utils.graphDescriptionShort( graphs.get(j)),
		 			undirected[1].get(i).equals(graphs.get(j))
				 );
      System.out.println( 
      	Tools.map(graphs,
      		(Transformer)new StaticMethodTransformer(Utils.class, "graphDescription", Graph.class)) );
		// The two size-2 shapes, with and without the edge, must match the generated list.
		ToolsTest.assertEqualCollections( undirected[1], graphs );

		// Four undirected shapes on three vertices: no edge, one edge, a path and a triangle.
		undirected[2].add(undirectedGraphs.get("threeNodesDisconnected"));
		undirected[2].add(undirectedGraphs.get("threeNodesEdge"));
		undirected[2].add(undirectedGraphs.get("threeNodesLine"));
		undirected[2].add(undirectedGraphs.get("triangle"));
		// The generated size-3 list must match these four.
		ToolsTest.assertEqualCollections( undirected[2],
			(Collection)Tools.map(GraphGenerator.graphsOfSize(3,undirectedConstraints), isoTrans) );		
		}	// testGraphsOfSizeU	



	/*****************************
	 *** testGraphsOfSize for Directed Graphs
	 */	
	public void testGraphsOfSizeD() {
		// Same checks as testGraphsOfSizeU but with directed simple edges, where reversing an edge
		// gives a different graph.
		List directedConstraints = new ArrayList();
		directedConstraints.add(Graph.DIRECTED_EDGE);
		directedConstraints.add(Graph.SIMPLE_EDGE);


		IsomorphismTransformer isoTrans = new IsomorphismTransformer();
		List[] directed = new List[4];
		for (int i = 0; i < directed.length; i++)
			directed[i] = new ArrayList();



		// check 1-graphs
		directed[0].add(directedGraphs.get("singleNode"));
		ToolsTest.assertEqualCollections( directed[0], 
			(Collection)Tools.map(GraphGenerator.graphsOfSize(1,directedConstraints), isoTrans) );
		
		// check 2-graphs
		directed[1].add(directedGraphs.get("twoNodesDisconnected"));
		directed[1].add(directedGraphs.get("twoNodesEdge"));
		// Size 2 has three directed shapes: none, one edge, and both directions.
		directed[1].add(directedGraphs.get("twoNodesTwoEdges"));

		ToolsTest.assertEqualCollections(directed[1],
		    (Collection)Tools.map(GraphGenerator.graphsOfSize(2,directedConstraints), isoTrans) );

		// check 3-graphs
		directed[2].add(directedGraphs.get("threeNodesDisconnected"));
		// The three disconnected three-vertex shapes; with the 13 Milo graphs below, 16 graphs are
		// expected in total.
		directed[2].add(directedGraphs.get("threeNodesOneEdge"));
		directed[2].add(directedGraphs.get("threeNodesBidiEdge"));


		// the 13 connected 3-node graphs Milo1 to Milo13

		for(int i=1;i<=13;i++)
		{
			 // Adds Milo1 to Milo13, the connected three-node shapes built in setUp.
			 directed[2].add(directedGraphs.get("Milo"+i));			
		}


		// The generated size-3 list must match all 16 entries.
		ToolsTest.assertEqualCollections( directed[2],
			(Collection)Tools.map(GraphGenerator.graphsOfSize(3,directedConstraints), isoTrans) );
		} // testGraphsOfSizeD







	public void testComponentsFollowTheGraph() {
		// two edges, joined into a path, then cut at an end
		Graph g = new UndirectedSparseGraph();
		GraphUtils.addVertices(g, 4);
		Vertex[] v = Utils.getVerticesAsArray(g);
		GraphUtils.addEdge(g, v[0], v[1]);
		GraphUtils.addEdge(g, v[2], v[3]);
		// With edges 0-1 and 2-3 there are two components of two vertices each, so the largest
		// copied component has 2 vertices.
		Assert.assertEquals(2, Utils.copyGiantComponent(g).numVertices());
		GraphUtils.addEdge(g, v[1], v[2]);
		// Edge 1-2 joins them into the path 0-1-2-3, so the largest component now has all 4
		// vertices.
		Assert.assertEquals(4, Utils.copyGiantComponent(g).numVertices());
		g.removeVertex(v[3]);
		// Removing vertex 3 leaves the path 0-1-2: one component of 3 vertices.
		Assert.assertEquals(1, GraphComponents.components(g).numComponents());
		Assert.assertEquals(3, GraphComponents.components(g).sizeOfLargestComponent());
	}

	/***************************************
	*** test getIncedentEdges
	*/	
	public void testGetIncidentEdges() {
		// Index 0 keeps its default 0, so the loop runs over graphs 0, 1, 3 and 4; graphs 2 and 5
		// are not used.
		int[] indices = new int[4];
		indices[1] = 1;
		indices[2] = 3;
		indices[3] = 4;
		// All four graphs are checked with the same label pairs, so the edges among labels 1 to 6
		// are expected at the same positions in each. Directed edges are looked up from the first
		// label to the second.
		for (int i : indices) {
		try {
			List<Edge> incidents;
			
			incidents = new ArrayList<Edge>();
			// Edge 1-2 touches every other edge at vertex 1 or 2 except itself; the expected
			// result is 2-3 and 4-2.
			incidents.add(graphEdges[i][2][3]);
			incidents.add(graphEdges[i][4][2]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][1][2]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][1][2]);		
			incidents.add(graphEdges[i][4][2]);		
			incidents.add(graphEdges[i][3][4]);		
			incidents.add(graphEdges[i][3][5]);
			// For edge 2-3, the expected neighbours are the edges at vertex 2 (1-2, 4-2) and at
			// vertex 3 (3-4, 3-5).
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][2][3]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][2][3]);		
			incidents.add(graphEdges[i][3][5]);		
			incidents.add(graphEdges[i][4][5]);		
			incidents.add(graphEdges[i][4][2]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][3][4]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][2][3]);		
			incidents.add(graphEdges[i][3][4]);		
			incidents.add(graphEdges[i][4][5]);		
			incidents.add(graphEdges[i][5][6]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][3][5]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][1][2]);		
			incidents.add(graphEdges[i][2][3]);		
			incidents.add(graphEdges[i][3][4]);		
			incidents.add(graphEdges[i][4][5]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][4][2]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][3][4]);		
			incidents.add(graphEdges[i][3][5]);		
			incidents.add(graphEdges[i][4][2]);		
			incidents.add(graphEdges[i][5][6]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][4][5]) );

			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][3][5]);		
			incidents.add(graphEdges[i][4][5]);
			// Edge 5-6 meets only edges at vertex 5, here 3-5 and 4-5.
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdges(graphEdges[i][5][6]) );
		} catch (AssertionFailedError afe) {
			// Rethrows with the graph index appended, so a failure shows which of the four graphs
			// broke.
			throw new AssertionFailedError(afe.getMessage() + " i=" + i);
			}
		}
	}


	/***************************************
	*** test getIncedentEdgesExcluding
	*/	
	public void testGetIncidentEdgesExcluding() {
		// Same graph selection as testGetIncidentEdges: graphs 0, 1, 3 and 4.
		int[] indices = new int[4];
		indices[1] = 1;
		indices[2] = 3;
		indices[3] = 4;
		for (int i : indices) {
		try {
			// The exclusion set is created once per graph and grows through the cases below, so
			// later cases also exclude earlier entries.
			Set<Edge> exclude = new HashSet<Edge>();
			Set<Edge> edges = new HashSet<Edge>();
			List<Edge> incidents;

			// without exclusions
			edges.add(graphEdges[i][1][2]);
			// Starting set {1-2, 2-3} covers vertices 1, 2 and 3. The result is every edge
			// touching them that is not already in the set: 3-4, 3-5 and 4-2.
			edges.add(graphEdges[i][2][3]);
			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][3][4]);		
			incidents.add(graphEdges[i][3][5]);		
			incidents.add(graphEdges[i][4][2]);		
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );


			// without exclusions, start differently
			edges = new HashSet<Edge>();
			// Set {1-2, 5-6} covers vertices 1, 2, 5 and 6, giving 2-3 and 4-2 via vertex 2 and
			// 3-5 and 4-5 via vertex 5.
			edges.add(graphEdges[i][1][2]);
			edges.add(graphEdges[i][5][6]);
			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][2][3]);
			incidents.add(graphEdges[i][3][5]);
			incidents.add(graphEdges[i][4][2]);
			incidents.add(graphEdges[i][4][5]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );

			// with exclusions
			exclude.add(graphEdges[i][3][4]);
			edges = new HashSet<Edge>();
			edges.add(graphEdges[i][1][2]);
			edges.add(graphEdges[i][2][3]);
			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][3][5]);		
			incidents.add(graphEdges[i][4][2]);		
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );

			// with exclusions
			edges = new HashSet<Edge>();
			edges.add(graphEdges[i][1][2]);
			edges.add(graphEdges[i][5][6]);
			// 3-4 touches neither vertex 1, 2, 5 nor 6, so this result is unchanged from the case
			// without exclusions.
			incidents = new ArrayList<Edge>();
			incidents.add(graphEdges[i][2][3]);
			incidents.add(graphEdges[i][3][5]);
			incidents.add(graphEdges[i][4][2]);
			incidents.add(graphEdges[i][4][5]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );

			// with more exclusions
			exclude.add(graphEdges[i][3][5]);
			exclude.add(graphEdges[i][4][2]);
			edges = new HashSet<Edge>();
			edges.add(graphEdges[i][1][2]);
			edges.add(graphEdges[i][2][3]);
			incidents = new ArrayList<Edge>();
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );

			edges = new HashSet<Edge>();
			edges.add(graphEdges[i][1][2]);
			edges.add(graphEdges[i][5][6]);
			incidents = new ArrayList<Edge>();
			// From the four edges next to {1-2, 5-6}, the excluded 3-5 and 4-2 drop out, leaving
			// 2-3 and 4-5.
			incidents.add(graphEdges[i][2][3]);
			incidents.add(graphEdges[i][4][5]);
			ToolsTest.assertEqualCollections( incidents, Utils.getIncidentEdgesExcluding(edges, exclude) );
		} catch (AssertionFailedError afe) {
			// Appends the graph index to the failure message, as in testGetIncidentEdges.
			throw new AssertionFailedError(afe.getMessage() + " i=" + i);
			}
		}
	}

	}
