package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.UserData;

import java.io.BufferedWriter;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.IOUtils;
import tools.MapUtils;
import tools.pair.OrderedPair;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * This abstract class provides a set of useful tools for performing
 * isomorphism analysis on graph objects.
 * <p/>
 * To access the a concrete subclass, call the static getInstance method.
 * It currently returns the SymmetryIsomorphism.
 * <p/>
 * Subclasses implement the generic methods <code>completeMapsHelper</code>,
 * <code>findIsomorphismHelper</code>, <code>inducedSubgraphHelper</code> and
 * <code>subgraphHelper</code>; the public methods of this class delegate to them
 * with the matching <code>Mode</code> and pick the result for that mode.
 * <p/>
 * The automorphisms of a graph found by <code>findAllAutomorphisms</code> are
 * cached as user data of the graph under <code>Keys.AUT</code>.
 */

@SuppressWarnings("rawtypes")
public abstract class Isomorphism
{
    /**
     * Keys for data stored as user data on graphs.
     */
    public static enum Keys {NBR_DEGREES,
    /**
     * NBR_DEGREES is the key under which MappingIsomorphism stores per-vertex neighbour degree
     * lists and reads them back for its tie-breaks. AUT is the automorphism cache kept by
     * findAllAutomorphisms.
     */
    ORDER,
        AUT,
        SYM_BREAKERS,
        AUT_FIXING
    }

    /**
     * Each helper keys its result map by the mode it was given, so a caller must read back the
     * same mode it passed in. OUTPUT_FILE is only meaningful for subgraphHelper with non-null
     * output data.
     */
    public static enum Mode {
        FIND, FIND_ALL, COUNT, FIND_MAP, FIND_ALL_MAPS, OUTPUT_FILE
    }

    /**
     * Debugging flag.
     */
    public static boolean DEBUG = false;

    /**
     * Read by completeMapsHelper: when true, candidates must match predecessor and successor
     * relations separately; when false, only adjacency is checked. This is static, so it applies
     * to every instance at once.
     */
    public static boolean MAKE_DIRECTED = true;

    /**
     * Changes only the order in which seeds are tried in inducedSubgraphHelper, and so which
     * single result FIND or FIND_MAP returns. It does not change what FIND_ALL or COUNT produce.
     */
    public static boolean SORT = true;

    /**
     * Return the default instance. Currently, it returns an instance
     * of the <code>SymmetryIsomorphism</code>
     */
    public static Isomorphism getInstance()
    {
        return SymmetryIsomorphism.getInstance();
    }

    protected Isomorphism()
    {
    }

    public static void unknownMode(Mode m)
    {
        // Always throws, but the compiler cannot see that, so callers still need a return or break
        // after calling it.
        throw new IllegalStateException("Unknown mode: " + m);
    }

    /**
     * Compares the graphs by each invariant first; if any invariant differs,
     * the graphs are not isomorphic. Otherwise the full test is run.
     *
     * @see #isIsomorphic(Graph,Graph)
     */
    @SuppressWarnings("unchecked")
	public boolean isIsomorphic(Graph g1, Graph g2, Collection<Transformer<Graph,?>> invariants)
    {
        // Invariants are compared with equals and the loop stops at the first mismatch, so cheap
        // invariants should come first. An empty collection goes straight to the full test.
        for(Transformer trans : invariants)
        {
            if(!trans.transform(g1).equals(trans.transform(g2)))
            {
                return false;
            }
        }
        // Agreement on every invariant does not prove isomorphism, so the full search still runs.
        return isIsomorphic(g1, g2);
    }


