/*
 * Static helpers for JUNG graphs. They cover random connected sampling, degree-preserving edge
 * swaps, copying subgraphs, equality and isomorphism lookups, BFS neighbourhoods and bipartitions,
 * and text, parsing and LaTeX output. Copies are made with Vertex.copy and Edge.copy, and
 * counterparts are found again with getEqualVertex and getEqualEdge, so several methods depend on
 * vertices being copied before their edges. For an edge swap, getSwapEdgeClosures builds four
 * EdgeClosure objects, two over the existing edges and two over the new pairings. executeClosures
 * applies them in list order and can keep a GraphHistogramFast up to date by counting the affected
 * subgraphs before and after.
 */
package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseGraph;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;
import edu.uci.ics.jung.utils.PredicateUtils;
import edu.uci.ics.jung.utils.UserData;
import edu.uci.ics.jung.utils.UserDataContainer.CopyAction;

import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import tools.MapUtils;
import tools.MathUtils;
import tools.RandomSampler;
import tools.ReverseComparator;
import tools.Tools;
import tools.pair.Pair;
import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarPair;
import tools.pair.SimilarUnorderedPair;
import tools.transformer.MethodTransformer;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * <p>Some utilities for dealing with graphs.</p>
 */
public final class Utils {
//---------------------------------------------------------------------
//  Constructors
//---------------------------------------------------------------------
    // Disallow instantiation.
    protected Utils() {}

//---------------------------------------------------------------------
//  Class Methods
//---------------------------------------------------------------------
    public static Graph sampleRandomConnectedSubgraph(Graph g, int numNodes) {
        // Picks a connected vertex set first, then builds a standalone graph from those vertices
        // and every edge running between them.
        return copyInducedSubgraph(sampleRandomConnected(g, numNodes));
    }

    /**
     * Grows a random connected set of exactly numNodes vertices from a random start vertex by
     * repeatedly adding a random frontier neighbour. Returns null when the largest component is
     * too small.
     */
    public static Set<Vertex> sampleRandomConnected(Graph g, int numNodes) {
        RandomSampler rand = new RandomSampler();
        Set<Vertex> verts = g.getVertices();
        Vertex v = null;

        GraphComponents comp = GraphComponents.components(g);
        // This check guarantees that some vertex passes the rejection loop below, so the loop can
        // end.
        if (comp.sizeOfLargestComponent() < numNodes) {
            return null;
        }

        // Components are recomputed on every try. Start vertices are redrawn until one lies in a
        // component of at least numNodes vertices.
        do {
            v = rand.random(verts);
        } while (GraphComponents.components(g).getComponent(v).size() <
                numNodes);

        Set<Vertex> subgraphVerts = Tools.setWithObjects(v);
        // nbrs is the frontier: the neighbours of the chosen set that are not yet chosen.
        Set<Vertex> nbrs = new HashSet<Vertex>(v.getNeighbors());

        // The frontier cannot run out early because the set stays connected inside a component of
        // at least numNodes vertices. Example: numNodes=3 and v has neighbours {a,b}. Pick a, add
        // a's neighbours, drop {v,a}, then pick from what remains.
        while (subgraphVerts.size() < numNodes) {
            Vertex w = rand.random(nbrs);
            subgraphVerts.add(w);
            nbrs.addAll(w.getNeighbors());
            // Removing the chosen vertices keeps the frontier disjoint from the set, so each pass
            // adds exactly one new vertex.
            nbrs.removeAll(subgraphVerts);
        }

        return subgraphVerts;
    }

    /**
     * Calls degree() reflectively on each neighbour and sorts the results ascending. Neighbour
     * degrees 3,1,2 give [1,2,3].
     */
    public static List<Integer> nbrDegSeq(Vertex v) {
        List<Integer> degrees = Tools
                .map(v.getNeighbors(), new MethodTransformer("degree"));
        Collections.sort(degrees);
        return degrees;
    }


    /**
     * Swaps two edges in place, reconnecting their four endpoints crosswise so every vertex keeps
     * its degree. Returns false and leaves g unchanged when no swap is possible.
     */
    public static boolean swapEdges(Edge e0, Edge e1) {
        Collection<EdgeClosure> closures = getSwapEdgeClosures(e0, e1);
        if (closures == null) {
            return false;
        }

        Graph g = (Graph) e0.getGraph();
        // The closures run in list order: first the two built over the existing edges, then the
        // two new pairings.
        for (EdgeClosure c : closures) {
            c.transform(g);
        }

        return true;
    }

    /**
     * Same swap, but also keeps hist in step with the change to the graph.
     */
    public static boolean swapEdges(Edge e0, Edge e1, GraphHistogramFast hist) {
        Collection<EdgeClosure> closures = getSwapEdgeClosures(e0, e1);
        return executeClosures(closures, hist);
    }

    /**
     * Returns false with no change for a null or empty list. Otherwise it applies every closure
     * and adds the change in local counts to hist.
     */
    public static boolean executeClosures(Collection<EdgeClosure> closures,
            GraphHistogramFast hist) {
        if (closures == null || closures.size() == 0) {
            return false;
        }

        // Every closure is taken to act on the graph of the first one.
        Graph g = closures.iterator().next().getGraph();
        List<SimilarPair<Vertex>> closureEndpoints = Tools
                .map(closures, new MethodTransformer("getEndpoints"));
        // This count must be taken before any closure runs; it is the "before" side of the
        // difference.
        GraphHistogramFast localHist = MappingIsomorphism.getInstance()
                .countSubgraphsIncludingAny(g, hist.graphs(), closureEndpoints);
        for (EdgeClosure c : closures) {
            c.transform(g);
        }

        GraphHistogramFast newLocalHist = MappingIsomorphism.getInstance()
                .countSubgraphsIncludingAny(g, hist.graphs(), closureEndpoints);
        // For each histogram graph the count moves by after minus before. A local count of 5
        // before and 3 after changes entry i by -2.
        for (int i = 0; i < hist.numGraphs(); ++i) {
            hist.changeCount(i,
                    newLocalHist.getCount(i) - localHist.getCount(i));
        }

        return true;
    }

    /**
     * Has no empty check: an empty collection makes iterator().next() throw
     * NoSuchElementException.
     */
    public static boolean executeClosures(Collection<EdgeClosure> closures) {
        Graph g = closures.iterator().next().getGraph();
        for (EdgeClosure c : closures) {
            c.transform(g);
        }

        return true;
    }

    public static List<EdgeClosure>
    getSwapEdgeClosures(Pair<Edge, Edge> edges) {
        return getSwapEdgeClosures(edges.getFirst(), edges.getSecond());
    }

