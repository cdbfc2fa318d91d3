package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.Pair;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.MapUtils;
import tools.Tools;
import tools.pair.OrderedPair;
import tools.transformer.ConstantTransformer;
import tools.transformer.EqualsTwoTransformer;
import tools.transformer.Transformer;
import tools.transformer.TwoTransformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * A class for combinatorially generating the mappings that reflect the connectivity of two graphs.
 */

public class CombinatorialIsomorphism extends Isomorphism
{
    /**
     * Created lazily on the first getInstance call. The constructor is protected, so instances
     * come only from getInstance or a subclass.
     */
    private static CombinatorialIsomorphism theInstance;
    
    protected CombinatorialIsomorphism() {}
    
    /**
     * Returns the one shared instance, creating it on first use.
     */
    public static CombinatorialIsomorphism getInstance()
    {
        if ( theInstance == null )
        {
            theInstance = new CombinatorialIsomorphism();
        }
        return theInstance;
    }

    /**
     * Brute-force search. Each permutation within a degree class is combined across classes, and
     * every resulting full map is tested. For classes of sizes 3 and 2 that is 3! * 2! = 12
     * candidate maps, so cost grows factorially with class size.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected Map<Mode, Object> findIsomorphismHelper( Graph g1, Graph g2, Mode mode )
    {
        // The result holds one entry keyed by mode. FIND maps to null or the first isomorphism
        // found, FIND_ALL to a list of maps, and COUNT to an Integer. These initial values are
        // what the early return below hands back.
        Map<Mode, Object> result = new HashMap<Mode, Object>();
        switch( mode )
        {
            case FIND:
                result.put( mode, null );
                break;
            case FIND_ALL:
                result.put( mode, new ArrayList<Map<Vertex, Vertex>>() );
                break;
            case COUNT:
                result.put( mode, 0 );
        }
        
        // complete the degree lists and sort
        Graph[] graph = { g1, g2 };
        SimpleDegreeDistribution[] dd = new SimpleDegreeDistribution[2];
        for ( int i = 0; i < 2; i++ )
        {
            dd[i] = new SimpleDegreeDistribution( graph[i] );
        }
        // different degree distributions means no isomorphism is possible
        if ( !dd[0].equals( dd[1] ) )
        {
            // The result still holds its initial null, empty list or 0.
            return result;
        }

        // if the two graphs have the same degree distribution, then we simply find all isomorphisms, which include only
        // mappings of vertices to vertices of the same degree but no other mappings (i.e. no adding or losing vertices
        // for some mappings at the expense of others).

        /*
         * The process is as follows: 1) form a partial map between each pair of vertices of the same degree 2) take
         * all possible combinations of these maps, which yields all the combinations that contain the correct number
         * of each degree; i.e. for each combination, the number of vertices in the combination == number of vertices in
         * the graph. 3) for each combination, test if it has the proper connectivity 4) collect some data
         */