    public boolean isInducedSubgraph(Graph smallGraph, Graph bigGraph)
    {
        // The helper returns null for FIND when no embedding exists.
        if(inducedSubgraph(smallGraph, bigGraph) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Two graphs are isomorphic, if there exists a mapping m such that each
     * Edge v,w in E(G1) -> (m(v), m(w)) in E(G2)
     * For two directed graphs G1 and G2, the same condition has to hold, while
     * for two undirected graphs G1 and G2, both (v,w) and (w,v) have to be in
     * the Edge sets.
     */
    public boolean isIsomorphic(Graph g1, Graph g2)
    {
        // findIsomorphism returns null when no map exists, and this test relies on that.
        if(findIsomorphism(g1, g2) != null)
        {
            return true;
        }
        return false;
    }

    /**
     * Uses the cached automorphisms of g if present.
     *
     * @see #findAllAutomorphisms
     */
    public int numAutomorphisms(Graph g)
    {
        // The cache is written only by findAllAutomorphisms and is never refreshed. If g has
        // changed since caching, this count describes the earlier graph.
        if(g.containsUserDatumKey(Keys.AUT))
        {
            return ((List) g.getUserDatum(Keys.AUT)).size();
        }
        return numIsomorphisms(g, g);
    }

    public Set<Vertex> orbitRepresentatives(Graph g)
    {
        // Computes all automorphisms afresh; it neither reads nor fills the Keys.AUT cache.
        return orbitRepresentatives(g, findAllIsomorphisms(g, g));
    }

    /**
     * \post Choose one Vertex of each orbit and take this as a representive
     */
    public Set<Vertex> orbitRepresentatives(Graph g, Collection<Map<Vertex, Vertex>> auts)
    {
        // Exactly one vertex is returned per distinct orbit label of the map built by orbits.
        return MapUtils.partitionRepresentatives(orbits(g, auts));
    }

    public Map<Vertex, Integer> orbits(Graph g)
    {
        return orbits(g, findAllIsomorphisms(g, g));
    }

    /**
     * The each vertex is mapped to an integer describing it's orbit. Two vertices
     * with the same orbit number are in the same orbit.
     *
     * @return <code>Map<Vertex,Integer></code>
     */
    public Map<Vertex, Integer> orbits(Graph g, Collection<Map<Vertex, Vertex>> auts)
    {
        return MapUtils.orbits(g.getVertices(), auts);
    }


    /**
     * Find all Automorphisms of g, i.e. all isomorphisms between g and g.
     * The result will be cached (with UserData.REMOVE)
     *
     * @return the list of auts; an unmodifiable view if it was cached before
     */
    public List<Map<Vertex, Vertex>> findAllAutomorphisms(Graph g)
    {
        if(g.containsUserDatumKey(Keys.AUT))
        {
            // Later calls get a read-only view of the cached list, so callers cannot alter the
            // cache through it.
            return Collections.unmodifiableList((List) g.getUserDatum(Keys.AUT));
        }
        List<Map<Vertex, Vertex>> aut = findAllIsomorphisms(g, g);
        // UserData.REMOVE means the cache is not carried over when g is copied, so a copy computes
        // its own automorphisms.
        g.addUserDatum(Keys.AUT, aut, UserData.REMOVE);
        return aut;
    }

    /**
     * Completes a partial map from vertices of the small graph to vertices
     * of the big graph.
     *
     * @return a complete map from the vertices of the small graph to vertices
     *         of the big graph that is consistent with vertMap
     * @see #completeMaps(Map,Graph,Graph)
     * @see #numCompleteMaps(Map,Graph,Graph)
     */
    public Map<Vertex, Vertex> completeMap(Map<Vertex, Vertex> vertMap, Graph smallGraph, Graph bigGraph)
    {
        // The value is null when vertMap cannot be completed.
        return (Map<Vertex, Vertex>) completeMapsHelper(vertMap, smallGraph, bigGraph, Mode.FIND, null).get(Mode.FIND);
    }

    /**
     * @return A List containing all complete maps of smaller in bigger consistent to vertexMap.
     * @see #completeMap(Map,Graph,Graph)
     * @see #completeMapsHelper(Map,Graph,Graph,Mode,Map)
     */
    public List<Map<Vertex, Vertex>> completeMaps(Map<Vertex, Vertex> vertMap, Graph smallGraph, Graph bigGraph)
    {
        return (List<Map<Vertex, Vertex>>) completeMapsHelper(vertMap, smallGraph, bigGraph, Mode.FIND_ALL, null).get(Mode.FIND_ALL);
    }

    /**
     * @see #completeMaps(Map,Graph,Graph)
     * @see #completeMap(Map,Graph,Graph)
     * @see #completeMapsHelper(Map,Graph,Graph,Mode,Map)
     */
    public int numCompleteMaps(Map<Vertex, Vertex> vertMap, Graph smallGraph, Graph bigGraph)
    {
        // The COUNT entry is an Integer; the cast unboxes it.
        return (Integer) completeMapsHelper(vertMap, smallGraph, bigGraph, Mode.COUNT, null).get(Mode.COUNT);
    }

    /**
     * @param vertMap
     * @param smallGraph
     * @param bigGraph
     * @param what
     * @param results
     * @return a map containing the result for the mode what
     */
    public abstract Map<Mode, Object> completeMapsHelper(Map<Vertex, Vertex> vertMap, Graph smallGraph, Graph bigGraph,
                                                         Mode what, Map<Mode, Object> results);

    /**
     * Method tries to find an isomorphism between <tt>g1</tt> and
     * <tt>g2</tt>
     *
     * @return A map from g1 to g2. Null if no isomorphism could be found.
     * @see #isIsomorphic(Graph,Graph)
     * @see #findAllIsomorphisms(Graph,Graph)
     * @see #numIsomorphisms(Graph,Graph)
     * @see #findIsomorphismHelper(Graph,Graph,Mode)
     */
    public Map<Vertex, Vertex> findIsomorphism(Graph g1, Graph g2)
    {
        // The value is null when g1 and g2 are not isomorphic.
        return (Map<Vertex, Vertex>) findIsomorphismHelper(g1, g2, Mode.FIND).get(Mode.FIND);
    }

    /**
     * @return the number of isomorphisms between g1 and g2
     * @see #isIsomorphic(Graph,Graph)
     * @see #findIsomorphism(Graph,Graph)
     * @see #findAllIsomorphisms(Graph,Graph)
     * @see #findIsomorphismHelper(Graph,Graph,Mode)
     */
    public int numIsomorphisms(Graph g1, Graph g2)
    {
        // The COUNT entry holds every map from g1 to g2, not just whether one exists.
        return (Integer) findIsomorphismHelper(g1, g2, Mode.COUNT).get(Mode.COUNT);
    }

    /**
     * @return A List containing all found isomorphisms
     * @see #isIsomorphic(Graph,Graph)
     * @see #findIsomorphism(Graph,Graph)
     * @see #numIsomorphisms(Graph,Graph)
     * @see #findIsomorphismHelper(Graph,Graph,Mode)
     */
    public List<Map<Vertex, Vertex>> findAllIsomorphisms(Graph g1, Graph g2)
    {
        return (List<Map<Vertex, Vertex>>) findIsomorphismHelper(g1, g2, Mode.FIND_ALL).get(Mode.FIND_ALL);
    }

    /**
     * @return a map containing the result for the mode what
     */
    protected abstract Map<Mode, ?> findIsomorphismHelper(Graph g1, Graph g2, Mode what);


    /**
     * Finds all induced subgraphs of big that are isomorphic to small.
     *
     * @return the sets of vertices of the big graph forming such subgraphs
     * @see #inducedSubgraph(Graph,Graph)
     * @see #inducedSubgraphMap(Graph,Graph)
     * @see #inducedSubgraphMaps(Graph,Graph)
     * @see #inducedSubgraphHelper(Graph,Graph,StandardVerbosifier,Mode)
     */
    public Set<Set<Vertex>> inducedSubgraphs(Graph g1, Graph g2)
    {
        // A fresh default verbosifier is used for each call.
        return inducedSubgraphs(g1, g2, new StandardVerbosifier());
    }

    /**
     * @see #inducedSubgraphs(Graph,Graph)
     */
    public Set<Set<Vertex>> inducedSubgraphs(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Set<Set<Vertex>>) inducedSubgraphHelper(small, big, verbose, Mode.FIND_ALL).get(Mode.FIND_ALL);
    }

    /**
     * @see #inducedSubgraphs(Graph,Graph)
     * @see #inducedSubgraphMap(Graph,Graph)
     * @see #inducedSubgraphMaps(Graph,Graph)
     * @see #inducedSubgraphHelper(Graph,Graph,StandardVerbosifier,Mode)
     */
    public int numInducedSubgraphs(Graph small, Graph bigGraph)
    {
        return numInducedSubgraphs(small, bigGraph, new StandardVerbosifier());
    }

    /**
     * @see #numInducedSubgraphs(Graph,Graph)
     */
    public int numInducedSubgraphs(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Integer) inducedSubgraphHelper(small, big, verbose, Mode.COUNT).get(Mode.COUNT);
    }


