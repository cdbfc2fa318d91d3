/*
 * Supplies JUNG graphs for motif and subgraph work. It offers a fixed table of small named
 * undirected and directed graphs, parametric families such as paths, cycles, stars, complete and
 * complete bipartite graphs, random trees and graphs, complements, fixed motif lists, and
 * exhaustive lists of pairwise non-isomorphic graphs of a given size. The static initializer fills
 * the two name-keyed maps once at class load, and the lookups hand out the result of copy() rather
 * than the stored entry. The exhaustive enumerators first look for ready-made files under
 * RESOURCE_PATH and only fall back to brute force, which walks edge bitmasks, keeps connected
 * graphs and groups them into isomorphism classes by counting labelings.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.graph.impl.UndirectedSparseVertex;
import edu.uci.ics.jung.graph.predicates.ConnectedGraphPredicate;
import edu.uci.ics.jung.utils.GraphUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.Predicate;

import tools.IOUtils;
import tools.MapUtils;
import tools.MathUtils;
import tools.RandomSampler;
import tools.Tools;
import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarUnorderedPair;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * Every member is static; the protected constructor below keeps the class from being instantiated
 * as an ordinary object.
 */
public class GraphGenerator {
    
    /**
     *  If necessary - e.g. if running from a jar markedly above the path for where a resource file resides, set this to be, e.g., "<path to resource dir>/".
     */
    public static String RESOURCE_PATH = "REPLACEME";
    
    /**
     * Undirected prototypes keyed by name, filled only by the static initializer; byName reads
     * them and returns copy() of the entry.
     */
    private static Map<String, IsomorphicGraph<Graph>> undirectedGraphs = new HashMap<String, IsomorphicGraph<Graph>>();
    /**
     * Directed prototypes keyed by name; several keys (a numbered name and one or more descriptive
     * aliases) map to the very same IsomorphicGraph instance, so both keys yield the same
     * structure.
     */
    private static Map<String, IsomorphicGraph<Graph>> directedGraphs = new HashMap<String, IsomorphicGraph<Graph>>();
    /**
     * Predicates handed to SparseGraph when the undirected enumerator builds its base graph;
     * exposed to callers only as an unmodifiable view.
     */
    private static List<Predicate> undirectedConstraints = new ArrayList<Predicate>();
    /**
     * Directed counterpart of the list above: SIMPLE_EDGE paired with DIRECTED_EDGE instead of
     * UNDIRECTED_EDGE.
     */
    private static List<Predicate> directedConstraints = new ArrayList<Predicate>();

    static {
        // create specific graphs to be used repeatedly
        undirectedConstraints.add(Graph.UNDIRECTED_EDGE);
        undirectedConstraints.add(Graph.SIMPLE_EDGE);
        directedConstraints.add(Graph.SIMPLE_EDGE);
        directedConstraints.add(Graph.DIRECTED_EDGE);

        // Each prototype is built either from scratch or from copy() of the one just stored, so
        // one graph grows by a single edge per step; the stored graph is never modified
        // afterwards.
        Graph g = new UndirectedSparseGraph();

        GraphUtils.addVertices(g, 1);
        undirectedGraphs.put("singleNode", new IsomorphicGraph<Graph>(g));

        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 2);
        undirectedGraphs.put("twoNodesDisconnected", new IsomorphicGraph<Graph>(g));

        // The copy has its own vertex objects, so a fresh array is taken from it before adding the
        // edge; edges must join vertices of the graph being built.
        g = (Graph)g.copy();
        Vertex[] verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        undirectedGraphs.put("twoNodesEdge", new IsomorphicGraph<Graph>(g));

        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        undirectedGraphs.put("threeNodesDisconnected", new IsomorphicGraph<Graph>(g));

        g = (Graph)g.copy();
        verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        undirectedGraphs.put("threeNodesEdge", new IsomorphicGraph<Graph>(g));