    /**
     * Returns four closures, two over the existing edges (flag true) and two over the crosswise
     * pairs (flag false). Returns null when the edges share a vertex or both pairings would
     * duplicate an edge that already exists.
     */
    public static List<EdgeClosure> getSwapEdgeClosures(Edge e0, Edge e1) {
        Edge[] e = {e0, e1};
        // Only e0 decides whether the closures are directed.
        EdgeClosureDirection dir = e[0] instanceof DirectedEdge ?
                EdgeClosureDirection.ONE_WAY : EdgeClosureDirection.UNDIRECTED;

        Graph g = (Graph) e[0].getGraph();
        // Graphs are compared by identity, not by equality.
        if (g != e[1].getGraph()) {
            throw new IllegalArgumentException(
                    "Cannot swap edges from two different graphs.");
        }

        // endpts[i] holds the two endpoints of e[i].
        Vertex[][] endpts = new Vertex[2][2];
        for (int i = 0; i < 2; ++i) {
            endpts[i] = getEndpointsAsArray(e[i]);
        }

        // Check to make sure the 4 vertices are distinct.
        Set<Vertex> allEndpoints = Tools
                .setWithObjects(endpts[0][0], endpts[0][1], endpts[1][0],
                        endpts[1][1]);
        // A shared endpoint or a self-loop leaves fewer than four distinct vertices, and the swap
        // is refused.
        if (allEndpoints.size() < 4) {
            return null;
        }

        List<EdgeClosure> closures = new ArrayList<EdgeClosure>();
        for (int i = 0; i < 2; ++i) {
            closures.add(new EdgeClosure(endpts[i][0], endpts[i][1], dir, true));
        }

        // Iterate over the two combinations for swapping.  If we can swap, do so.
        boolean swap = false;
        // Directed edges try only the first pairing; undirected edges may try both. With e0=(a,b)
        // and e1=(c,d), i=0 tries a-d and c-b, and i=1 tries a-c and d-b.
        for (int i = 0; i < (dir.isDirected() ? 1 : 2); ++i) {
            // A pairing is used only if isPredecessorOf finds neither new edge already present,
            // which avoids parallel edges.
            if (!endpts[0][0].isPredecessorOf(endpts[1][1 - i]) &&
                    !endpts[1][i].isPredecessorOf(endpts[0][1])) {
                closures
                        .add(new EdgeClosure(endpts[0][0], endpts[1][1 - i], dir,
                                false));
                closures.add(new EdgeClosure(endpts[1][i], endpts[0][1], dir,
                        false));
                swap = true;
                break;
            }
        }

        // The list of removals alone is never returned; without a free pairing the caller gets
        // null.
        return swap ? closures : null;
    }

    /**
     * Looks the edge up from v1 via findEdge and returns whether one was found and removed.
     */
    public static boolean removeEdge(Graph g, Vertex v1, Vertex v2) {
        Edge e = v1.findEdge(v2);
        if (e != null) {
            g.removeEdge(e);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an empty graph of graphClass through its no-arg constructor. Any reflective failure
     * is rethrown as IllegalArgumentException.
     */
    public static Graph changeClass(Graph g, Class graphClass) {
        Graph out = null;
        try {
            out = (Graph) graphClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // Vertices are copied before edges so that each edge copy can find its endpoints in out.
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            v.copy(out);
        }

        for (Edge e : (Iterable<Edge>) g.getEdges()) {
            e.copy(out);
        }

        // Graph-level user data is brought over last.
        out.importUserData(g);

        return out;
    }

    public static Collection<? extends Object>
    verticesToLabels(Collection<Vertex> verts) {
        // Sorts vertices by the value of their first user datum key. Each vertex needs at least
        // one datum, or next() throws, and the values must be mutually Comparable.
        List<Comparable> list =
                Tools.map(verts, new Transformer<Vertex, Comparable>() {
                    public Comparable transform(Vertex v) {
                        Iterator i = v.getUserDatumKeyIterator();
                        return (Comparable) v.getUserDatum(i.next());
                    }
                });
        Collections.sort(list);

        return list;
    }

    public static Vertex[] getVerticesAsArray(Graph g) {
        Set<Vertex> vertsSet = g.getVertices();
        // Array order follows the vertex set's iteration order.
        Vertex[] verts = new Vertex[vertsSet.size()];
        vertsSet.toArray(verts);

        return verts;
    }

    public static Edge[] getEdgesAsArray(Graph g) {
        Set<Edge> edgesSet = g.getEdges();
        Edge[] edges = new Edge[edgesSet.size()];
        edgesSet.toArray(edges);

        return edges;
    }

    public static SimilarPair<Vertex> getEndpoints(Edge e) {
        // Gives an ordered pair for directed edges and an unordered pair for all others.
        return e instanceof DirectedEdge ?
                new SimilarOrderedPair<Vertex>(getEndpointsAsArray(e)) :
                new SimilarUnorderedPair<Vertex>(e.getEndpoints());
    }

    /**
     * Java picks an overload by static type, so a DirectedEdge held in an Edge variable comes
     * here. Its order is that of the unordered pair, not source then destination.
     */
    public static Vertex[] getEndpointsAsArray(Edge e) {
        SimilarUnorderedPair<Vertex> p =
                new SimilarUnorderedPair<Vertex>(e.getEndpoints());
        return p.toArray(new Vertex[0]);
    }

    public static Vertex[] getEndpointsAsArray(DirectedEdge e) {
        // Source first, destination second.
        Vertex[] verts = {e.getSource(), e.getDest()};
        return verts;
    }

    public static Set<Vertex> getVertices(Graph g, Object userDatumKey,
            Object userDatumValue) {
        // Vertices without the key are skipped. The stored value is compared with equals.
        Set<Vertex> verts = new HashSet<Vertex>();
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            if (v.containsUserDatumKey(userDatumKey)) {
                Object userDatum = v.getUserDatum(userDatumKey);
                if (userDatum.equals(userDatumValue)) {
                    verts.add(v);
                }
            }
        }
        return verts;
    }

    public static Vertex getVertex(Graph g, Object userDatumKey,
            Object userDatumValue) {
        // Returns the first match in vertex iteration order, or null if there is none.
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            if (v.containsUserDatumKey(userDatumKey)) {
                Object userDatum = v.getUserDatum(userDatumKey);
                if (userDatum.equals(userDatumValue)) {
                    return v;
                }
            }
        }
        return null;
    }