    public Set<Vertex> inducedSubgraph(Graph small, Graph big)
    {
        return inducedSubgraph(small, big, new StandardVerbosifier());
    }

    /**
     * @see #inducedSubgraphs(Graph,Graph)
     */
    public Set<Vertex> inducedSubgraph(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Set<Vertex>) inducedSubgraphHelper(small, big, verbose, Mode.FIND).get(Mode.FIND);
    }

    public List<Map<Vertex, Vertex>> inducedSubgraphMaps(Graph small, Graph big)
    {
        return inducedSubgraphMaps(small, big, new StandardVerbosifier());
    }

    /**
     * @see #inducedSubgraphMaps(Graph,Graph)
     */
    public List<Map<Vertex, Vertex>> inducedSubgraphMaps(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (List<Map<Vertex, Vertex>>) inducedSubgraphHelper(small, big, verbose, Mode.FIND_ALL_MAPS).get(Mode.FIND_ALL_MAPS);
    }

    public Map<Vertex, Vertex> inducedSubgraphMap(Graph small, Graph big)
    {
        return inducedSubgraphMap(small, big, new StandardVerbosifier());
    }

    /**
     * @see #inducedSubgraphMaps(Graph,Graph)
     */
    public Map<Vertex, Vertex> inducedSubgraphMap(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Map<Vertex, Vertex>) inducedSubgraphHelper(small, big, verbose, Mode.FIND_MAP).get(Mode.FIND_MAP);
    }

    /**
     * @param small
     * @param big
     * @param verbose
     * @param what
     * @return A Map containing the result for the mode what.
     * @throws UnsupportedOperationException if the operation is not supported
     */
    protected abstract Map<Mode, ?> inducedSubgraphHelper(Graph small, Graph big, StandardVerbosifier verbose,
                                                          Mode what) throws UnsupportedOperationException;


    /**
     * Find subgraph like method above.
     *
     * @see #inducedSubgraphs(Graph,Graph)
     */
    public Set<Set<Edge>> subgraphs(Graph small, Graph big)
    {
        return subgraphs(small, big, new StandardVerbosifier());
    }

    /**
     * @see #subgraphs(Graph,Graph)
     */
    public Set<Set<Edge>> subgraphs(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Set<Set<Edge>>) subgraphHelper(small, big, verbose, Mode.FIND_ALL).get(Mode.FIND_ALL);
    }

    /**
     * Writes each subgraph found, turned into a String by the transformer in
     * outputData, to the BufferedWriter in outputData. The writer is flushed
     * and closed afterwards.
     *
     * @return the number of subgraphs found
     */
    public int writeSubgraphs(Graph small, Graph big, OrderedPair<BufferedWriter, Transformer<Set<Edge>, String>> outputData)
    {
        return writeSubgraphs(small, big, new StandardVerbosifier(), outputData);
    }

    /**
     * @see #writeSubgraphs(Graph,Graph,OrderedPair)
     */
    public int writeSubgraphs(Graph small, Graph big, StandardVerbosifier verbose, OrderedPair<BufferedWriter, Transformer<Set<Edge>, String>> out)
    {
        // The OUTPUT_FILE entry holds the number of subgraphs written.
        int retval = (Integer) subgraphHelper(small, big, verbose, out, Mode.OUTPUT_FILE).get(Mode.OUTPUT_FILE);
        // Flushing and closing happen only after the helper returns normally. After this call the
        // caller's writer cannot be written to again.
        IOUtils.safeFlush(out.getFirst());
        IOUtils.safeClose(out.getFirst());
        return retval;
    }

    /**
     * @see #subgraphs(Graph,Graph)
     */
    public int numSubgraphs(Graph small, Graph big)
    {
        return numSubgraphs(small, big, new StandardVerbosifier());
    }

    /**
     * @see #numSubgraphs(Graph,Graph)
     */
    public int numSubgraphs(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Integer) subgraphHelper(small, big, verbose, Mode.COUNT).get(Mode.COUNT);
    }

    /**
     * search a subgraph in a big graph.
     * view it as containment problem.
     */
    public Set<Vertex> subgraph(Graph small, Graph big)
    {
        return subgraph(small, big, new StandardVerbosifier());
    }

    public Set<Vertex> subgraph(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Set<Vertex>) subgraphHelper(small, big, verbose, Mode.FIND).get(Mode.FIND);
    }

    /**
     * Find all maps between subgraphs.
     */
    public List<Map<Edge, Edge>> subgraphMaps(Graph small, Graph big)
    {
        return subgraphMaps(small, big, new StandardVerbosifier());
    }

    /**
     * @see #subgraphMaps(Graph,Graph)
     */
    public List<Map<Edge, Edge>> subgraphMaps(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (List<Map<Edge, Edge>>) subgraphHelper(small, big, verbose, Mode.FIND_ALL_MAPS).get(Mode.FIND_ALL_MAPS);
    }

    /**
     * @see #subgraphMaps(Graph,Graph)
     * @see #subgraphMaps(Graph,Graph,StandardVerbosifier)
     */
    public Map<Edge, Edge> subgraphMap(Graph small, Graph big)
    {
        return subgraphMap(small, big, new StandardVerbosifier());
    }

    /**
     * @see #subgraphMaps(Graph,Graph,StandardVerbosifier)
     */
    public Map<Edge, Edge> subgraphMap(Graph small, Graph big, StandardVerbosifier verbose)
    {
        return (Map<Edge, Edge>) subgraphHelper(small, big, verbose, Mode.FIND_MAP).get(Mode.FIND_MAP);
    }


    /**
     * Calls the full helper without output data.
     *
     * @see #subgraphHelper(Graph,Graph,StandardVerbosifier,OrderedPair,Mode)
     */

    protected Map<Mode, ?> subgraphHelper(Graph small, Graph big, StandardVerbosifier verbose,
                                          Mode mode) throws UnsupportedOperationException
    {
        // Passing null output data matches the precondition that only OUTPUT_FILE takes a writer.
        return subgraphHelper(small, big, verbose, null, mode);
    }

    /**
     * @param small
     * @param big
     * @param verbose
     * @param mode
     * @param outputData  contains a Buffered writer as first object, and a transformer object as second
     * @return a map containing the result for the mode
     * @throws UnsupportedOperationException if the operation is not supported
     * @pre outputData should be null, unless the mode is OUTPUT_FILE
     */
    protected abstract Map<Mode, ?> subgraphHelper(Graph small, Graph big, StandardVerbosifier verbose,
                                                   OrderedPair<BufferedWriter, Transformer<Set<Edge>, String>> outputData, Mode mode)
            throws UnsupportedOperationException;
}