        // find the partial maps
        List<List<Map<Vertex, Vertex>>> partialMapsByDegree = new ArrayList<List<Map<Vertex, Vertex>>>();
        // Degrees are taken from g1 only. This relies on the equal distributions giving g2 the
        // same degrees with the same number of vertices each.
        for ( int d : dd[0].getDegrees() )
        {
            List<List<Vertex>> verts = new ArrayList<List<Vertex>>();
            for ( int i = 0; i < 2; i++ )
            {
                // The vertex sets are copied into lists so that g1's vertices have one fixed order
                // for every permutation built below.
                verts.add( new ArrayList<Vertex>( dd[i].verticesWithDegree( d ) ) );
            }
            List<Map<Vertex, Vertex>> partialMaps = new ArrayList<Map<Vertex, Vertex>>();
            // Pairing each permutation of g2's vertices with g1's fixed order yields every
            // bijection within this degree class exactly once.
            for ( List<Vertex> perm : Tools.allPerms( verts.get( 1 ) ) )
            {
                Map<Vertex, Vertex> pMap = new HashMap<Vertex, Vertex>();
                for ( int j = 0; j < perm.size(); j++ )
                {
                    // This assumes both lists have the same length, which the equal distributions
                    // provide for each degree.
                    pMap.put( verts.get( 0 ).get( j ), perm.get( j ) );
                }
                partialMaps.add( pMap );
            }
            partialMapsByDegree.add( partialMaps );
        }
        // find all possible maps
        List<List<Map<Vertex, Vertex>>> possibilities = Tools.allCombos( partialMapsByDegree );
        // iterate through them and find which ones preserve connectivity
        for ( List<Map<Vertex, Vertex>> partialMaps : possibilities )
        {
            // The partial maps cover disjoint degree classes, so their union is a full map from
            // g1's vertices to g2's.
            Map<Vertex, Vertex> thisMap = MapUtils.union( partialMaps );
            if ( !preservesConnectivity( thisMap ) )
            {
                // connectivity is violated; this is not an isomorphism
                continue;
            }
            // no violation of connectivity; this is actually an isomorphism!
            switch( mode )
            {
                case FIND:
                    // FIND stops at the first map that passes.
                    result.put( mode, thisMap );
                    return result;
                case FIND_ALL:
                    ( (List<Map<Vertex, Vertex>>)result.get( mode ) ).add( thisMap );
                    break;
                case COUNT:
                    // The count is stored boxed, so it is read back and replaced on each hit.
                    result.put( mode, ( (Integer)result.get( mode ) ).intValue() + 1 );
            }
        }
        return result;
    }

    /**
     * Tells if the given map preserves the connectivity of the graph pair over which it maps
     * 
     * Assumes the map is defined over the vertices of two graphs. For every edge between the vertices in the first
     * graph, the two vertices to which they map must also share an edge.
     * 
     * @param graphMap
     *            a map from vertices of a graph <code>g1</code> to vertices of a graph <code>g2</code>
     * @return true if for every <code>(v1, v2)</code> edge of <code>g1</code> there is an edge between
     *         <code>graphMap(v1)</code> and <code>graphMap(v2)</code> in <code>g2</code>, false otherwise
     */
    public boolean preservesConnectivity( Map<Vertex, Vertex> graphMap )
    {
        // Every edge gets the constant label 0 and labels are compared for equality, so the label
        // test always passes and only edge existence matters.
        return preservesLabelledConnectivity( graphMap, new ConstantTransformer<Edge, Integer>( 0 ),
            new EqualsTwoTransformer<Integer>() );
    }

    /**
     * Tells if the given map preserves the labeled connectivity of the graph pair over which it maps
     * 
     * Assumes the map is defined over the vertices of two graphs. For every edge between the vertices in the first
     * graph, the two vertices to which they map must also share an edge; additionally, the second function
     * indicates whether the labels on the respective edges are comparable.
     * 
     * @param graphMap
     *            a map from vertices of a graph <code>g1</code> to vertices of a graph <code>g2</code>
     * @param edgeLabeller
     *            a function from edges of the graphs to some labels
     * @param labelEquals
     *            a function from pairs of labels to a boolean indicating if the labels are comparable
     * @return true if for every <code>(v1, v2)</code> edge of <code>g1</code> there is an edge between
     *         <code>graphMap(v1)</code> and <code>graphMap(v2)</code> in <code>g2</code>
     */
    public < L > boolean preservesLabelledConnectivity( Map<Vertex, Vertex> graphMap, Transformer<Edge, L> edgeLabeller, TwoTransformer<L, L, Boolean> labelEquals )
    {
        // Every endpoint of these edges must be a key of graphMap. An unmapped endpoint leaves its
        // image null, and the findEdge call below then throws.
        Set<Edge> edges = Utils.getEdges( graphMap.keySet() );
        for ( Edge e : edges )
        {
            // the image of the connected vertices
            Vertex v1Img = null;
            Vertex v2Img = null;

            // check if it's a directed graph
            if ( e instanceof DirectedEdge )
            {
                DirectedEdge d = (DirectedEdge)e;
                // The source and destination are kept in order, so the image edge is looked up
                // from the source's image to the destination's image.
                v1Img = graphMap.get( d.getSource() );
                v2Img = graphMap.get( d.getDest() );
            } else
            {
                Pair endpts = e.getEndpoints();
                v1Img = graphMap.get( endpts.getFirst() );
                v2Img = graphMap.get( endpts.getSecond() );
            }

            /*
             * Find the edge between the connected vertices. If there's none, we've found nonpreservation. If
             * labelEquals tells us the labels aren't equal, we've also found nonpreservation.
             */
            Edge eImg = v1Img.findEdge( v2Img );
            // The labeller is applied to the g1 edge first and its image second. labelEquals
            // receives them in that order.
            if ( eImg == null || !labelEquals.transform( edgeLabeller.transform( e ), edgeLabeller.transform( eImg ) ) )
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Tells if the given map preserves the connectivity of the graph pair over which it maps, and has no edges of
     * <code>g2</code> except to those of <code>g1</code>
     * 
     * Assumes the map is defined bijectively over the vertices of two graphs. For every edge between the vertices in
     * the first graph, the two vertices to which they map must also share an edge and vice versa.
     * 
     * @param graphMap
     *            a map from vertices of a graph <code>g1</code> to vertices of a graph <code>g2</code>
     * @return true if for every <code>(v1, v2)</code> edge of <code>g1</code> there is an edge between
     *         <code>graphMap(v1)</code> and <code>graphMap(v2)</code> in <code>g2</code>, and likewise for edges of
     *         <code>g2</code>
     */
    public boolean sameConnectivity( Map<Vertex, Vertex> graphMap )
    {
        return sameLabelledConnectivity( graphMap, new ConstantTransformer<Edge, Integer>( 0 ),
            new EqualsTwoTransformer<Integer>() );
    }

    /**
     * Tells if the given map preserves the labelled connectivity of the graph pair over which it maps, and has no edges
     * of <code>g2</code> except to those of <code>g1</code>
     * 
     * Assumes the map is defined bijectively over the vertices of two graphs. For every edge between the vertices in
     * the first graph, the two vertices to which they map must also share an edge and vice versa.
     * 
     * @param graphMap
     *            a map from vertices of a graph <code>g1</code> to vertices of a graph <code>g2</code>
     * @param edgeLabeller
     *            a function from edges of the graphs to some labels
     * @param labelEquals
     *            a function from pairs of labels to a boolean indicating if the labels are comparable
     * @return true if for every <code>(v1, v2)</code> edge of <code>g1</code> there is an edge between
     *         <code>graphMap(v1)</code> and <code>graphMap(v2)</code> in <code>g2</code>, and likewise for edges of
     *         <code>g2</code>
     */
    public < L > boolean sameLabelledConnectivity( Map<Vertex, Vertex> graphMap, Transformer<Edge, L> edgeLabeller, TwoTransformer<L, L, Boolean> labelEquals )
    {
        // Injectivity is tested first so that the inverse map is only built when it is well
        // defined. The inverse pass checks that every edge among the images comes back to an edge
        // of g1.
        if ( MapUtils.isInjective( graphMap ) && preservesLabelledConnectivity( graphMap, edgeLabeller, labelEquals )
             && preservesLabelledConnectivity( MapUtils.inverseMap( graphMap ), edgeLabeller, labelEquals ) )
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Completing a partial map is not supported by this class.
     */
    @Override
    public Map<Mode, Object> completeMapsHelper( Map<Vertex, Vertex> vertMap, Graph g1, Graph g2, Mode mode,
                                                 Map<Mode, Object> result)
    {
        throw new UnsupportedOperationException(
            "Combinatorially completing a graph injection would take too long, so it remains unimplemented.  "
                            + "Try MappingIsomorphism or SymmetryIsomorphism instead." );
    }

    @Override
    protected Map<Mode, ?> inducedSubgraphHelper( Graph g1, Graph g2, StandardVerbosifier verbose,
                                                         Mode mode ) throws UnsupportedOperationException
    {
        // Induced subgraph search is not supported by this class.
        throw new UnsupportedOperationException( "Combinatorial subgraph finding would take too long, so it remains " +
            "unimplemented.  Try MappingIsomorphism or SymmetryIsomorphism instead." );
    }

    @Override
    protected Map<Mode, ?> subgraphHelper( Graph g1, Graph g2, StandardVerbosifier verbose,
                                           OrderedPair<BufferedWriter, Transformer<Set<Edge>, String>> outputData,
                                           Mode mode ) throws UnsupportedOperationException
    {
        // Subgraph search is not supported by this class.
        throw new UnsupportedOperationException();
    }
}