        g = (Graph)g.copy();
        // From here on the previous array is remapped onto the copy with getEqualVertices, keeping
        // index order, so verts[1] and verts[2] refer to the same positions as before and the 0-1
        // edge plus this 1-2 edge form a path.
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[1], verts[2]);
        undirectedGraphs.put("threeNodesLine", new IsomorphicGraph<Graph>(g));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[0], verts[2]);
        undirectedGraphs.put("triangle", new IsomorphicGraph<Graph>(g));

        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 4);
        verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[1], verts[2]);
        GraphUtils.addEdge(g, verts[2], verts[3]);
        undirectedGraphs.put("fourNodesLine", new IsomorphicGraph<Graph>(g));
        
        // Adding 0-2 to the path 0-1-2-3 closes the triangle 0-1-2 with vertex 3 hanging off 2.
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[0], verts[2]);
        undirectedGraphs.put("triangleWithLine", new IsomorphicGraph<Graph>(g));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[3], verts[0]);
        undirectedGraphs.put("boxWithDiagonal", new IsomorphicGraph<Graph>(g));
        
        // With edges 0-1, 1-2, 2-3, 0-2, 3-0 already present, adding 1-3 makes all six pairs
        // adjacent.
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[1], verts[3]);
        undirectedGraphs.put("completeGraph4", new IsomorphicGraph<Graph>(g));

        // Starts over from the stored four-vertex path instead of the last copy; verts are
        // remapped onto this new copy, and closing 3-0 turns 0-1-2-3 into a 4-cycle without the
        // diagonal.
        g = (Graph)undirectedGraphs.get("fourNodesLine").getUnderlyingGraph().copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[3], verts[0]);
        undirectedGraphs.put("box", new IsomorphicGraph<Graph>(g));

        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 4);
        verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[0], verts[2]);
        GraphUtils.addEdge(g, verts[0], verts[3]);
        undirectedGraphs.put("fourNodesStar", new IsomorphicGraph<Graph>(g));
        
        //bowTie
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 5);

        verts = Utils.getVerticesAsArray(g);
        // Vertex 0 is joined to vertices 1 through 4, then 1-2 and 3-4 are added, giving two
        // triangles that share only vertex 0.
        for (int i=1; i<5; i++) {
        	GraphUtils.addEdge(g, verts[0], verts[i]);
        }
        GraphUtils.addEdge(g, verts[1], verts[2]);
        GraphUtils.addEdge(g, verts[3], verts[4]);
        undirectedGraphs.put("bowTie", new IsomorphicGraph<Graph>(g));
        
        //twoTriangles
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 6);
        
        verts = Utils.getVerticesAsArray(g);
        // The expression i+j%3 evaluates j%3 first, so for i=0 the edges are 0-1, 1-2, 2-0 and for
        // i=3 they are 3-4, 4-5, 5-3; the 0-3 edge afterwards links the two triangles.
        for(int i=0; i<6; i+=3) {
        	for(int j=0; j<3; j++) {
        		GraphUtils.addEdge(g, verts[i+j%3], verts[i+(j+1)%3]);
        	}
        }
        GraphUtils.addEdge(g, verts[0], verts[3]);
        undirectedGraphs.put("twoTriangles", new IsomorphicGraph<Graph>(g));
        
        //wreathTriangles
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 12);
        
        verts = Utils.getVerticesAsArray(g); //12 vertices
        // Builds four separate triangles on vertices 0-2, 3-5, 6-8 and 9-11 using the same
        // wrap-around pattern as above.
        for(int i=0; i<12; i+=3) {
        	for(int j=0; j<3; j++) {
        		GraphUtils.addEdge(g, verts[j%3+i], verts[(j+1)%3+i]);	
        	}
        }
        // For i=0,1,2 this adds 0-3, 1-6 and 2-9, so each vertex of the first triangle is tied to
        // one vertex of a different outer triangle.
        for(int i=0; i<3; i++) {
        	GraphUtils.addEdge(g, verts[i], verts[(i+1)*3]);
        }
        undirectedGraphs.put("wreathTriangles", new IsomorphicGraph<Graph>(g));
        
        // directed graphs
        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 1);
        directedGraphs.put("singleNode", new IsomorphicGraph<Graph>(g));

        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 2);
        directedGraphs.put("twoNodesDisconnected", new IsomorphicGraph<Graph>(g));

        g = (Graph)g.copy();
        verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        directedGraphs.put("twoNodesEdge", new IsomorphicGraph<Graph>(g));

        // Adding 1->0 next to the existing 0->1 gives a mutual pair between the two vertices.
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        GraphUtils.addEdge(g, verts[1], verts[0]);
        directedGraphs.put("twoNodesTwoEdges", new IsomorphicGraph<Graph>(g));

        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        directedGraphs.put("threeNodesDisconnected", new IsomorphicGraph<Graph>(g));

        g = (Graph)g.copy();
        verts = Utils.getVerticesAsArray(g);
        GraphUtils.addEdge(g, verts[0], verts[1]);
        directedGraphs.put("threeNodesOneEdge", new IsomorphicGraph<Graph>(g));

        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Together with 0->1 this makes a mutual pair on vertices 0 and 1 while vertex 2 stays
        // isolated.
        GraphUtils.addEdge(g, verts[1], verts[0]);
        directedGraphs.put("threeNodesBidiEdge", new IsomorphicGraph<Graph>(g));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // The graph now holds 0<->1 and 0->2; the alias stored on the next line points to this
        // same instance.
        GraphUtils.addEdge(g, verts[0], verts[2]);
        directedGraphs.put("Milo3", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesTwoEdgesSourceBidi", directedGraphs.get("Milo3"));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Adds 1->2, so both ends of the mutual pair point at vertex 2.
        GraphUtils.addEdge(g, verts[1], verts[2]);
        directedGraphs.put("Milo6", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("triangleOneBidiSink", directedGraphs.get("Milo6"));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Adding 2->1 makes the 1-2 link mutual as well, leaving only 0->2 one-way.
        GraphUtils.addEdge(g, verts[2], verts[1]);
        directedGraphs.put("Milo12", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("triangleTwoBidi", directedGraphs.get("Milo12"));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Adding 2->0 makes all three vertex pairs mutual: six directed edges in total.
        GraphUtils.addEdge(g, verts[2], verts[0]);
        directedGraphs.put("Milo13", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("bidiTriangle", directedGraphs.get("Milo13"));
        
        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        verts = Utils.getVerticesAsArray(g);
        // A fresh directed chain 0->1->2, started from scratch rather than from the graphs above.
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[1], verts[2]);
        directedGraphs.put("Milo2", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesLine", directedGraphs.get("Milo2"));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Turning 1->2 into a mutual pair gives 0->1 with 1<->2.
        GraphUtils.addEdge(g, verts[2], verts[1]);
        directedGraphs.put("Milo7", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesTwoEdgesSinkBidi", directedGraphs.get("Milo7"));

        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Adding 1->0 makes both links of the chain mutual.
        GraphUtils.addEdge(g, verts[1], verts[0]);
        directedGraphs.put("Milo8", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesBidiLine", directedGraphs.get("Milo8"));

        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        verts = Utils.getVerticesAsArray(g);
        // Vertex 0 points at both 1 and 2, with no edge between them.
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[0], verts[2]);
        directedGraphs.put("Milo1", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesTwoEdgesSource", directedGraphs.get("Milo1"));

        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // The extra 1->2 gives 0->1, 0->2, 1->2; the two alias keys on the following lines share
        // this one instance.
        GraphUtils.addEdge(g, verts[1], verts[2]);
        directedGraphs.put("Milo5", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("unorientedTriangle", directedGraphs.get("Milo5"));
        directedGraphs.put("FFL", directedGraphs.get("Milo5"));

        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Making 1->2 mutual leaves 0 pointing at both vertices of a mutual pair.
        GraphUtils.addEdge(g, verts[2], verts[1]);
        directedGraphs.put("Milo11", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("triangleOneBidiSource", directedGraphs.get("Milo11"));
        
        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        verts = Utils.getVerticesAsArray(g);
        // Both 0 and 2 point into vertex 1; two aliases share the stored instance.
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[2], verts[1]);
        directedGraphs.put("Milo4", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("threeNodesTwoEdgesSink", directedGraphs.get("Milo4"));
        directedGraphs.put("twoInput", directedGraphs.get("Milo4"));
        
        g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 3);
        verts = Utils.getVerticesAsArray(g);
        // A directed 3-cycle 0->1->2->0.
        GraphUtils.addEdge(g, verts[0], verts[1]);
        GraphUtils.addEdge(g, verts[1], verts[2]);
        GraphUtils.addEdge(g, verts[2], verts[0]);
        directedGraphs.put("Milo9", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("orientedTriangle", directedGraphs.get("Milo9"));
        
        g = (Graph)g.copy();
        verts = Utils.getEqualVertices(verts, g);
        // Adding 1->0 makes one link of the directed 3-cycle mutual.
        GraphUtils.addEdge(g, verts[1], verts[0]);
        directedGraphs.put("Milo10", new IsomorphicGraph<Graph>(g));
        directedGraphs.put("triangleOneBidiLine", directedGraphs.get("Milo10"));
        
        
    }
    
    /**
     * Returns a read-only view over the static list, so callers cannot add or remove constraints;
     * the view still reflects the backing list.
     */
    public static List<Predicate> getUndirectedConstraints() {
        return Collections.unmodifiableList(undirectedConstraints);
    }
    
    public static List<Predicate> getDirectedConstraints() {
        return Collections.unmodifiableList(directedConstraints);
    }

    /**
     * Protected so the class is not created directly elsewhere; all useful members are static.
     */
    protected GraphGenerator() {}
    
    /**
     * An unknown name makes the map lookup yield null and the copy() call throw
     * NullPointerException.
     */
    public static Graph byName(String name) {
        return (Graph)undirectedGraphs.get(name).copy();
    }
    
    /**
     * Same lookup for the directed table; numbered keys and their aliases give equal structures
     * because they share one entry.
     */
    public static Graph byNameDirected(String name) {
        return (Graph)directedGraphs.get(name).copy();
    }

    /**
     * For n=4 the loop adds 0-1, 1-2, 2-3; n of 0 or 1 gives a graph with no edges because the
     * loop bound n-1 is then at most 0.
     */
    public static Graph line(int n) {
        
        if (n < 0)
            throw new IllegalArgumentException("Cannot create a graph with a negative number " + n + " of nodes.");
        Graph g = new UndirectedSparseGraph();

        GraphUtils.addVertices(g, n);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for (int i=0; i<n-1; i++)
            GraphUtils.addEdge(g, verts[i], verts[i+1]);
        return g;
    }
    
    /**
     * Each vertex i is joined to (i+1) % n, so the last edge wraps back to vertex 0; for n=4 the
     * edges are 0-1, 1-2, 2-3, 3-0.
     */
    public static Graph cycle(int n) {
        
        if (n < 0)
            throw new IllegalArgumentException("Cannot create a graph with a negative number " + n + " of nodes.");
        
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, n);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for (int i=0; i<n; i++)
            GraphUtils.addEdge(g, verts[i], verts[(i + 1) % n]);
        return g;
    }
    
    /**
     * Same wrap-around as cycle, but each edge points from i to i+1, so n=3 gives 0->1->2->0.
     */
    public static Graph directedCycle(int n) {
    	
    	if (n < 0)
    		throw new IllegalArgumentException("Cannot create a graph with a negative number " + n + " of nodes.");
    		
    	Graph g = new DirectedSparseGraph();
    	GraphUtils.addVertices(g, n);
    	Vertex[] verts = Utils.getVerticesAsArray(g);
    	for(int i=0; i<n; i++) {
    		GraphUtils.addEdge(g, verts[i], verts[(i+1) % n]);
    	}
    	return g;
    }
    
    /**
     * Since i only reaches n-2, (i + 1) % n always equals i+1 here and no edge wraps; n=3 gives
     * 0->1->2.
     */
    public static Graph directedPath(int n) {
    	 if (n < 0)
	            throw new IllegalArgumentException("Cannot create a graph with a negative number " + n + " of nodes.");
	            
	        Graph g = new DirectedSparseGraph();
	        GraphUtils.addVertices(g, n);
	        Vertex[] verts = Utils.getVerticesAsArray(g);
	        for (int i=0; i<n-1; i++) {
	            GraphUtils.addEdge(g, verts[i], verts[(i + 1) % n]);
	        }
	        return g;
    }
    /**
     * Each pair i<j is joined once, giving n(n-1)/2 edges: 6 for n=4, 10 for n=5.
     */
    public static Graph complete(int n) {
        
        if (n < 0)
            throw new IllegalArgumentException("Cannot create a graph with a negative number " + n + " of nodes.");
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, n);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        
        for (int i=0; i<n; i++)
            for (int j=i+1; j<n; j++)
                GraphUtils.addEdge(g, verts[i], verts[j]);
        
        return g;
    }
    
    /**
     * Drops whichever edge the edge set iterator yields first; every edge of a complete graph is
     * equivalent under its symmetries, so the result is the same up to isomorphism whichever edge
     * it is. With fewer than two vertices there is no edge to drop and the complete graph is
     * returned as is.
     */
    public static Graph completeMinusOne(int n) {
        Graph g = GraphGenerator.complete(n);
        if(g.numEdges() > 0)
            g.removeEdge((Edge)g.getEdges().iterator().next());
        
        return g;
    }
    
    /**
     * The first n vertices of the array form one side and the remaining m the other; every cross
     * pair gets an edge, so n=2, m=3 yields 5 vertices and 6 edges, and m=0 leaves n isolated
     * vertices.
     */
    public static Graph completeBipartite(int n, int m) {
        if (n < 0)
            throw new IllegalArgumentException("Cannot create a graph with a negative " +
                    "number " + n + " of nodes.");
        if (m < 0)
            throw new IllegalArgumentException("Cannot create a graph with a negative " +
            "number " + m + " of nodes.");
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, n+m);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for(int i = 0; i < n; i++)
            for(int j = n; j < n+m; j++)
                GraphUtils.addEdge(g, verts[i], verts[j]);

        return g;
    }
    
    /**
     * Builds a random spanning tree: each vertex starts with its own component label, and a random
     * pair is joined only when its labels differ, after which MapUtils.combineParts merges the two
     * parts. The loop stops once n-1 edges exist; n of 0 or 1 skips the loop and returns the bare
     * vertices.
     */
    public static Graph randomTree(int n) {
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, n);
        RandomSampler rand = new RandomSampler();
        Set<Vertex> verts = g.getVertices();
        Map<Vertex, Integer> components = new HashMap<Vertex, Integer>();
        
        int i = 0;
        for (Vertex v : verts)
            components.put(v, i++);
        
        // Pairs that already share a component are simply redrawn, so no cycle is ever created but
        // the number of draws is unbounded.
        while (g.numEdges() < n - 1) {
            SimilarUnorderedPair endpts = rand.randomPair(verts);
            Vertex v1 = (Vertex)endpts.getFirst();
            Vertex v2 = (Vertex)endpts.getSecond();
            if (!components.get(v1).equals(components.get(v2))) {
                GraphUtils.addEdge(g, v1, v2);
                MapUtils.combineParts(components, v1, v2);
            }
        }
        
        return g;
    }
    
    /**
     * Creates an Erdos-Renyi graph with the specified number of nodes; for each pair of nodes,
     * an edge is added between them with probability p, which should be between 0 and 1.
     */
    public static Graph randomGraph(int numVerts, double p) {
        // Every unordered pair gets one independent draw; Math.random() returns values in [0, 1),
        // so p of 0 or less adds no edge and p of 1 or more adds all numVerts(numVerts-1)/2 edges.
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, numVerts);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        for (int i=0; i<verts.length; i++)
            for (int j=i+1; j<verts.length; j++)
                if (Math.random() < p)
                    GraphUtils.addEdge(g, verts[i], verts[j]);
        
        return g;
    }
    
    /**
     * Grows the tree level by level: q holds the current level, and each of its vertices takes up
     * to branching unattached vertices as children, which form the next level. numVerts must be at
     * least 1, since the root comes from next() on the vertex iterator.
     */
    public static Graph balancedTree(int numVerts, int branching) {
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, numVerts);
        Vertex root = (Vertex)g.getVertices().iterator().next();
        Set<Vertex> disconnected = new HashSet<Vertex>(g.getVertices());
        disconnected.remove(root);

        List<Vertex> q = Tools.listWithObjects(root);
        
        while (!disconnected.isEmpty()) {
            Iterator<Vertex> disIter = disconnected.iterator();
            List<Vertex> nextQ = new ArrayList<Vertex>();
            for (Vertex v : q)
                for (int i=0; i<branching; i++) {
                    // Returns as soon as no unattached vertex is left, even mid-level; with
                    // numVerts=6 and branching=2, the root gets two children, the first child two
                    // more and the second child only one.
                    if (!disIter.hasNext())
                        return g;
                    
                    Vertex newest = disIter.next();
                    GraphUtils.addEdge(g, v, newest);
                    nextQ.add(newest);
                    // Removing through the iterator keeps it valid while disconnected shrinks; a
                    // plain disconnected.remove here would break the iteration.
                    disIter.remove();
                }

            q = nextQ;
        }
        
        return g;
    }
    
    /**
     * 
     * @param n number of vertices
     * @return a star of size n.
     */
    public static Graph star(int n) {
        // The center is whichever vertex the set iterator yields first, and the identity test
        // skips it so it gets no self-loop; n=1 yields a lone vertex and n=0 fails on next().
        Graph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, n);
        Vertex center = (Vertex)g.getVertices().iterator().next();
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            if (v == center)
                continue;
            GraphUtils.addEdge(g, center, v);
        }
        
        return g;
    }
    
    /**
     * Uses a default verbosifier and never writes results to disk.
     */
    public static List<Graph> simpleGraphsOfSize(int numNodes) {
        
        return simpleGraphsOfSize(numNodes, new StandardVerbosifier());
    }
    
    public static List<Graph> simpleGraphsOfSize(int numNodes, StandardVerbosifier verbose) {
        return simpleGraphsOfSize(numNodes, false, verbose);
    }
    
    public static List<Graph> simpleGraphsOfSize(int numNodes, boolean write) {
        return simpleGraphsOfSize(numNodes, write, new StandardVerbosifier());
    }
    
    /**
     * Results come from the first available source: a graph6 file named graph<n>c.g6, then a
     * graphs<n>.net file, and only otherwise brute force. Each int code marks which of the
     * n(n-1)/2 vertex pairs carry an edge, and only connected graphs are kept. Every isomorphism
     * class on n labeled vertices occurs exactly n!/|Aut| times among the codes, so a class is
     * complete once that many members have been seen.
     */
    public static List<Graph> simpleGraphsOfSize(int numNodes, boolean write, StandardVerbosifier verbose) {
        
        String graph6Filename = RESOURCE_PATH + "graph" + numNodes + "c" + ".g6";
        if (new File(graph6Filename).exists()) {
            verbose.println("Reading graphs from " + graph6Filename);
            return IO.readGraph6(graph6Filename);
        }
        
        String filename = RESOURCE_PATH + "graphs" + numNodes + ".net";
        if (new File(filename).exists()) {
            verbose.println("Reading graphs from " + filename);
            return IO.readGraphs(filename, "#");
        }
        
        // Passed empty to isIsomorphic, so no precomputed invariant is used to rule out pairs
        // early.
        Set<Transformer<Graph, ?>> isoInvariants = new HashSet<Transformer<Graph, ?>>();
        Graph graph = new SparseGraph(getUndirectedConstraints());
        GraphUtils.addVertices(graph, numNodes);

        List<Graph> foundAll = new ArrayList<Graph>();
        // Open classes are grouped by edge count, since isomorphic graphs always share it; a new
        // graph is only compared against candidates with the same count.
        Map<Integer, List<Graph>> numEdgesToGraphs = new HashMap<Integer, List<Graph>>();
        // Parallel to the graph lists: the entry at each index is how many more labeled copies of
        // that class are still expected.
        Map<Integer, List<Integer>> numEdgesToCounts = new HashMap<Integer, List<Integer>>();
        // A connected graph on n vertices has at least n-1 edges, so codes with fewer set bits can
        // be skipped.
        int minEdges = numNodes - 1;
        int maxEdges = numNodes * (numNodes - 1) / 2;
        
        for (int i = minEdges; i <= maxEdges; i++) {
            numEdgesToGraphs.put(i, new ArrayList<Graph>());
            numEdgesToCounts.put(i, new ArrayList<Integer>());
        }
        
        int numAllAuts = MathUtils.factorial(numNodes);
        // The code must fit in an int, so the bitmask scheme only covers maxEdges up to 30, that
        // is up to 8 vertices here (28 pairs).
        int numGraphsToTest = (int) Math.pow(2, maxEdges);
        verbose.println("Number of graphs to test: " + numGraphsToTest);
        verbose.setPrintEvery(numGraphsToTest / 128);

        int numGraphs = 0;
        
        // 2^minEdges - 1 is the smallest code with minEdges bits set, so all lower codes are
        // skipped without testing; for n=3 the scan starts at binary 011.
        for (int i = (int)Math.pow(2, minEdges) - 1; i < numGraphsToTest; i++) {
            
            int graphCode = i;
            
            int numEdges = Integer.bitCount(graphCode);
            
            if (numEdges < minEdges)
                continue;
            
            List<Graph> graphs = numEdgesToGraphs.get(numEdges);
            List<Integer> counts = numEdgesToCounts.get(numEdges);
            
            verbose.printlnIter("Num graphs: " + numGraphs + ".  Num done: " + foundAll.size() + ".  Num tried: " + verbose.getCount());
            
            Graph g = (Graph)graph.copy();
            Vertex[] verts = Utils.getVerticesAsArray(g);
            // Bit 0 of the code stands for the pair (0,1), then (0,2) and so on row by row; the
            // code is shifted right once per pair, so code 5 (binary 101) gives edges 0-1 and 1-2.
            for (int j=0; j<verts.length; j++)
                for (int k=j+1; k<verts.length; k++) {
                    if (graphCode % 2 == 1)
                        GraphUtils.addEdge(g, verts[j], verts[k]);
                    graphCode >>= 1;
                }
            
            // Disconnected codes still count as tried but never enter the isomorphism bookkeeping.
            if (!GraphComponents.isConnected(g)) {
                verbose.incrementCount(1);
                continue;
            }
            
            int graphIndex = 0;
            boolean found = false;
            // When no match is found the loop ends with graphIndex equal to the old list size,
            // which is exactly where the new class is appended below, so the zero check after it
            // can use the same index.
            for (; graphIndex < graphs.size(); graphIndex++)
                if (MappingIsomorphism.getInstance().isIsomorphic(g, graphs.get(graphIndex), isoInvariants)) {
                    counts.set(graphIndex, counts.get(graphIndex) - 1);
                    found = true;
                    break;
                }
            
            if (!found) {
                graphs.add(g);
                // Stores n!/|Aut| minus one for the copy just seen. For n=3, the path has 2
                // automorphisms, so 3 codes (3, 5, 6) represent it and its count starts at 2; the
                // triangle has 6 automorphisms and starts at 0.
                counts.add(numAllAuts / MappingIsomorphism.getInstance().numAutomorphisms(g) - 1);
                numGraphs++;
            }
            
            // A count of zero means every labeled copy has been seen, so the class moves to
            // foundAll and leaves the working lists, keeping later isomorphism scans short; the
            // n=3 triangle (code 7) is finished on sight.
            if (counts.get(graphIndex) == 0) {
                foundAll.add(g);
                graphs.remove(graphIndex);
                counts.remove(graphIndex);
                numGraphs--;
            }
            
            verbose.incrementCount(1);
        }
        
        // Writes to the .net name checked above, so a later call with the same size reads this
        // result instead of enumerating again.
        if (write) {
            IO.writeGraphs(foundAll, filename, "#", false);
        }
        
        return foundAll;
    }

    /**
     * Uses a default verbosifier and never writes results to disk.
     */
    public static List<Graph> directedGraphsOfSize(int numNodes) {
        
        return directedGraphsOfSize(numNodes, new StandardVerbosifier());
    }
    public static List<Graph> directedGraphsOfSize(int numNodes, StandardVerbosifier verbose) {
        return directedGraphsOfSize(numNodes, false, verbose);
    }

    public static List<Graph> directedGraphsOfSize(int numNodes, boolean write) {
        return directedGraphsOfSize(numNodes, write, new StandardVerbosifier());
    }

    /**
     * Directed version of the brute-force enumeration: codes cover the n(n-1) ordered vertex
     * pairs, and the same n!/|Aut| counting closes classes. Unlike the undirected version it
     * checks only a digraphs<n>.net file, and when write is set each new class is written to the
     * file as it is first found.
     */
    public static List<Graph> directedGraphsOfSize(int numNodes, boolean write, StandardVerbosifier verbose) {
        
        String filename = RESOURCE_PATH + "digraphs" + numNodes + ".net";
        
        if (new File(filename).exists()) {
            verbose.println("Reading graphs from " + filename);
            return IO.readGraphs(filename, "#");
        }
        
        BufferedWriter bw = (write)?IOUtils.safeOpenWritable(filename, true):null;
        Set<Transformer<Graph, ?>> isoInvariants = new HashSet<Transformer<Graph, ?>>();
        Graph graph = new SparseGraph(getDirectedConstraints());
        GraphUtils.addVertices(graph, numNodes);

        List<Graph> foundAll = new ArrayList<Graph>();
        Map<Integer, List<Graph>> numEdgesToGraphs = new HashMap<Integer, List<Graph>>();
        Map<Integer, List<Integer>> numEdgesToCounts = new HashMap<Integer, List<Integer>>();
        int minEdges = numNodes - 1;
        // Ordered pairs double the bit count, so the int code limits this scan to 6 vertices (30
        // bits).
        int maxEdges = numNodes * (numNodes - 1);
        
        for (int i = minEdges; i <= maxEdges; i++) {
            numEdgesToGraphs.put(i, new ArrayList<Graph>());
            numEdgesToCounts.put(i, new ArrayList<Integer>());
        }
        
        int numAllAuts = MathUtils.factorial(numNodes);
        int numGraphsToTest = (int) Math.pow(2, maxEdges);
        verbose.println("Number of graphs to test: " + numGraphsToTest);
        verbose.setPrintEvery(numGraphsToTest / 128);

        int numGraphs = 0;
        
        for (int i = (int)Math.pow(2, minEdges) - 1; i < numGraphsToTest; i++) {
            
            int graphCode = i;
            
            int numEdges = Integer.bitCount(graphCode);
            
            if (numEdges < minEdges)
                continue;
            
            List<Graph> graphs = numEdgesToGraphs.get(numEdges);
            List<Integer> counts = numEdgesToCounts.get(numEdges);
            
            verbose.printlnIter("Num graphs: " + numGraphs + ".  Num done: " + foundAll.size() + ".  Num tried: " + verbose.getCount());
            
            Graph g = (Graph)graph.copy();
            Vertex[] verts = Utils.getVerticesAsArray(g);
            // Bits are consumed for ordered pairs (j,k) with j different from k, in the order
            // (0,1), (0,2), ..., (1,0), (1,2), ...; for n=2, code 1 is 0->1, code 2 is 1->0 and
            // code 3 is both.
            for (int j=0; j<verts.length; j++)
                for (int k=0; k<verts.length; k++) {
                    if (k == j)
                        continue;
                    
                    if (graphCode % 2 == 1)
                        GraphUtils.addEdge(g, verts[j], verts[k]);
                    graphCode >>= 1;
                }
            

            if (!GraphComponents.isConnected(g)) {
                verbose.incrementCount(1);
                continue;
            }
            
            int graphIndex = 0;
            boolean found = false;
            for (; graphIndex < graphs.size(); graphIndex++)
                if (MappingIsomorphism.getInstance().isIsomorphic(g, graphs.get(graphIndex), isoInvariants)) {
                    counts.set(graphIndex, counts.get(graphIndex) - 1);
                    found = true;
                    break;
                }
            
            if (!found) {
                // Only the first member of each class is written, labeled with its code; later
                // members of the class are just counted.
                if (write) {
                    IOUtils.writeLineSafe(bw, "# Graph " + i);
                    IO.writeGraph(g, bw);
                }
                graphs.add(g);
                // For n=2 the single edge has one automorphism, so code 1 opens a class with count
                // 2!/1-1 = 1 and code 2 closes it; code 3 (the mutual pair) has two automorphisms
                // and closes immediately.
                counts.add(numAllAuts / MappingIsomorphism.getInstance().numAutomorphisms(g) - 1);
                numGraphs++;
            }
            
            if (counts.get(graphIndex) == 0) {
                foundAll.add(g);
                graphs.remove(graphIndex);
                counts.remove(graphIndex);
                numGraphs--;
            }
            
            verbose.incrementCount(1);
        }
        
        if (write) {
            IOUtils.safeClose(bw);
        }
        return foundAll;
    }
    
    /**
     * Resumable variant over the code range [startGraphIndex, endGraphIndex): it loads the
     * still-open classes and their remaining counts from digraphs<n>.net, scans the range, and
     * writes the open classes back. Only classes finished during this run are returned. The file
     * must hold headers carrying a count: field, as written at the end of this method.
     */
    public static List<Graph> directedGraphsOfSize(int numNodes, boolean write, StandardVerbosifier verbose, int startGraphIndex, int endGraphIndex, boolean query) {
        
        System.out.println("start:" + startGraphIndex);
        System.out.println("end:" + endGraphIndex);
        
        String filename = RESOURCE_PATH + "digraphs" + numNodes + ".net";
        
        // Standard input is read only when query is set, to ask whether to stop early.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

        List<Graph> foundAll = new ArrayList<Graph>();

        GraphHistogramFast graphHist = new GraphHistogramFast();
        
        // Read in the graphs found so far
        if (new File(filename).exists()) {
            verbose.println("Reading graphs from " + filename);
            BufferedReader br = IOUtils.safeOpenReadable(filename);
            String line = IOUtils.readLineSafe(br);
            Graph g;
            int count;
            while (line != null) {
                g = IO.readGraphSafe(br);
                // The count is the text after the seven characters of "count: " in the header, so
                // "# Graph 4 count: 11" reloads the class with 11 copies still expected.
                count = Integer.parseInt(line.substring(line.indexOf("count: ") + 7));
                graphHist.addGraphRaw(g, count);
                
                line = IOUtils.readLineSafe(br);
            }
            IOUtils.safeClose(br);
        }
        
        System.out.println("Previously generated: " + graphHist.numGraphs());
        System.out.println("Max collisions: " + graphHist.maxCollisions());

        Set<Transformer<Graph, ?>> isoInvariants = new HashSet<Transformer<Graph, ?>>();
        Graph graph = new SparseGraph(getDirectedConstraints());
        GraphUtils.addVertices(graph, numNodes);

        int minEdges = numNodes - 1;
        int maxEdges = numNodes * (numNodes - 1);
        int numAllAuts = MathUtils.factorial(numNodes);
        int numGraphsToTest = (int) Math.pow(2, maxEdges);
        // Clamps the range to the codes that can hold enough edges and to the int-sized code
        // space, so out-of-range bounds are trimmed instead of rejected.
        startGraphIndex = Math.max((int)Math.pow(2, minEdges) - 1, startGraphIndex);
        endGraphIndex = Math.min(numGraphsToTest, endGraphIndex);
        
        verbose.println("Number of graphs to test: " + (endGraphIndex - startGraphIndex));
        verbose.setPrintEvery(numGraphsToTest / 128);
        
        for (int i = startGraphIndex; i < endGraphIndex; i++) {
            
            int graphCode = i;
            
            int numEdges = Integer.bitCount(graphCode);
            
            if (numEdges < minEdges)
                continue;
            
            verbose.printlnIter("Num graphs: " + graphHist.numGraphs() + ".  Max collisions: " + graphHist.maxCollisions() + " Num done: " + foundAll.size() + ".  Num tried: " + verbose.getCount());
            
            // Asks only on iterations where the verbosifier has just printed progress; an answer
            // starting with y or Y stops before code i is processed, so i becomes the next start
            // index.
            if (query && verbose.iterPrinted()) {
                System.out.println("Stop and write? ");
                String line = IOUtils.readLineSafe(in);
                if (line != null && !line.isEmpty() && line.toLowerCase().charAt(0) == 'y') {
                    System.out.println("Writing.  Next start index: " + i);
                    endGraphIndex = i;
                    break;
                }
            }
            
            Graph g = (Graph)graph.copy();
            Vertex[] verts = Utils.getVerticesAsArray(g);
            for (int j=0; j<verts.length; j++)
                for (int k=0; k<verts.length; k++) {
                    if (k == j)
                        continue;
                    
                    if (graphCode % 2 == 1)
                        GraphUtils.addEdge(g, verts[j], verts[k]);
                    graphCode >>= 1;
                }
            

            if (!GraphComponents.isConnected(g)) {
                verbose.incrementCount(1);
                continue;
            }
            
            // A result of -1 means no stored class matches; a new class is then appended, and its
            // index is taken as the last position, which relies on addGraphRaw appending at the
            // end.
            int graphIndex = graphHist.getIndex(g);
            if (graphIndex == -1) {
                graphHist.addGraphRaw(g, numAllAuts / MappingIsomorphism.getInstance().numAutomorphisms(g) - 1);
                graphIndex = graphHist.numGraphs() - 1;
            }
            else
                graphHist.changeCount(graphIndex, -1);

            // Finished classes are removed from the histogram, so they are returned here but not
            // written to the file below.
            if (graphHist.getCount(graphIndex) == 0) {
                foundAll.add(g);
                graphHist.removeGraphAt(graphIndex);
            }
            
            verbose.incrementCount(1);
        }
        
        System.out.println("Writing.  Next start index: " + endGraphIndex);

        // Writes every still-open class with its remaining count, in the header format the loading
        // loop above parses; nothing is written unless write is set.
        BufferedWriter bw = (write)?IOUtils.safeOpenWritable(filename, false):null;
        int index = 0;
        for (int i = 0; write && i < graphHist.numGraphs(); i++) {
            IOUtils.writeLineSafe(bw, "# Graph " + index++ + " count: " + graphHist.getCount(i));
            IO.writeGraph(graphHist.getGraph(i), bw);
        }
        if (write)
            IOUtils.safeClose(bw);
        return foundAll;
    }
    
    /**
     * Uses a default verbosifier.
     */
    public static List<Graph> connectedGraphsOfSize(int numNodes, Collection<Predicate> constraints) {
        return connectedGraphsOfSize(numNodes, constraints, new StandardVerbosifier());
    }
    
    /**
     * Same enumeration as graphsOfSize with a predicate, keeping only graphs that pass the
     * connectivity predicate.
     */
    public static List<Graph> connectedGraphsOfSize(int numNodes, Collection<Predicate> constraints, StandardVerbosifier verbose) {
        return graphsOfSize(numNodes, constraints, ConnectedGraphPredicate.getInstance(), verbose);
    }
    
    /**
     * Generates all pairwise non-isomorphic graphs with the specified number of vertices whose edges
     * satisfy the specified constraints.  Between any two vertices there is at most one undirected edge,
     * one directed edge, or a pair of opposite directed edges; self-loops are never generated.
     */
    public static List<Graph> graphsOfSize(int numNodes, Collection<Predicate> constraints) {
        
        // DIRECTED_EDGE or UNDIRECTED_EDGE in the constraints restricts which edge choices are
        // offered per vertex pair; having both is rejected just below.
        boolean directedOnly = constraints.contains(Graph.DIRECTED_EDGE);
        boolean undirectedOnly = constraints.contains(Graph.UNDIRECTED_EDGE);
        boolean parallel = !constraints.contains(Graph.NOT_PARALLEL_EDGE) && !constraints.contains(Graph.SIMPLE_EDGE);
        boolean selfloops = false;
        
        if (directedOnly && undirectedOnly)
            throw new IllegalArgumentException("Cannot force a graph to be both directed AND undirected.");
        
        Graph graph = new SparseGraph(constraints);
        
        // Switches the base graph to the directed or undirected implementation when the
        // constraints demand one edge kind; otherwise the mixed SparseGraph is kept.
        if (directedOnly)
            graph = Utils.changeClass(graph, DirectedSparseGraph.class);
        else if (undirectedOnly)
            graph = Utils.changeClass(graph, UndirectedSparseGraph.class);
            
        GraphUtils.addVertices(graph, numNodes);
        
        Vertex[] verts = Utils.getVerticesAsArray(graph);

        List<Set<EdgeClosure>> edgeClosures = new ArrayList<Set<EdgeClosure>>();
        
        // Starting j at i visits each unordered pair once; the i == j case is skipped because
        // selfloops is false.
        for (int i=0; i<verts.length; i++) {
            Vertex v = verts[i];
            for (int j=i; j<verts.length; j++) {
                Vertex w = verts[j];
                Set<EdgeClosure> thisEdgeClosures = new HashSet<EdgeClosure>();
                if (i != j || selfloops)
                    // No selfloops.
                {
                    // Each pair gets the choices allowed by the constraints: an undirected edge, a
                    // one-way edge in either direction, or edges both ways.
                    if (!directedOnly)
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.UNDIRECTED));
                    if (!undirectedOnly) {
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.ONE_WAY));
                        thisEdgeClosures.add(new EdgeClosure(w, v, EdgeClosureDirection.ONE_WAY));
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.BOTH_WAYS));
                    }
                    
                    if (thisEdgeClosures.size() > 0) {
                        // NO_EDGE is always one of the choices, so every combination also covers
                        // leaving the pair unconnected.
                        thisEdgeClosures.add(EdgeClosure.NO_EDGE);
                        edgeClosures.add(thisEdgeClosures);
                    } // Otherwise, there can't be any edges between these two vertices
                }
            }
        }
        
        List<Graph> graphs = new ArrayList<Graph>();
        // Each returned list holds one choice per vertex pair; applying all of them to a fresh
        // copy of the base graph yields one candidate.
        List<List<EdgeClosure>> allPossibleGraphClosures = Tools.allCombos(edgeClosures);

        int count = 0;
        
        for (List<EdgeClosure> thisEdgeClosures : allPossibleGraphClosures) {
            Graph g = (Graph)graph.copy();
            for (EdgeClosure aec : thisEdgeClosures) {
                aec.transform(g);
            }
            // Utils.addNonIsomorphicGraph decides whether g joins the list, which keeps the result
            // pairwise non-isomorphic.
            Utils.addNonIsomorphicGraph(graphs, g);
            count++;
        }
        
        return graphs;
    }
    
    /**
     * Uses a default verbosifier.
     */
    public static List<Graph> graphsOfSize(int numNodes, Collection<Predicate> constraints, Predicate p) {
        return graphsOfSize(numNodes, constraints, p, new StandardVerbosifier());
    }
    
    /**
     * Same generation as the two-argument graphsOfSize, with two additions: progress is reported
     * through the verbosifier, and a candidate must pass the predicate p before any isomorphism
     * test.
     */
    public static List<Graph> graphsOfSize(int numNodes, Collection<Predicate> constraints, Predicate p, StandardVerbosifier verbose) {
        
        boolean directedOnly = constraints.contains(Graph.DIRECTED_EDGE);
        boolean undirectedOnly = constraints.contains(Graph.UNDIRECTED_EDGE);
        boolean parallel = !constraints.contains(Graph.NOT_PARALLEL_EDGE) && !constraints.contains(Graph.SIMPLE_EDGE);
        boolean selfloops = false;
        
        if (directedOnly && undirectedOnly)
            throw new IllegalArgumentException("Cannot force a graph to be both directed AND undirected.");
        
        Graph graph = new SparseGraph(constraints);
        
        if (directedOnly)
            graph = Utils.changeClass(graph, DirectedSparseGraph.class);
        else if (undirectedOnly)
            graph = Utils.changeClass(graph, UndirectedSparseGraph.class);
            
        GraphUtils.addVertices(graph, numNodes);
        
        Vertex[] verts = Utils.getVerticesAsArray(graph);

        List<Set<EdgeClosure>> edgeClosures = new ArrayList<Set<EdgeClosure>>();
        
        for (int i=0; i<verts.length; i++) {
            Vertex v = verts[i];
            for (int j=i; j<verts.length; j++) {
                Vertex w = verts[j];
                Set<EdgeClosure> thisEdgeClosures = new HashSet<EdgeClosure>();
                if (i != j || selfloops)
                    // No selfloops.
                {
                    if (!directedOnly)
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.UNDIRECTED));
                    if (!undirectedOnly) {
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.ONE_WAY));
                        thisEdgeClosures.add(new EdgeClosure(w, v, EdgeClosureDirection.ONE_WAY));
                        thisEdgeClosures.add(new EdgeClosure(v, w, EdgeClosureDirection.BOTH_WAYS));
                    }
                    
                    if (thisEdgeClosures.size() > 0) {
                        thisEdgeClosures.add(EdgeClosure.NO_EDGE);
                        edgeClosures.add(thisEdgeClosures);
                    } // Otherwise, there can't be any edges between these two vertices
                }
            }
        }
        
        List<Graph> graphs = new ArrayList<Graph>();
        List<List<EdgeClosure>> allPossibleGraphClosures = Tools.allCombos(edgeClosures);

        verbose.println("Number of graphs to test: " + allPossibleGraphClosures.size());
        // Requests progress output about every hundredth candidate.
        verbose.setPrintEvery(allPossibleGraphClosures.size() / 100);

        for (List<EdgeClosure> thisEdgeClosures : allPossibleGraphClosures) {
            verbose.printlnIter("Num graphs: " + graphs.size() + " out of " + verbose.getCount() + " tried");
            Graph g = (Graph)graph.copy();
            for (EdgeClosure aec : thisEdgeClosures) {
                aec.transform(g);
            }
            // Filtering first means candidates that fail p never cost an isomorphism comparison.
            if (p.evaluate(g))
                Utils.addNonIsomorphicGraph(graphs, g);
            verbose.incrementCount(1);
        }
        
        return graphs;
    }
    
    /**
     * Starts from g.copy() with all edges removed, so the complement keeps g's vertex set, then
     * adds an edge for each unordered pair not adjacent in g. Adjacency is always tested on the
     * original g, never on the graph being filled; for the path 0-1-2 the only complement edge is
     * 0-2.
     */
    public static Graph complement(Graph g) {
        Graph comp = (Graph)g.copy();
        comp.removeAllEdges();

        Vertex[] verts = Utils.getVerticesAsArray(g);
        Vertex[] compVerts = new Vertex[verts.length];
        
        // compVerts[i] is the copy's counterpart of verts[i], found through getEqualVertex, so new
        // edges join vertices of comp.
        for (int i=0; i<verts.length; i++)
            compVerts[i] = (Vertex)verts[i].getEqualVertex(comp);
        
        for (int i=0; i<verts.length; i++)
            for (int j=i+1; j<verts.length; j++) 
                if (!verts[i].isNeighborOf(verts[j]))
                    GraphUtils.addEdge(comp, compVerts[i], compVerts[j]);
        
        return comp;
    }
    
    /**
     * Builds a fixed list of undirected graphs, mostly small cycles, complete and complete
     * bipartite graphs with vertices or edges added or removed. Many steps pick vertices through
     * iterators, so which vertex is chosen is arbitrary, but each step relies on the chosen
     * vertex's role (side of the bipartition or degree), which fixes the result up to isomorphism.
     */
    public static List<Graph> baskervilleMotifs() {
        List<Graph> motifs = new ArrayList<Graph>();
        
        motifs.add(GraphGenerator.cycle(4));
        motifs.add(GraphGenerator.completeMinusOne(4));
        motifs.add(GraphGenerator.complete(4));
        
        // A 4-cycle with a new pendant vertex attached to one of its vertices.
        Graph g = GraphGenerator.cycle(4);
        Vertex v = (Vertex)g.getVertices().iterator().next();
        Vertex w = new UndirectedSparseVertex();
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.complete(4);
        v = (Vertex)g.getVertices().iterator().next();
        w = new UndirectedSparseVertex();
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        motifs.add(GraphGenerator.completeBipartite(2,3));
        
        g = GraphGenerator.completeBipartite(2,3);
        // Joins two vertices on the three-vertex side of K(2,3).
        Iterator<Vertex> vertIter = Utils.getBipartitionOfSize(g, 3).iterator();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(2,3);
        // Joins the two vertices on the two-vertex side instead.
        vertIter = Utils.getBipartitionOfSize(g, 2).iterator();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(2,3);
        // Joins all three vertices on the three-vertex side into a triangle.
        vertIter = Utils.getBipartitionOfSize(g, 3).iterator();
        v = vertIter.next();
        w = vertIter.next();
        Vertex u = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        GraphUtils.addEdge(g, v, u);
        GraphUtils.addEdge(g, w, u);
        motifs.add(g);
        
        // K4 plus a new vertex joined to two of its vertices.
        g = GraphGenerator.complete(4);
        v = new UndirectedSparseVertex();
        vertIter = g.getVertices().iterator();
        w = vertIter.next();
        u = vertIter.next();
        g.addVertex(v);
        GraphUtils.addEdge(g, v, w);      
        GraphUtils.addEdge(g, v, u);
        motifs.add(g);
        
        motifs.add(GraphGenerator.completeMinusOne(5));
        motifs.add(GraphGenerator.complete(5));
        
        // K(3,2) plus a pendant vertex on one vertex of the two-vertex side.
        g = GraphGenerator.completeBipartite(3,2);
        v = new UndirectedSparseVertex();
        vertIter = Utils.getBipartitionOfSize(g, 2).iterator();
        g.addVertex(v);
        GraphUtils.addEdge(g, v, vertIter.next());
        motifs.add(g);
        
        g = (Graph)g.copy();
        // In that graph the three-side vertices have degree 2, the untouched two-side vertex
        // degree 3 and the one with the pendant degree 4, so this edge joins the two vertices of
        // the two-vertex side.
        SimpleDegreeDistribution dd = new SimpleDegreeDistribution(g);
        v = dd.verticesWithDegree(3).iterator().next();
        w = dd.verticesWithDegree(4).iterator().next();
        GraphUtils.addEdge(g, v, w); 
        motifs.add(g);
        
        motifs.add(GraphGenerator.completeBipartite(4,2));
        
        g = GraphGenerator.completeBipartite(4,2);
        vertIter = Utils.getBipartitionOfSize(g, 4).iterator();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,2);
        vertIter = Utils.getBipartitionOfSize(g, 2).iterator();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,2);
        vertIter = Utils.getBipartitionOfSize(g, 4).iterator();
        v = vertIter.next();
        GraphUtils.addEdge(g, v, vertIter.next());
        GraphUtils.addEdge(g, v, vertIter.next());
        motifs.add(g);
        
        g = GraphGenerator.complete(4);
        vertIter = g.getVertices().iterator();
        v = vertIter.next();
        w = vertIter.next();
        // Two new vertices, each joined to the same two K4 vertices.
        for (int i=0; i<2; i++) {
        	u = new UndirectedSparseVertex();
        	g.addVertex(u);
        	GraphUtils.addEdge(g, u, v);
        	GraphUtils.addEdge(g, u, w);
        }
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,2);
        // In K(4,2) the two-side vertices have degree 4 and the four-side vertices degree 2; the
        // degree sets come from dd, computed before any edge is added. The two-side vertices are
        // joined, then one four-side vertex is joined to two others.
        dd = new SimpleDegreeDistribution(g);
        vertIter = dd.verticesWithDegree(4).iterator(); 
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, v, w);
        vertIter = dd.verticesWithDegree(2).iterator();
        v = vertIter.next();
        GraphUtils.addEdge(g, v, vertIter.next());
        GraphUtils.addEdge(g, v, vertIter.next());
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,2);
        vertIter = Utils.getBipartitionOfSize(g, 4).iterator();
        u = vertIter.next();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, u, v);
        GraphUtils.addEdge(g, v, w);
        GraphUtils.addEdge(g, w, u);
        motifs.add(g);
        
        // K(3,2) plus two new pendant vertices on one vertex of the two-vertex side.
        g = GraphGenerator.completeBipartite(3,2);
        v = Utils.getBipartitionOfSize(g, 2).iterator().next();
        for (int i=0; i<2; i++) {
        	w = new SparseVertex();
        	g.addVertex(w);
        	GraphUtils.addEdge(g, v, w);
        }
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(5,2);
        // K(5,2) minus one edge; any edge gives the same result up to isomorphism.
        g.removeEdge((Edge)g.getEdges().iterator().next());
        motifs.add(g);
        
        motifs.add(GraphGenerator.completeBipartite(5,2));
        
        g = GraphGenerator.completeBipartite(5,2);
        vertIter = Utils.getBipartitionOfSize(g, 2).iterator();
        GraphUtils.addEdge(g, vertIter.next(), vertIter.next());
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(2,2);
        vertIter = g.getVertices().iterator();
        v = vertIter.next();
        // w ends as the first vertex after v that is not adjacent to it, which in a 4-cycle is the
        // opposite corner.
        do {
        	w = vertIter.next();
        } while(w.isNeighborOf(v));
        u = new SparseVertex();
        g.addVertex(u);
        Set<Vertex> verts = Tools.setWithObjects(v, w, u);
        
        u = new SparseVertex();
        g.addVertex(u);
        // The second new vertex is joined to v, w and the first new vertex, which is left hanging
        // off it as a pendant.
        Utils.connectAllToAll(Tools.listWithObjects(u), verts);
        motifs.add(g);
        
        g = (Graph)g.copy();
        u = (Vertex)u.getEqualVertex(g);
        // The degree-2 vertices here are the two cycle corners other than v and w, so the new edge
        // joins the last added vertex to one of them.
        v = Utils.verticesWithDegree(g, 2).iterator().next();
        GraphUtils.addEdge(g, v, u);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(2,2);
        SimilarOrderedPair<Set<Vertex>> bipartition = Utils.bipartition(g);
        v = bipartition.get(0).iterator().next();
        w = bipartition.get(1).iterator().next();
        u = new SparseVertex();
        Vertex x = new SparseVertex();
        g.addVertex(u);
        g.addVertex(x);
        // Joins every vertex of {u, v} to every vertex of {w, x}, where v and w come from opposite
        // sides of the 4-cycle.
        Utils.connectAllToAll(Tools.setWithObjects(u, v), Tools.setWithObjects(w, x));
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        g.removeEdge((Edge)g.getEdges().iterator().next());
        motifs.add(g);
       
        motifs.add(GraphGenerator.completeBipartite(3,3));
        
        g = GraphGenerator.completeBipartite(3,3);
        g.removeEdge((Edge)g.getEdges().iterator().next());
        // After one edge is removed, four vertices keep degree 3, two on each side; the loop finds
        // one not adjacent to v, that is on v's side, and the two are joined.
        vertIter = Utils.verticesWithDegree(g, 3).iterator();
        v = vertIter.next();
        do {
        	w = vertIter.next();
        } while(w.isNeighborOf(v));
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        g.removeEdge((Edge)g.getEdges().iterator().next());
        // v has degree 3, so it is adjacent to the whole opposite side; the degree-2 vertex not
        // adjacent to it is the removed edge's endpoint on v's own side.
        v = Utils.verticesWithDegree(g, 3).iterator().next();
        vertIter = Utils.verticesWithDegree(g, 2).iterator();
        do {
            w = vertIter.next();
        } while(w.isNeighborOf(v));
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        vertIter = Utils.getBipartitionOfSize(g, 3).iterator(); 
        GraphUtils.addEdge(g, vertIter.next(), vertIter.next());
        motifs.add(g);
        
        // One three-side vertex u is joined to the other two vertices of its side.
        g = GraphGenerator.completeBipartite(3,3);
        vertIter = Utils.getBipartitionOfSize(g, 3).iterator();
        u = vertIter.next();
        GraphUtils.addEdge(g, u, vertIter.next());
        GraphUtils.addEdge(g, u, vertIter.next());
        motifs.add(g);
        
        // In the copy, two of u's neighbours are joined.
        g = (Graph)g.copy();
        u = (Vertex)u.getEqualVertex(g);
        vertIter = u.getNeighbors().iterator();
        GraphUtils.addEdge(g, vertIter.next(), vertIter.next());
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        vertIter = Utils.getBipartitionOfSize(g, 3).iterator();
        u = vertIter.next();
        v = vertIter.next();
        w = vertIter.next();
        GraphUtils.addEdge(g, u, v);
        GraphUtils.addEdge(g, v, w);
        GraphUtils.addEdge(g, w, u);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        // In each side, one vertex is joined to the other two of that side.
        for(Set<Vertex> part : Utils.bipartition(g)) {
        	vertIter = part.iterator();
        	u = vertIter.next();
        	GraphUtils.addEdge(g, u, vertIter.next());
        	GraphUtils.addEdge(g, u, vertIter.next());
        }
        motifs.add(g);
        
        // K(3,2) plus a two-vertex chain hanging off one vertex of the two-vertex side.
        g = GraphGenerator.completeBipartite(3,2);
        u = Utils.getBipartitionOfSize(g, 2).iterator().next();
        v = new SparseVertex();
        w = new SparseVertex();
        g.addVertex(v);
        g.addVertex(w);
        GraphUtils.addEdge(g, v, u);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,2);
        v = Utils.getBipartitionOfSize(g, 4).iterator().next();
        w = new SparseVertex();
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(3,3);
        g.removeEdge((Edge)g.getEdges().iterator().next());
        v = Utils.verticesWithDegree(g, 3).iterator().next();
        w = new SparseVertex();
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        // K(3,3) plus a pendant vertex; the next two steps build on copies of it.
        g = GraphGenerator.completeBipartite(3,3);
        v = (Vertex)g.getVertices().iterator().next();
        w = new SparseVertex();
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = (Graph)g.copy();
        v = (Vertex) v.getEqualVertex(g);
        // u is any vertex other than v in the set getBipartition returns for v, and the new edge
        // joins the two.
        vertIter = Utils.getBipartition(g, v).iterator();
        do {
          u = vertIter.next();
        } while(u == v);
        GraphUtils.addEdge(g, u, v);
        motifs.add(g);
        
        g = (Graph)g.copy();
        u = (Vertex)u.getEqualVertex(g);
        v = (Vertex)v.getEqualVertex(g);
        // Removes the edge from u to one of its neighbours other than v.
        vertIter = u.getNeighbors().iterator();
        do {
        	w = vertIter.next();
        } while(w == v);
        g.removeEdge(u.findEdge(w));
        motifs.add(g);
        
        g = completeBipartite(2,2);
        vertIter = Utils.getBipartitionOfSize(g, 2).iterator();
        u  = new SparseVertex();
        v = new SparseVertex();
        w = new SparseVertex();
        g.addVertex(u);
        g.addVertex(v);
        g.addVertex(w);
        GraphUtils.addEdge(g, v, w);
        GraphUtils.addEdge(g, u, w);
        // x takes, in turn, the two vertices from one side of the 4-cycle and links them to the
        // new vertices: the first to u and v, the second to v.
        x = vertIter.next();
        GraphUtils.addEdge(g, x, u);
        GraphUtils.addEdge(g, x, v);
        x = vertIter.next();
        GraphUtils.addEdge(g, x, v);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(2,2);
        // Both vertices of one side plus a new vertex form verts; two further new vertices are
        // each joined to all three.
        verts = Utils.getBipartitionOfSize(g, 2);
        u = new SparseVertex();
        g.addVertex(u);
        verts.add(u);
        for(int i=0; i<2; i++) {
           u = new SparseVertex();
           g.addVertex(u);
           Utils.connectAllToAll(Tools.setWithObjects(u), verts);
        }
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,3);
        Edge e = (Edge)g.getEdges().iterator().next();
        g.removeEdge(e);
        bipartition = Utils.bipartition(g);
        // Reversing makes index 0 the three-vertex side, so u below is the removed edge's endpoint
        // on that side and v the endpoint on the four-vertex side.
        if (bipartition.get(0).size() == 4)
            bipartition = bipartition.reverse();
        
        for (Vertex endpt : Utils.getEndpoints(e)) {
            if (bipartition.get(0).contains(endpt))
                u = endpt;
            else
                v = endpt;
        }
        vertIter = bipartition.get(0).iterator();
        do {
            w = vertIter.next();
        } while(w == u);
        vertIter = bipartition.get(1).iterator();
        do {
            x = vertIter.next();
        } while(x == v);
        // w and x are vertices other than u and v on their sides, so removing x-w leaves K(4,3)
        // missing two edges that share no endpoint.
        g.removeEdge(x.findEdge(w));
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,3);
        g.removeEdge((Edge)g.getEdges().iterator().next());
        motifs.add(g); 
 
        motifs.add(GraphGenerator.completeBipartite(4,3));
        
        g = GraphGenerator.completeBipartite(4,3);
        e = (Edge)g.getEdges().iterator().next();
        g.removeEdge(e);
        // u is the removed edge's endpoint on the three-vertex side, and it is then joined to
        // another vertex of that side.
        for(Vertex endpt : Utils.getEndpoints(e)) {
            if(Utils.getBipartition(g, endpt).size() == 3)
                u = endpt;
        }
        vertIter = Utils.getBipartitionOfSize(g, 3).iterator();
        do {
        	v = vertIter.next();
        } while(v == u);
        GraphUtils.addEdge(g, u, v);
        motifs.add(g); 
        
        g = GraphGenerator.completeBipartite(4,3);
        e = (Edge)g.getEdges().iterator().next();
        g.removeEdge(e);
        // u is the removed edge's endpoint on the four-vertex side; v and w are two other vertices
        // of that side, and they are joined.
        for(Vertex endpt : Utils.getEndpoints(e)) {
            if(Utils.getBipartition(g, endpt).size() == 4)
                u = endpt;
        }
        vertIter = Utils.getBipartitionOfSize(g, 4).iterator();
        do {
        	v = vertIter.next();
        } while(v == u);
        do {
        	w = vertIter.next();
        } while(w == u || w == v);
        GraphUtils.addEdge(g, v, w);
        motifs.add(g);
        
        g = GraphGenerator.completeBipartite(4,3);
        e = (Edge)g.getEdges().iterator().next();
        g.removeEdge(e);
        for(Vertex endpt : Utils.getEndpoints(e)) {
            if(Utils.getBipartition(g, endpt).size() == 3)
                u = endpt;
        }
        // u, the three-side endpoint, loses a second edge and is then joined to another vertex of
        // its own side.
        e = (Edge)u.getIncidentEdges().iterator().next();
        g.removeEdge(e);
        vertIter = Utils.getBipartition(g, u).iterator();
        do {
        	v = vertIter.next();
        } while(v == u);
        GraphUtils.addEdge(g, u, v);
        motifs.add(g);
        
        g = (Graph)g.copy();
        v = (Vertex)v.getEqualVertex(g);
        u = (Vertex)u.getEqualVertex(g);
        // e is the second removed edge, and its endpoints belong to the previous graph; there the
        // four-side endpoint has degree 2 while u is back to 3, so w is that endpoint mapped into
        // the copy.
        for(Vertex endpt : Utils.getEndpoints(e)) {
            if(endpt.degree() == 2)
                w = (Vertex)endpt.getEqualVertex(g);
        }
        // The untouched three-side vertices have degree 4, so this removes an edge between one of
        // them and w.
        x = Utils.verticesWithDegree(g, 4).iterator().next();
        g.removeEdge(x.findEdge(w)); 
        motifs.add(g);
        
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 7);
        
        Vertex[] vertArr = Utils.getVerticesAsArray(g);
        // A path 0-1-2-3-4-5-6 with the chords 0-2, 0-5 and 3-5 added below.
        for(int i=0; i<6; i++) {
            GraphUtils.addEdge(g, vertArr[i], vertArr[i+1]);
        }
        GraphUtils.addEdge(g, vertArr[0], vertArr[2]);
        GraphUtils.addEdge(g, vertArr[0], vertArr[5]);
        GraphUtils.addEdge(g, vertArr[3], vertArr[5]);
        motifs.add(g);
        
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 8);
        
        vertArr = Utils.getVerticesAsArray(g);
        for(int i=0; i<4; i++) {
        	GraphUtils.addEdge(g, vertArr[i], vertArr[i+4]);
        }
        GraphUtils.addEdge(g, vertArr[0], vertArr[7]);
        GraphUtils.addEdge(g, vertArr[1], vertArr[2]);
        GraphUtils.addEdge(g, vertArr[1], vertArr[4]);
        GraphUtils.addEdge(g, vertArr[1], vertArr[6]);
        GraphUtils.addEdge(g, vertArr[2], vertArr[4]);
        GraphUtils.addEdge(g, vertArr[2], vertArr[5]);
        GraphUtils.addEdge(g, vertArr[2], vertArr[7]);
        motifs.add(g);
        
        g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, 8);
        vertArr = Utils.getVerticesAsArray(g);
        // Vertex i of the first four is joined to vertices 4 through i+4: 0 to 4; 1 to 4 and 5; 2
        // to 4, 5 and 6; 3 to 4 through 7; the 0-5 edge is added afterwards.
        for(int i=0; i<4; i++) {
            for(int j=4; j<=i+4; j++) {
                GraphUtils.addEdge(g, vertArr[i], vertArr[j]);
            }
        }
        GraphUtils.addEdge(g, vertArr[0], vertArr[5]);
        motifs.add(g);
        return motifs;
    }
    
    /**
     * Not implemented; always returns null.
     */
    public static List<Graph> baskervilleAntiMotifs() {
    	return null;
    }
    
    /**
     * A fixed directed graph on 14 vertices; three of them get local names, and hns points to both
     * flhDC and fliA while flhDC also points to fliA.
     */
    public static DirectedSparseGraph zivEcoliMotif() {
        DirectedSparseGraph g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 14);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        Vertex flhDC = verts[0];
        Vertex hns = verts[1];
        Vertex fliA = verts[2];
        GraphUtils.addEdge(g, hns, flhDC);
        GraphUtils.addEdge(g, hns, fliA);
        GraphUtils.addEdge(g, flhDC, fliA);
        // Vertices 3, 4 and 6 each add one input edge into hns or flhDC.
        GraphUtils.addEdge(g, verts[3], hns);
        GraphUtils.addEdge(g, verts[4], flhDC);
        
        GraphUtils.addEdge(g, verts[6], flhDC);
        
        // Vertices 5 to 8 form the chain 5->6->7->8 with the shortcut 6->8.
        GraphUtils.addEdge(g, verts[5], verts[6]);
        GraphUtils.addEdge(g, verts[6], verts[7]);
        GraphUtils.addEdge(g, verts[7], verts[8]);
        GraphUtils.addEdge(g, verts[6], verts[8]);
        
        // flhDC and fliA both regulate the remaining vertices
        for (int i=9; i<14; i++) {
            GraphUtils.addEdge(g, flhDC, verts[i]);
            GraphUtils.addEdge(g, fliA, verts[i]);
        }
        
        return g;
    }
    
    /**
     * A fixed directed graph on 22 vertices; vertex 2 points to 1 and 0 and vertex 1 points to 0.
     */
    public static DirectedSparseGraph zivScerMotif() {
        DirectedSparseGraph g = new DirectedSparseGraph();
        GraphUtils.addVertices(g, 22);
        Vertex[] verts = Utils.getVerticesAsArray(g);
        
        GraphUtils.addEdge(g, verts[1], verts[0]);
        GraphUtils.addEdge(g, verts[2], verts[0]);
        GraphUtils.addEdge(g, verts[2], verts[1]);
        
        // verts[1] and verts[2] both point to verts[3] through verts[17]
        for (int i=3; i<18; i++) {
            GraphUtils.addEdge(g, verts[1], verts[i]);
            GraphUtils.addEdge(g, verts[2], verts[i]);
        }
        
        // Vertex 18 points back to 1 while 2 and 12 point to 18; vertices 19 to 21 each get two or
        // three inputs from 2, 12 and 18.
        GraphUtils.addEdge(g, verts[18], verts[1]);
        GraphUtils.addEdge(g, verts[2], verts[18]);
        GraphUtils.addEdge(g, verts[12], verts[18]);
        GraphUtils.addEdge(g, verts[2], verts[19]);
        GraphUtils.addEdge(g, verts[18], verts[19]);
        GraphUtils.addEdge(g, verts[12], verts[19]);
        GraphUtils.addEdge(g, verts[2], verts[20]);
        GraphUtils.addEdge(g, verts[12], verts[20]);
        GraphUtils.addEdge(g, verts[2], verts[21]);
        GraphUtils.addEdge(g, verts[18], verts[21]);
        
        return g;
    }
}