    /**
     * Tests whether every vertex and edge of g1 has an equal counterpart in g2 under
     * getEqualVertex and getEqualEdge; this is not an isomorphism test. Degree distributions are
     * compared first as a cheap way to reject.
     */
    public static boolean equals(Graph g1, Graph g2) {
        // Check for isomorphism (based on DegreeDistribution)
        // is faster, so let's do that.
        Graph[] graph = {g1, g2};
        SimpleDegreeDistribution[] dd = new SimpleDegreeDistribution[2];
        for (int i = 0; i < 2; ++i) {
            dd[i] = new SimpleDegreeDistribution(graph[i]);
        }

        // If the degree distribution is the same, let's do the slower method.
        if (!dd[0].equals(dd[1])) {
            return false;
        }

        for (Vertex v1 : (Iterable<Vertex>) g1.getVertices()) {
            Vertex v2 = (Vertex) v1.getEqualVertex(g2);
            if (v2 == null) {
                return false;
            }
        }

        for (Edge e1 : (Iterable<Edge>) g1.getEdges()) {
            Edge e2 = (Edge) e1.getEqualEdge(g2);
            if (e2 == null) {
                return false;
            }
        }

        return true;
    }

    public static int indexOfEqualGraph(List<?> lst, Graph g) {
        // A linear scan that skips any non-Graph element and returns -1 when nothing matches.
        for (int i = 0; i < lst.size(); ++i) {
            Object o = lst.get(i);
            if (o instanceof Graph && equals(g, (Graph) o)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean containsEqualGraph(Collection<?> c, Graph g) {
        // Lists reuse the index scan; other collections are iterated directly.
        if (c instanceof List) {
            return (indexOfEqualGraph((List) c, g) != -1);
        }

        for (Object o : c) {
            if (o instanceof Graph && equals(g, (Graph) o)) {
                return true;
            }
        }

        return false;
    }

    public static <G extends Graph>  boolean
                            addNonEqualGraph(Collection<? super G> c, G g) {
        // Adds g only when no equal graph is present and reports whether it was added.
        if (!containsEqualGraph(c, g)) {
            c.add(g);
            return true;
        }
        return false;
    }

    /**
     * Runs a full isomorphism test against each Graph element in turn, so the cost grows with the
     * list length times the cost of one test.
     */
    public static int indexOfIsomorphicGraph(List<?> lst, Graph g) {
        for (int i = 0; i < lst.size(); ++i) {
            Object o = lst.get(i);
            if (o instanceof Graph &&
                    MappingIsomorphism.getInstance().isIsomorphic(g, (Graph) o)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean containsIsomorphicGraph(Collection<?> c, Graph g) {
        if (c instanceof List) {
            return (indexOfIsomorphicGraph((List) c, g) != -1);
        }

        for (Object o : c) {
            if (o instanceof Graph &&
                    MappingIsomorphism.getInstance().isIsomorphic(g, (Graph) o)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds g only when no isomorphic graph is present; the return value says whether it was added.
     */
    public static boolean addNonIsomorphicGraph(Collection<? super Graph> c, Graph g) {
        if (!containsIsomorphicGraph(c, g)) {
            c.add(g);
            return true;
        }
        return false;
    }

    public static Set<Vertex> getNeighbors(Collection<Vertex> vertices) {
        // The union of neighbour sets. Input vertices that are adjacent to each other appear in
        // the result too.
        Set<Vertex> neighbors = new HashSet<Vertex>();
        for (Vertex v : vertices) {
            neighbors.addAll(v.getNeighbors());
        }
        return neighbors;
    }

    public static String vertexNbrDescription(Vertex v) {
        return vertexDescription(v, true);
    }

    public static String vertexDescription(Vertex v) {
        return vertexDescription(v, false);
    }

    /**
     * Produces "v (d=degree) [key=value,...]" and, if asked, "(nbr,nbr)" with neighbours sorted by
     * VertexIntComparator.
     */
    public static String vertexDescription(Vertex v, boolean includeNbrInfo) {
        StringBuffer sb = new StringBuffer();

        sb.append(v + " " + "(d=" + v.degree() + ") ");

        sb.append("[");
        boolean hasUserData = false;
        for (Iterator udkIter = v.getUserDatumKeyIterator();
             udkIter.hasNext();) {
            hasUserData = true;
            Object key = udkIter.next();
            sb.append(key + "=" + v.getUserDatum(key) + ",");
        }
        if (hasUserData) {
            // Drops the trailing comma only when at least one datum was written, so a vertex with
            // no data shows "[]".
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        if (includeNbrInfo) {
            sb.append("(");
            List<Vertex> nbrList = new ArrayList<Vertex>(v.getNeighbors());
            Collections.sort(nbrList, VertexIntComparator.getInstance());
            for (Vertex nbr : nbrList) {
                sb.append(nbr + ",");
            }
            if (!nbrList.isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }

        return sb.toString();
    }

    public static String vertexDescriptionShort(Vertex v) {
        return vertexDescriptionShort(v, null, false);
    }

    public static String vertexNbrDescriptionShort(Vertex v) {
        return vertexDescriptionShort(v, null, true);
    }

    /**
     * Unlike vertexDescription, neighbours are listed here in getNeighbors order, without sorting.
     */
    public static String vertexDescriptionShort(Vertex v,
            Transformer<Vertex, ?> vertLabeller, boolean includeNbrInfo) {
        StringBuffer sb = new StringBuffer();

        sb.append(v + " ");

        if (vertLabeller != null) {
            sb.append("[");
            sb.append(vertLabeller.transform(v));
            sb.append("]");
        }

        if (includeNbrInfo) {
            sb.append("(");
            for (Vertex nbr : (Iterable<Vertex>) v.getNeighbors()) {
                sb.append(nbr + ",");
            }
            if (!v.getNeighbors().isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }

        return sb.toString();
    }

    /**
     * Same layout as vertexDescription, but neighbours are split into " in(...)" for predecessors
     * and " out(...)" for successors. A vertex linked both ways appears in both lists.
     */
    public static String directedVertexDescription(Vertex v, boolean includeNbrInfo) {
        StringBuffer sb = new StringBuffer();

        sb.append(v + " " + "(d=" + v.degree() + ") ");

        sb.append("[");
        boolean hasUserData = false;
        for (Iterator udkIter = v.getUserDatumKeyIterator();
             udkIter.hasNext();) {
            hasUserData = true;
            Object key = udkIter.next();
            sb.append(key + "=" + v.getUserDatum(key) + ",");
        }
        if (hasUserData) {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("]");

        if (includeNbrInfo) {
            Set<Vertex> nbrs = new HashSet<Vertex>(v.getNeighbors());
            Set<Vertex> preds = new HashSet<Vertex>(v.getPredecessors());
            Set<Vertex> succs = new HashSet<Vertex>(v.getSuccessors());

            nbrs.removeAll(preds);
            nbrs.removeAll(succs);

            sb.append(" in(");
            List<Vertex> predList = new ArrayList<Vertex>(preds);
            Collections.sort(predList, VertexIntComparator.getInstance());
            for (Vertex nbr : predList) {
                sb.append(nbr + ",");
            }
            if (!predList.isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");

            sb.append(" out(");
            List<Vertex> succList = new ArrayList<Vertex>(succs);
            Collections.sort(succList, VertexIntComparator.getInstance());
            for (Vertex nbr : succList) {
                sb.append(nbr + ",");
            }
            if (!succList.isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append(")");
        }

        return sb.toString();
    }

    public static String graphDescription(Graph g) {
        return graphDescription(g, " ");
    }

    public static String graphSummary(Graph g) {
        return "Verts: " + g.numVertices() + " Edges: " + g.numEdges();
    }

    /**
     * Builds "{Class |V|=n, |E|=m, degSeq=[...]:", then each vertex description followed by ";"
     * and delim, in DegreeComparator order.
     */
    public static String graphDescription(Graph g, String delim) {
        StringBuffer sb = new StringBuffer();
        // Directed graphs get the in/out form for each vertex.
        boolean directed = PredicateUtils.enforcesDirected(g);

        List<Vertex> verts = new ArrayList<Vertex>(g.getVertices());
        Collections.sort(verts, DegreeComparator.getInstance());

        List<Integer> degSeq = new ArrayList<Integer>();
        for (Vertex v : verts) {
            degSeq.add(v.degree());
        }

        sb.append("{");
        sb.append(graphClassDescription(g));
        sb.append(" |V|=" + g.numVertices());
        sb.append(", |E|=" + g.numEdges());
        sb.append(", degSeq=" + degSeq);
        sb.append(":" + delim);
        for (Vertex v : verts) {
            sb.append(directed ? directedVertexDescription(v, true) :
                    vertexNbrDescription(v));
            sb.append(";");
            sb.append(delim);
        }
        // Removes the last two characters: with a one-character delim these are the final ';' and
        // delim. For an empty graph they are ':' and delim.
        sb.delete(sb.length() - 2, sb.length());
        sb.append("}");

        return sb.toString();
    }

    /**
     * Same header as graphDescription. Each vertex gets an optional [label] and an unsorted
     * neighbour list, and records are separated by "; ".
     */
    public static String graphDescriptionShort(Graph g,
            Transformer<Vertex, ?> vertLabeller) {
        StringBuffer sb = new StringBuffer();

        List<Vertex> verts = new ArrayList<Vertex>(g.getVertices());
        Collections.sort(verts, DegreeComparator.getInstance());

        List<Integer> degSeq = new ArrayList<Integer>();
        for (Vertex v : verts) {
            degSeq.add(v.degree());
        }

        sb.append("{");
        sb.append(graphClassDescription(g));
        sb.append(" |V|=" + g.numVertices());
        sb.append(", |E|=" + g.numEdges());
        sb.append(", degSeq=" + degSeq);
        sb.append(": ");
        for (Vertex v : verts) {
            sb.append(v + " ");

            if (vertLabeller != null) {
                sb.append("[");
                sb.append(vertLabeller.transform(v));
                sb.append("]");
            }

            sb.append("(");
            for (Vertex nbr : (Iterable<Vertex>) v.getNeighbors()) {
                sb.append(nbr + ",");
            }
            if (!v.getNeighbors().isEmpty()) {
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("); ");
        }
        // Trims the final "; ", or ": " when the graph has no vertices.
        sb.delete(sb.length() - 2, sb.length());
        sb.append("}");

        return sb.toString();
    }

    public static String graphDescriptionShort(Graph g) {
        return graphDescriptionShort(g, null);
    }

    /**
     * Unwraps nested IsomorphicGraph layers recursively. An IsomorphicGraph around a SparseGraph
     * yields "Isomorphic[SparseGraph]".
     */
    public static String graphClassDescription(Graph g) {
        if (g instanceof IsomorphicGraph) {
            return "Isomorphic[" +
                    graphClassDescription(((IsomorphicGraph) g).getUnderlyingGraph()) +
                    "]";
        } else {
            return g.getClass().getSimpleName();
        }
    }

    /**
     * Entries stay aligned with the input; a vertex with no counterpart in g leaves null at its
     * index.
     */
    public static Vertex[] getEqualVertices(Vertex[] verts, Graph g) {
        Vertex[] equivVerts = new Vertex[verts.length];
        for (int i = 0; i < verts.length; ++i) {
            equivVerts[i] = (Vertex) verts[i].getEqualVertex(g);
        }
        return equivVerts;
    }

    public static List<Vertex> getEqualVertices(Collection<? extends Vertex> verts,
            Graph g) {
        List<Vertex> equivVerts = new ArrayList<Vertex>();
        for (Vertex v : verts) {
            equivVerts.add((Vertex) v.getEqualVertex(g));
        }

        return equivVerts;
    }

    /**
     * Edges without a counterpart in g are dropped, so the result may be smaller than the input.
     */
    public static Set<Edge> getEqualEdges(Set<Edge> edges, Graph g) {
        Set<Edge> equalEdges = new HashSet<Edge>();
        for (Edge e : edges) {
            Edge ee = (Edge) e.getEqualEdge(g);
            if (ee != null) {
                equalEdges.add(ee);
            }
        }

        return equalEdges;
    }

    /**
     * Collects every edge that touches either endpoint of e, excluding e itself.
     */
    public static Set<Edge> getIncidentEdges(Edge e) {
        Set<Edge> edges = new HashSet<Edge>();
        Vertex[] endpts = getEndpointsAsArray(e);
        for (int i = 0; i < 2; ++i) {
            edges.addAll(endpts[i].getIncidentEdges());
        }

        edges.remove(e);

        return edges;
    }

    public static Set<Edge> getIncidentEdgesExcluding(Edge e,
            Collection<Edge> exclude) {
        Set<Edge> edges = getIncidentEdges(e);
        edges.removeAll(exclude);

        return edges;
    }

    public static Set<Edge> getIncidentEdgesExcluding(Collection<Edge> edges,
            Collection<Edge> exclude) {
        // The union of edges adjacent to any input edge, minus the input edges themselves and
        // exclude.
        Set<Edge> incidentEdges = new HashSet<Edge>();
        for (Edge e : edges) {
            incidentEdges.addAll(getIncidentEdges(e));
        }

        incidentEdges.removeAll(edges);
        incidentEdges.removeAll(exclude);

        return incidentEdges;
    }

    /**
     * Counts distinct endpoints; a vertex shared by several edges counts once.
     */
    public static int numVertices(Collection<Edge> edgeSet) {
        Set<Vertex> vertices = new HashSet<Vertex>();
        for (Edge e : edgeSet) {
            edu.uci.ics.jung.utils.Pair p = e.getEndpoints();
            vertices.add((Vertex) p.getFirst());
            vertices.add((Vertex) p.getSecond());
        }

        return vertices.size();
    }

    /**
     * Does nothing if g already has an equal edge. Otherwise it first copies any endpoint missing
     * from g so that the edge copy has both ends.
     */
    public static void copy(Edge e, Graph g) {
        if (e.getEqualEdge(g) != null) {
            return;
        }

        Vertex[] verts = getEndpointsAsArray(e);
        Vertex[] eqVerts = getEqualVertices(verts, g);
        for (int i = 0; i < eqVerts.length; ++i) {
            if (eqVerts[i] == null) {
                verts[i].copy(g);
            }
        }

        e.copy(g);
    }

    /**
     * Adds to an existing dest. All vertices are copied before any edge.
     */
    public static void copyInducedSubgraph(Collection<Vertex> src,
            Graph dest) {
        Vertex[] verts = src.toArray(new Vertex[0]);
        for (Vertex v : verts) {
            v.copy(dest);
        }

        Set<Edge> edges = new HashSet<Edge>();
        // Checks every ordered pair, including i==j, so self-loops and edges stored in either
        // direction are found. The set keeps an edge reached from both ends only once.
        for (int i = 0; i < verts.length; ++i) {
            for (int j = 0; j < verts.length; ++j) {
                Edge e = verts[i].findEdge(verts[j]);
                if (e != null) {
                    edges.add(e);
                }
            }
        }

        for (Edge e : edges) {
            e.copy(dest);
        }
    }

    /**
     * Adds one fresh SparseVertex to target for each source vertex, mapping new to old.
     * importEdges then joins new vertices whose originals are neighbours. No user data is carried
     * over.
     */
    public static void addCopy(Graph toCopy, Graph target) {
        Map<Vertex, Vertex> vertMap = new HashMap<Vertex, Vertex>();
        for (Vertex v : (Iterable<Vertex>) toCopy.getVertices()) {
            Vertex w = new SparseVertex();
            target.addVertex(w);
            vertMap.put(w, v);
        }

        importEdges(vertMap);
    }

    public static Graph copyGiantComponent(Graph g) {
        return copyInducedSubgraph(GraphComponents.components(g).getLargestComponent());
    }

    /**
     * <p>Copies the subgraph of the source graph induced by the given
     * collection of vertices. The copying procedure will copy only those
     * vertices in src and those edges whose endpoints are in src.</p>
     *
     * @param src The collection of vertices to copy.
     * @return The subgraph induced by src.
     */
    public static Graph copyInducedSubgraph(Collection<Vertex> src) {
        // dest gets the class of the source graph through its no-arg constructor, or is a
        // SparseGraph if that fails. An empty src gives an empty SparseGraph through the
        // NoSuchElementException branch. The NullPointerException branch handles a null anywhere
        // along that call chain.
        Graph dest = null;
        try {
            dest = (Graph) (src.iterator().next().getGraph()).getClass().newInstance();
        } catch (InstantiationException ie) {
            dest = new SparseGraph();
        } catch (IllegalAccessException iae) {
            dest = new SparseGraph();
        } catch (NullPointerException npe) {
            assert src.isEmpty();
            return new SparseGraph();
        } catch (NoSuchElementException nsee) {
            return new SparseGraph();
        }

        Vertex[] verts = src.toArray(new Vertex[0]);
        for (Vertex v : verts) {
            v.copy(dest);
        }

        Set<Edge> edges = new HashSet<Edge>();
        // A quadratic scan over vertex pairs, as in the two-argument version; the set removes
        // edges found from both ends.
        for (int i = 0; i < verts.length; ++i) {
            for (int j = 0; j < verts.length; ++j) {
                Edge e = verts[i].findEdge(verts[j]);
                if (e != null) {
                    edges.add(e);
                }
            }
        }

        for (Edge e : edges) {
            e.copy(dest);
        }

        return dest;
    }

    /**
     * <p>Copies the subgraph of the source graph induced by the given
     * collection of edges. The copying procedure will copy only those edges
     * in src and those vertices which are endpoints of those edges.</p>
     *
     * @param src The collection of edges to copy.
     * @return The subgraph induced by src.
     */
    public static Graph copySubgraph(Collection<Edge> src) {
        // dest is built as in copyInducedSubgraph, with the same fallbacks.
        Graph dest = null;
        try {
            dest = (Graph) (src.iterator().next().getGraph()).getClass().newInstance();
        } catch (InstantiationException ie) {
            dest = new SparseGraph();
        } catch (IllegalAccessException iae) {
            dest = new SparseGraph();
        } catch (NullPointerException npe) {
            assert src.isEmpty();
            return new SparseGraph();
        } catch (NoSuchElementException nsee) {
            return new SparseGraph();
        }

        Edge[] edges = src.toArray(new Edge[0]);
        // The set removes endpoints shared by several edges. Vertices are copied before edges so
        // each edge copy finds its ends in dest.
        Set<Vertex> verts = new HashSet<Vertex>();
        for (Edge e: edges) {
            for (Vertex v : getEndpoints(e)) {
                verts.add(v);
            }
        }

        for (Vertex v : verts) {
            v.copy(dest);
        }

        for (Edge e : edges) {
            e.copy(dest);
        }

        return dest;
    }

    public static Set<Vertex> neighborhood(Vertex v, int dist) {
        // Distances 1 to dist, so v itself is excluded.
        return neighborhoodAnnulus(v, 1, dist);
    }

    /**
     * Runs a layered BFS and keeps the vertices whose distance from v lies in [minDist, maxDist].
     * On path a-b-c-d with v=a, minDist=1 and maxDist=2: {a} goes unused, then {b} and {c} are
     * kept, giving {b,c}.
     */
    public static Set<Vertex> neighborhoodAnnulus(Vertex v, int minDist,
            int maxDist) {
        Set<Vertex> nbrs = new HashSet<Vertex>();
        Set<Vertex> unusedNbrs = new HashSet<Vertex>();  // Vertices closer than
                                                         // minDist, already visited.

        Set<Vertex> vertsAtDist = Tools.setWithObjects(v);
        for (int curDist = 0; curDist <= maxDist &&
                !vertsAtDist.isEmpty(); ++curDist) {
            if (curDist >= minDist) {
                nbrs.addAll(vertsAtDist);
            } else {
                unusedNbrs.addAll(vertsAtDist);
            }
            vertsAtDist = getNeighbors(vertsAtDist);
            // Removing everything already seen leaves each layer with only the vertices first
            // reached at that distance, so the BFS moves outward and stops at the end of the
            // component.
            vertsAtDist.removeAll(nbrs);
            vertsAtDist.removeAll(unusedNbrs);
        }

        return nbrs;
    }

    public List<Vertex> sortByDegree(Collection<Vertex> verts,
            boolean ascending) {
        // Returns a sorted copy; descending order wraps DegreeComparator in ReverseComparator.
        List<Vertex> sorted = new ArrayList<Vertex>(verts);
        Comparator<Vertex> comp = DegreeComparator.getInstance();
        if (!ascending) {
            comp = new ReverseComparator<Vertex>(comp);
        }
        Collections.sort(sorted, comp);

        return sorted;
    }

    public static Set<Edge> getEdges(Collection<Vertex> verts) {
        // Only edges with both endpoints in verts are collected.
        Set<Edge> edges = new HashSet<Edge>();
        for (Vertex v: verts) {
            // An incident edge is kept only if both endpoints are in verts. The set keeps an edge
            // reached from both ends only once.
            for (Edge e : (Iterable<Edge>) v.getIncidentEdges()) {
                Vertex[] endpts = getEndpointsAsArray(e);
                boolean inside = true;
                for (int i = 0; i < 2; ++i) {
                    if (!verts.contains(endpts[i])) {
                        inside = false;
                        break;
                    }
                }
                if (inside) {
                    edges.add(e);
                }
            }
        }

        return edges;
    }

    /**
     * Maps a vertex to the ascending list of its neighbours' degrees, using direct calls rather
     * than reflection.
     */
    private static Transformer<Vertex, List<Integer>> nbrDegTrans =
            new Transformer<Vertex, List<Integer>>() {
        public List<Integer> transform(Vertex v) {
            List<Integer> nbrDegs = new ArrayList<Integer>();
            for (Vertex n : (Iterable<Vertex>) v.getNeighbors()) {
                nbrDegs.add(n.degree());
            }
            Collections.sort(nbrDegs);
            return nbrDegs;
        }
    };

    /**
     * Values reflect degrees at the time of the call and are not refreshed if the graph changes
     * later.
     */
    public static void addNeighborDegreeLists(Graph g, Object key,
            CopyAction copyAct) {
        addVertexData(g, key, copyAct, nbrDegTrans);
    }

    public static void addNeighborDegreeListsShort(Graph g, Object key,
            CopyAction copyAct) {
        addVertexDataShort(g, key, copyAct, nbrDegTrans);
    }

    public static void addVertexData(Graph g, Object key, CopyAction copyAct,
            Transformer<Vertex, ?> trans) {
        // Vertices that already hold key keep their old value.
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            if (!v.containsUserDatumKey(key)) {
                v.addUserDatum(key, trans.transform(v), copyAct);
            }
        }
    }

    /**
     * Checks only the first vertex: if it holds key, the whole graph is skipped. Otherwise every
     * vertex is given a value.
     */
    public static void addVertexDataShort(Graph g, Object key,
            CopyAction copyAct, Transformer<Vertex, ?> trans) {
        if (g.numVertices() == 0) {
            return;
        }

        if (((Vertex) g.getVertices().iterator().next()).containsUserDatumKey(key)) {
            return;
        }

        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            v.addUserDatum(key, trans.transform(v), copyAct);
        }
    }

    /**
     * Prints objs separated by spaces. Graphs use the verbose or short description; vertices,
     * vertex collections and maps with vertex keys or values go through vertLabeller when one is
     * given.
     */
    private static void printHelper(PrintStream out,
            Transformer<Vertex, ?> vertLabeller, boolean verbose,
            boolean newLine, Object... objs) {
        for (int i = 0; i < objs.length; ++i) {
            Object o = objs[i];
            if (o instanceof Graph) {
                if (verbose) {
                    out.print(graphDescription((Graph) o));
                } else if (vertLabeller == null) {
                    out.print(graphDescriptionShort((Graph) o));
                } else {
                    out.print(graphDescriptionShort((Graph) o, vertLabeller));
                }
            } else if (o instanceof Vertex) {
                if (vertLabeller == null) {
                    out.print(o);
                } else {
                    out.print(vertLabeller.transform((Vertex) o));
                }
            } else if (vertLabeller != null && o instanceof Collection &&
                    !((Collection) o).isEmpty() &&
                    ((Collection) o).iterator().next() instanceof Vertex) {
                out.print(Tools.map((Collection) o, vertLabeller));
            } else if (vertLabeller != null && o instanceof Map &&
                    !((Map) o).isEmpty()) {
                Map m = (Map) o;
                // Keys and values are relabelled separately, each only when the first key or value
                // is a Vertex.
                if (m.keySet().iterator().next() instanceof Vertex) {
                    m = MapUtils.mapKeysUnlessNull(m, vertLabeller);
                }

                if (m.values().iterator().next() instanceof Vertex) {
                    m = MapUtils.mapValuesUnlessNull(m, vertLabeller);
                }

                out.print(m);
            } else {
                // A null element reaches toString and throws NullPointerException.
                out.print(o.toString());
            }

            // println(a,b) writes "a b\n", while print(a,b) writes "a b " with a trailing space.
            if (i < objs.length - 1 || !newLine) {
                out.print(" ");
            }
        }

        if (newLine) {
            out.print("\n");
        }
    }

    public static void print(PrintStream out, Object... objs) {
        printHelper(out, null, false, false, objs);
    }

    public static void print(PrintStream out, Transformer<Vertex, ?> vertLabeller,
            Object... objs) {
        printHelper(out, vertLabeller, false, false, objs);
    }

    public static void printVerbose(PrintStream out, Object... objs) {
        printHelper(out, null, true, false, objs);
    }

    public static void println(PrintStream out, Object... objs) {
        printHelper(out, null, false, true, objs);
    }

    public static void println(PrintStream out, Transformer<Vertex, ?> vertLabeller,
            Object... objs) {
        printHelper(out, vertLabeller, false, true, objs);
    }

    public static void printlnVerbose(PrintStream out, Object... objs) {
        printHelper(out, null, true, true, objs);
    }

    /**
     * These overloads write to System.out.
     */
    public static void print(Object... objs) {
        print(System.out, objs);
    }

    public static void print(Transformer<Vertex, ?> vertLabeller,
            Object... objs) {
        print(System.out, vertLabeller, objs);
    }

    public static void printVerbose(Object... objs) {
        printVerbose(System.out, objs);
    }

    public static void println(Object... objs) {
        println(System.out, objs);
    }

    public static void println(Transformer<Vertex, ?> vertLabeller,
            Object... objs) {
        println(System.out, vertLabeller, objs);
    }

    public static void printlnVerbose(Object... objs) {
        printlnVerbose(System.out, objs);
    }

    public static void connectAllToAll(Collection<? extends Vertex> c1, Collection<? extends Vertex> c2) {
        // An empty c1 or c2 adds nothing.
        if (c1.isEmpty() || c2.isEmpty()) {
            return;
        }

        // Edges are added to the graph of c1's first vertex, from each v1 to each v2 that v1 does
        // not already precede.
        Graph g = (Graph) c1.iterator().next().getGraph();
        for (Vertex v1 : c1) {
            for (Vertex v2 : c2) {
                if (!v1.isPredecessorOf(v2)) {
                    GraphUtils.addEdge(g, v1, v2);
                }
            }
        }
    }

    /**
     * Adds an edge between two keys when their mapped vertices are neighbours, building the
     * induced structure on the keys. Each unordered pair is checked once (j>i), so no self-loops
     * are made.
     */
    public static void importEdges(Map<Vertex, Vertex> vertMap) {
        List<Vertex> verts = new ArrayList<Vertex>(vertMap.keySet());
        if (verts.isEmpty()) {
            return;
        }

        // All keys are assumed to belong to the graph of the first one.
        Graph g = (Graph) verts.get(0).getGraph();
        for (int i = 0; i < verts.size(); ++i) {
            for (int j = i+1; j < verts.size(); ++j) {
                Vertex vi = verts.get(i);
                Vertex vj = verts.get(j);
                if (vertMap.get(vi).isNeighborOf(vertMap.get(vj))) {
                    GraphUtils.addEdge(g, vi, vj);
                }
            }
        }
    }

    public static Set<Vertex> verticesWithDegree(Graph g, int deg) {
        // Collects vertices whose total degree equals deg.
        Set<Vertex> verts = new HashSet<Vertex>();
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            if (v.degree() == deg) {
                verts.add(v);
            }
        }

        return verts;
    }

    /**
     * Covers only the component of the first vertex in iteration order. An empty graph makes
     * next() throw. For a bipartite component the two parts form a proper 2-colouring. On path
     * a-b-c: {a} goes to part 0, {b} to part 1, {c} to part 0.
     */
    public static SimilarOrderedPair<Set<Vertex>> bipartition(Graph g) {
        // Implement a BFS-based algorithm.  At the ith level, put the
        // new vertices in the (i%2)th partition.
        SimilarOrderedPair<Set<Vertex>> parts =
                new SimilarOrderedPair<Set<Vertex>>(new HashSet<Vertex>(),
                        new HashSet<Vertex>());

        Set<Vertex> q = Tools.setWithObjects((Vertex) g.getVertices().iterator().next());
        Set<Vertex> visited = new HashSet<Vertex>();
        int partIndex = 0;
        while (!q.isEmpty()) {
            parts.get(partIndex).addAll(q);
            Set<Vertex> newQ = new HashSet<Vertex>();
            for (Vertex v : q) {
                newQ.addAll(v.getNeighbors());
            }

            // visited does not yet include q at this point, so the current level's own vertices
            // are only excluded on a later step.
            newQ.removeAll(visited);

            visited.addAll(q);
            q = newQ;
            partIndex = 1 - partIndex;
        }

        return parts;
    }

    public static Set<Vertex> getBipartitionOfSize(Graph g, int size) {
        SimilarOrderedPair<Set<Vertex>> parts = bipartition(g);
        // Part 0 is checked first; null means neither part has the requested size.
        for (int i = 0; i < 2; ++i) {
            if (parts.get(i).size() == size) {
                return parts.get(i);
            }
        }

        return null;
    }

    public static Set<Vertex> getBipartition(Graph g, Vertex v) {
        SimilarOrderedPair<Set<Vertex>> parts = bipartition(g);
        // Null when v is outside the component that bipartition explored.
        for (int i = 0; i < 2; ++i) {
            if (parts.get(i).contains(v)) {
                return parts.get(i);
            }
        }

        return null;
    }

    public static <T> Graph intersection(Graph g1, Graph g2,
            Transformer<Vertex, ? extends T> vertexToKey,
            Map<T, Vertex> keyToVertex1, Map<T, Vertex> keyToVertex2) {
        Graph g = new SparseGraph();

        Map<T, Vertex> keyToVertex = new HashMap<T, Vertex>();
        // Copies into a new SparseGraph each g1 vertex whose key also appears in keyToVertex2. The
        // copy's key is recorded in keyToVertex.
        for (Vertex v1 : (Iterable<Vertex>) g1.getVertices()) {
            T key = vertexToKey.transform(v1);
            Vertex v2 = keyToVertex2.get(key);
            if (v2 != null) {
                Vertex v = (Vertex) v1.copy(g);
                keyToVertex.put(vertexToKey.transform(v), v);
            }
        }

        for (Edge e : (Iterable<Edge>) g1.getEdges()) {
            SimilarPair<Vertex> endpts = getEndpoints(e);
            for (Vertex endpt : endpts) {
                if (endpt.getEqualVertex(g) == null) {
                    break;
                }
            }

            Vertex source = endpts.getFirst();
            Vertex second = endpts.getSecond();
        }

        return g;
    }

    /**
     * Reads undirected text in the graphDescription format into an UndirectedSparseGraph. After
     * the colon, 'V' must appear only at the start of vertex names. For "{G |V|=2, |E|=1,
     * degSeq=[1, 1]: V1 (d=1) [](V2); V2 (d=1) [](V1)}" the result is vertices V1 and V2 joined by
     * one edge.
     */
    public static Graph readGraphDescription(String desc) {
        // Parses the text between the first '=' and the first ','. A malformed count throws
        // NumberFormatException before any graph is built.
        Integer.parseInt(desc.substring(desc.indexOf("=") + 1, desc.indexOf(",")));
        int index = desc.indexOf(":") + 1;
        Graph g = new UndirectedSparseGraph();

        Map<String, Vertex> nameToVertex = new HashMap<String, Vertex>();

        int vIndex = desc.indexOf("V", index);
        while (vIndex != -1) {
            // Get the current vertex's name.
            index = desc.indexOf(' ', vIndex);
            // A record ends at ");", or at ")}" for the last record.
            int stopIndex = desc.indexOf(");", index);
            if (stopIndex == -1) {
                stopIndex = desc.indexOf(")}");
            }
            String name = desc.substring(vIndex, index);
            Vertex thisVert = nameToVertex.get(name);
            if (thisVert == null) {
                thisVert = new SparseVertex();
                nameToVertex.put(name, thisVert);
                g.addVertex(thisVert);
            }

            vIndex = desc.indexOf("V", index);
            // Neighbour names within the record end at ',' or, for the last one, at ')'.
            while (vIndex != -1 && vIndex < stopIndex) {
                // Get the current neighbor's name.
                index = desc.indexOf(',', vIndex);
                if (index == -1 || index > stopIndex) {
                    index = desc.indexOf(')', vIndex);
                }

                String nbrName = desc.substring(vIndex, index);
                Vertex nbr = nameToVertex.get(nbrName);
                if (nbr == null) {
                    nbr = new SparseVertex();
                    nameToVertex.put(nbrName, nbr);
                    g.addVertex(nbr);
                }

                // Add the edge.
                if (!thisVert.isNeighborOf(nbr)) {
                    GraphUtils.addEdge(g, nbr, thisVert);
                }

                vIndex = desc.indexOf("V", index);
            }
        }

        // Each vertex stores its parsed name under "tmp" with the REMOVE copy action.
        for (String name : nameToVertex.keySet()) {
            nameToVertex.get(name)
                    .addUserDatum("tmp", name, UserData.REMOVE);
        }

        return g;
    }

    /**
     * Emits LaTeX graph macros and places vertices on a circle of radius 0.35 centred at
     * (0.5,0.35), highest degree first. Slot indices alternate around the top: 0, 1, -1, 2, -2,
     * and so on.
     */
    public static String graphLatex(Graph g) {
        int n = g.numVertices();
        int m = g.numEdges();

        double angle = 2*Math.PI / n;
        List<Vertex> verts = new ArrayList<Vertex>(g.getVertices());
        List<SimilarOrderedPair<Double>> coords =
                new ArrayList<SimilarOrderedPair<Double>>();

        // Use a forward-then-backward spiraling format.
        Collections.sort(verts,
                new ReverseComparator<Vertex>(DegreeComparator.getInstance()));

        StringBuffer sb = new StringBuffer();
        sb.append("\\begin{graph}(1,1)\n");
        sb.append("\\graphnodesize{0.1}\n");
        sb.append("\\graphnodecolour{1}\n");
        sb.append("\\grapharrowwidth{1}\n");

        double minY = 0, maxY = 0, minX = 0, maxX = 0;
        int j = 0;
        int inc = 1;
        for (int i = 0; i < n; ++i) {
            double x = Math.sin(j * angle);
            double y = Math.cos(j * angle);
            coords.add(new SimilarOrderedPair<Double>(x, y));
            minY = Math.min(y, minY);
            maxY = Math.max(y, maxY);
            minX = Math.min(x, minX);
            maxX = Math.max(x, maxX);

            j += inc;
            // inc runs 1, -2, 3, -4..., so j takes the values 0, 1, -1, 2, -2. With n=4 (angle
            // π/2), the unit points are (0,1), (1,0), (-1,0) and (0,-1). The first vertex is
            // placed at (0.50,0.70).
            inc = -1 * MathUtils.sign(inc) * (Math.abs(inc) + 1);
        }

        double centerX = 0.5;
        double radius = 0.35;
        double centerY = 0.35;
        for (int i = 0; i < n; ++i) {
            SimilarOrderedPair<Double> theseCoords = coords.get(i);
            double x = radius * theseCoords.getFirst() + centerX;
            double y = radius * theseCoords.getSecond() + centerY;
            sb.append("\\roundnode{" + verts.get(i) + "}(" +
                    Tools.toString(x, 2) + "," + Tools.toString(y, 2) + ")\n");
        }
        sb.append("\n");

        // Edges are written as pairs of vertex toString names, which must match the \roundnode
        // names above.
        for (Edge e : (Iterable<Edge>) g.getEdges()) {
            SimilarPair<Vertex> endpts = getEndpoints(e);
            sb.append("\\edge{" + endpts.getFirst() + "}{" +
                    endpts.getSecond() + "}\n");
        }
        sb.append("\n");

        sb.append("\\end{graph}");

        return sb.toString();
    }

    public static BigDecimal motifClustering(Graph g, Graph net) {
        // Uses a default StandardVerbosifier.
        return motifClustering(g, net, new StandardVerbosifier());
    }

    public static BigDecimal motifClustering(Graph g, Graph net,
            StandardVerbosifier verbose) {
        // Finds every induced occurrence of pattern g in net as a vertex map, then passes them to
        // Properties.motifClustering6.
        List<Map<Vertex, Vertex>> instances =
                SymmetryIsomorphism.getInstance().inducedSubgraphMaps(g, net,
                        verbose);

        return Properties.motifClustering6(instances);
    }

    /**
     * Builds an undirected copy with the same number of vertices, matched to dirG's vertices by
     * iteration order. Each directed edge becomes one undirected edge, so a reciprocal pair
     * becomes a single edge. No user data is copied.
     */
    public static UndirectedSparseGraph makeUndirected(Graph dirG) {
        UndirectedSparseGraph g = new UndirectedSparseGraph();
        GraphUtils.addVertices(g, dirG.numVertices());
        Map<Vertex, Vertex> dirVertToVert = new HashMap<Vertex, Vertex>();
        Iterator<Vertex> vertIter = g.getVertices().iterator();
        for (Vertex dirV : (Iterable<Vertex>) dirG.getVertices()) {
            dirVertToVert.put(dirV, vertIter.next());
        }

        for (Edge dirE : (Iterable<Edge>) dirG.getEdges()) {
            SimilarPair<Vertex> dirEndpts = getEndpoints(dirE);
            Vertex v1 = dirVertToVert.get(dirEndpts.getFirst());
            Vertex v2 = dirVertToVert.get(dirEndpts.getSecond());
            // The second edge of a reciprocal pair finds v1 and v2 already adjacent and is
            // skipped.
            if (!v1.isNeighborOf(v2)) {
                // It can be directed and have a reciprocal edge, so let's
                // check.
                GraphUtils.addEdge(g, v1, v2);
            }
        }

        return g;
    }
}
