/*
 * Searches a large graph for copies of a small pattern graph, either as induced subgraphs matched
 * vertex by vertex or as ordinary subgraphs matched edge by edge, and returns the first match, all
 * matches, all mappings or a count, depending on the requested mode. Both searches work on a copy
 * of the large graph. They seed a partial mapping from each large vertex or edge in turn, grow it
 * by recursive backtracking one pattern vertex at a time, and then delete the seed from the copy
 * so later seeds cannot use it again. Symmetry breakers are built from the pattern's automorphism
 * orbits, cached on the pattern graph under SYM_BREAKERS, and checked against each candidate
 * assignment to cut down the search. Matches found in the copy are translated back to the caller's
 * vertices or edges through transformers built before copying.
 */
package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.UserData;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.AuxiliaryComparator;
import tools.IOUtils;
import tools.LexicalComparator;
import tools.MapUtils;
import tools.Tools;
import tools.pair.OrderedPair;
import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarPair;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * An implementation of a number of graph- and subgraph-related procedures, based on
 * finding automorphisms of the subgraph and supplying symmetry breakers to the
 * subgraph-identification procedure.
 */
public
  class SymmetryIsomorphism extends Isomorphism
  {
  /**
   * Constructs an empty <tt>SymmetryIsomorphism</tt> object
   */
  protected SymmetryIsomorphism ()
    {
    }
  
  /**
   * Finds subgraphs of the given graph <var>bigGraph</var> that are isomorphic to the
   * given induced subgraph <var>smallGraph</var>.
   */
  @Override
  public Map<Mode,?> inducedSubgraphHelper (Graph smallGraph, Graph bigGraph,
    StandardVerbosifier verbose, Mode mode) throws UnsupportedOperationException
    {
    // The result holds one entry keyed by mode: null until a match is found for FIND and FIND_MAP,
    // a set of vertex sets for FIND_ALL so that matches on the same vertices collapse into one, a
    // running total for COUNT and a list of maps for FIND_ALL_MAPS.
    Map<Mode,Object> result = new HashMap<Mode,Object> ();
    switch (mode)
      {
      case FIND :
      case FIND_MAP :
        result.put (mode,null);
        break;
      case FIND_ALL :
        result.put (mode,new HashSet<Set<Vertex>> ());
        break;
      case COUNT :
        result.put (mode,0);
        break;
      case FIND_ALL_MAPS :
        result.put (mode,new ArrayList<Map<Vertex,Vertex>> ());
        break;
      default :
        // Any other mode, OUTPUT_FILE included, goes to unknownMode; this vertex-based search
        // writes no file output.
        unknownMode (mode);
      }
    
    // The GetEqualTransformers allow us to get the vertices in bigGraph that are equal to
    // those in our bigGraph copy. We use these later on to map all the results back to
    // the originals we started with, in case we altered the original supergraph (see
    // below).
    final GetEqualVertexTransformer getOrigVert = new GetEqualVertexTransformer
      (bigGraph);
    // Maps each vertex of an image set back to the caller's graph through getOrigVert, which was
    // built from the uncopied bigGraph just before bigGraph is reassigned to its copy below.
    Transformer<Set<Vertex>,Set<Vertex>> getOrigVerts
      = new AuxiliaryTransformer<GetEqualVertexTransformer,Set<Vertex>,Set<Vertex>>
        (getOrigVert) {
      public Set<Vertex> transform (Set<Vertex> verts)
        {
        return Tools.mapSet (verts,getAux ());
        }
      };
    // Translation for FIND_MAP and FIND_ALL_MAPS results: keys are pattern vertices and stay as
    // they are, while the values, which are vertices of the copy, are replaced by their originals.
    Transformer<Map<Vertex,Vertex>,Map<Vertex,Vertex>> getOrigVertMap
      = new AuxiliaryTransformer<GetEqualVertexTransformer,Map<Vertex,Vertex>,
      Map<Vertex,Vertex>> (getOrigVert) {
        public Map<Vertex,Vertex> transform (Map<Vertex,Vertex> m)
          {
          return MapUtils.mapValues (m,getAux ());
          }
        };
    
    // We alter the structure of bigGraph, so first make a copy so the original isn't
    // altered.
    bigGraph = (Graph)bigGraph.copy ();
    
    // If SORT == true, then all the lists below will to be sorted in DESCENDING order
    // wrt comp
    Utils.addNeighborDegreeLists (bigGraph,Keys.NBR_DEGREES,UserData.REMOVE);
    // The pattern graph also gets neighbor-degree lists under NBR_DEGREES, so it is modified by
    // this call; allNbrDegComp reads them for its domination test and completeMapsHelper reads
    // them to break ties.
    Utils.addNeighborDegreeLists (smallGraph,Keys.NBR_DEGREES,UserData.REMOVE);
    VertexNbrDegComp allNbrDegComp = new VertexNbrDegComp (Keys.NBR_DEGREES,true);
    // Vertices compare first by degree and then, on equal degree, by their neighbor-degree lists.
    Comparator<Vertex> comp = new LexicalComparator (DegreeComparator.getInstance (),
      allNbrDegComp);
    List<Vertex> bigVerts = new ArrayList<Vertex> (bigGraph.getVertices ());
    if (SORT)
      Collections.sort (bigVerts,comp);
    
    // Number the big vertices in their current order.
    for (int i = 0;i < bigVerts.size ();i++)
      bigVerts.get (i).addUserDatum (Keys.ORDER,i,UserData.REMOVE);
    // Progress is printed about every twentieth of the seeds, e.g. every 5 for 100 vertices; below
    // 20 vertices the integer division gives 0.
    verbose.setPrintEvery (bigVerts.size () / 20);
    // Breakers are keyed only by the pattern's orbit representatives, so only those vertices are
    // tried as images of a seed; a match seeded through another vertex of the same orbit differs
    // from one seeded through its representative by an automorphism. The map is also cached on
    // smallGraph.
    Map<Vertex,Set<OrbitSymmetryBreaker>> symBreakers
      = breakSymmetriesPerVertex (smallGraph);
    List<Vertex> smallVerts = new ArrayList<Vertex> (symBreakers.keySet ());
    if (SORT)
      Collections.sort (smallVerts,comp);
    // One map object serves every seed; the recursion extends copies of it, except when the
    // pattern has a single vertex and the seed map is already complete.
    Map<Vertex,Vertex> vertMap = new HashMap<Vertex,Vertex> ();
    // Seeds are taken in sorted order from the front of the list; each pass finds every match that
    // uses bigV as the image of some representative and then deletes bigV from the copy, so each
    // later search runs on a smaller graph and never reuses an earlier seed vertex.
    while (!bigVerts.isEmpty ())
      {
      Vertex bigV = bigVerts.get (0);
      verbose.printlnIter (bigVerts.size () + " " + bigV.degree ());
      
      // See if bigV could map to anything in smallGraph
      for (int smallVIndex = 0;smallVIndex < smallVerts.size ();smallVIndex++)
        {
        Vertex smallV = smallVerts.get (smallVIndex);
        
        // Only try smallV if bigV dominates it with respect to neighbor degrees.
        if (allNbrDegComp.dominates (bigV,smallV))
          {
          // We now try mapping smallV to bigV and see if that is part of a complete
          // mapping
          vertMap.clear ();
          // The seed fixes smallV, which is why the recursion is given the breakers computed with
          // smallV held fixed.
          vertMap.put (smallV,bigV);
          if (DEBUG)
            System.out.println ("Mapping " + smallV + " to " + bigV + "("
              + bigV.getUserDatum (Keys.ORDER) + ")");
          // A null accumulator makes the helper start a fresh result for this seed; its maps still
          // point into the copy and are translated below.
          Map<Mode,Object> partialResult = completeMapsHelper (vertMap,smallGraph,
            bigGraph,mode,symBreakers.get (smallV),null);
          
          // Depending upon the mode, here is where we do something with the result. If
          // we need to find just one subgraph, then if partialResult contains one then
          // we're done, otherwise we still need to try the remaining seed vertices to
          // map to.
          switch (mode)
            {
            case FIND :
            case FIND_MAP :
              Object found = partialResult.get (mode);
              if (found != null)
                {
                // FIND returns only the image vertex set and FIND_MAP the whole map; both are
                // translated to the caller's vertices and end the whole search at the first seed
                // that yields a match.
                if (mode == Mode.FIND)
                  result.put (mode,getOrigVerts.transform (new HashSet<Vertex> (((Map<Vertex,Vertex>)
                    partialResult.get (mode)).values ())));
                else if (mode == Mode.FIND_MAP)
                  result.put (mode,getOrigVertMap.transform ((Map<Vertex,Vertex>)partialResult.get (mode)));
                else
                  unknownMode (mode);
                return result;
                }
              break;
            case FIND_ALL :
              // Map the subgraphs we found back to the original graph and add them to
              // result.
              List<Set<Vertex>> subgraphs = Tools.map ((Iterable<Set<Vertex>>)
                MapUtils.mapsToValueSets ((List<Map<Vertex,Vertex>>)
                partialResult.get (mode)),getOrigVerts);
              ((Set<Set<Vertex>>)result.get (mode)).addAll (subgraphs);
              break;
            case COUNT :
              // COUNT adds this seed's count to the total; matches that need an already removed
              // vertex cannot be found again from this seed.
              result.put (mode,((Integer)result.get (mode)).intValue ()
                + ((Integer)partialResult.get (mode)).intValue ());
              break;
            case FIND_ALL_MAPS :
              List<Map<Vertex,Vertex>> subgraphMaps = Tools.map ((List<Map<Vertex,
                Vertex>>)partialResult.get (mode),getOrigVertMap);
              ((List<Map<Vertex,Vertex>>)result.get (mode)).addAll (subgraphMaps);
              break;
            default :
              unknownMode (mode);
            }
          }
        }
      // Removing bigV from the copy keeps later seeds from finding matches through it; the
      // caller's graph is untouched because bigGraph now refers to the copy.
      bigGraph.removeVertex (bigV);
      bigVerts.remove (0);
      verbose.incrementCount (1);
      }
    
    return result;
    }
  
  /**
   * Returns the cached breakers for v if the per-vertex map is stored on g, ignoring
   * vertexTransformer in that case; the cached map has entries only for orbit representatives, so
   * any other vertex gets null there. Without a cache it computes breakers from all automorphisms
   * of g and does not store them.
   */
  public Set<OrbitSymmetryBreaker> breakSymmetries (Graph g, Vertex v,
    Transformer<Vertex,? extends Comparable> vertexTransformer)
    {
    if (g.containsUserDatumKey (Keys.SYM_BREAKERS))
      return ((Map<Vertex,Set<OrbitSymmetryBreaker>>)g.getUserDatum (Keys.SYM_BREAKERS))
        .get (v);
    else
      return breakSymmetries (g,v,findAllAutomorphisms (g),vertexTransformer);
    }
  
  /**
   * Uses the default ORDER-based ordering chosen in the two-argument version.
   */
  public Set<OrbitSymmetryBreaker> breakAllSymmetries (Graph g)
    {
    return breakAllSymmetries (g,null);
    }
  
  /**
   * Builds breakers for the pattern as a whole with no vertex fixed, as the edge-seeded search in
   * subgraphHelper needs, since an edge seed does not fix a single vertex.
   */
  public Set<OrbitSymmetryBreaker> breakAllSymmetries (Graph g,
    Transformer<Vertex,? extends Comparable> vertexTransformer)
    {
    // Without a transformer, breakers compare vertices by their ORDER user datum.
    if (vertexTransformer == null)
      vertexTransformer = new VertexUserDatumTransformer<Comparable> (Keys.ORDER);
    Set<OrbitSymmetryBreaker> breakers = new HashSet<OrbitSymmetryBreaker> ();
    List<Map<Vertex,Vertex>> remainingSymmetries
      = new ArrayList<Map<Vertex,Vertex>> (findAllAutomorphisms (g));
    // orbits labels each vertex with an orbit id; retracting inverts that into id-to-vertex-set
    // form, so orbit sizes can be compared.
    Map<Integer,Set<Vertex>> reverseOrbitMap
      = MapUtils.retractMap (orbits (g,remainingSymmetries));
    
    // Loops until a single automorphism remains, each pass fixing one more vertex. For a triangle:
    // 6 automorphisms give one orbit of size 3; fixing a vertex leaves 2 automorphisms and an
    // orbit of size 2; fixing another leaves 1, so two breakers are made.
    while (remainingSymmetries.size () > 1)
      {
      // Find the largest orbit
      Set<Vertex> curOrbit = null;
      // Between orbits of equal size the first one met in the map's iteration order wins, because
      // only a strictly larger orbit replaces curOrbit.
      for (Set<Vertex> thisOrbit : (Iterable<Set<Vertex>>)reverseOrbitMap.values ())
        if (curOrbit == null || thisOrbit.size () > curOrbit.size ())
          curOrbit = thisOrbit;
      Vertex curV = curOrbit.iterator ().next ();
      // While more than one distinct automorphism remains, some vertex is moved, so the largest
      // orbit has at least two vertices.
      assert (curOrbit.size () > 1);
      
      // Add a symmetry breaker to the set
      breakers.add (new OrbitSymmetryBreaker (curV,curOrbit,vertexTransformer));
      // Only automorphisms that fix curV survive, which splits its orbit; orbits are then
      // recomputed under the smaller group.
      remainingSymmetries = MapUtils.mapsFixing (remainingSymmetries,curV);
      reverseOrbitMap = MapUtils.retractMap (orbits (g,remainingSymmetries));
      }
    return breakers;
    }
  
  public Map<Vertex,Set<OrbitSymmetryBreaker>> breakSymmetriesPerVertex (Graph g)
    {
    return breakSymmetriesPerVertex (g,null);
    }
  
  /**
   * Computes, for each orbit representative of g, the breakers that apply when that vertex is
   * fixed. It stores the map on g so later calls, breakSymmetries among them, reuse it; a cached
   * map is returned as is, whatever transformer is passed.
   */
  public Map<Vertex,Set<OrbitSymmetryBreaker>> breakSymmetriesPerVertex (Graph g,
    Transformer<Vertex,? extends Comparable> vertexTransformer)
    {
    if (g.containsUserDatumKey (Keys.SYM_BREAKERS))
      return (Map<Vertex,Set<OrbitSymmetryBreaker>>)
        g.getUserDatum (Keys.SYM_BREAKERS);
    else
      {
      // Make some symmetry breakers
      Map<Vertex,Set<OrbitSymmetryBreaker>> symBreakers
        = new HashMap<Vertex,Set<OrbitSymmetryBreaker>> ();
      // The automorphism list is computed once and shared by all representatives.
      List<Map<Vertex,Vertex>> auts = findAllAutomorphisms (g);
      List<Vertex> smallVerts = new ArrayList<Vertex>
        (orbitRepresentatives (g,auts));
      if (vertexTransformer == null)
        vertexTransformer = new VertexUserDatumTransformer<Comparable> (Keys.ORDER);
      for (Vertex v : smallVerts)
        symBreakers.put (v,breakSymmetries (g,v,auts,vertexTransformer));
      g.addUserDatum (Keys.SYM_BREAKERS,symBreakers,UserData.REMOVE);
      return symBreakers;
      }
    }
  
  /**
   * Determines which vertices v' of the given graph g should be constrained to map to
   * vertices with a lexicographically smaller ORDER (or other user datum, as given by
   * vertexTransformer) than v in order to break all symmetries in the graph.
   */
  public Set<OrbitSymmetryBreaker> breakSymmetries (Graph g, Vertex v,
    Collection<Map<Vertex,Vertex>> symmetries,
    Transformer<Vertex,? extends Comparable> vertexTransformer)
    {
    Set<OrbitSymmetryBreaker> breakers = new HashSet<OrbitSymmetryBreaker> ();
    // v is held fixed by the caller's seed, so only automorphisms that fix v are left to break.
    List<Map<Vertex,Vertex>> remainingSymmetries
      = MapUtils.mapsFixing (symmetries,v);
    Map<Vertex,Integer> orbitMap = orbits (g,remainingSymmetries);
    Map<Integer,Set<Vertex>> reverseOrbitMap = MapUtils.retractMap (orbitMap);
    // The breadth-first order starts at v's neighbors, so breakers go to vertices close to v
    // first. Vertices not reachable from v are never visited, and the loop stops once the queue
    // empties even if symmetries remain.
    List<Vertex> q = new ArrayList<Vertex> (v.getNeighbors ());
    // Marking v visited up front keeps it out of the queue.
    Set<Vertex> visited = Tools.setWithObjects (v);
    
    // Move through the vertices as in a breadth-first search. For each, determine
    // whether it could be distinguished from any others by arbitrarily ordering them,
    // and make it so if so.
    while (remainingSymmetries.size () > 1 && q.size () > 0)
      {
      Vertex curV = q.remove (0);
      // Vertices are marked visited when dequeued, not when queued, so one vertex may sit in the
      // queue more than once; a repeat visit adds no breaker once curV has been fixed, because its
      // orbit is then a singleton.
      visited.add (curV);
      // Add the undiscovered neighbors to the queue before we proceed.
      Set<Vertex> toAdd = new HashSet<Vertex> (curV.getNeighbors ());
      toAdd.removeAll (visited);
      q.addAll (toAdd);
      
      // curOrbit is curV's orbit under the automorphisms still remaining, not under the full
      // group.
      Set<Vertex> curOrbit = reverseOrbitMap.get (orbitMap.get (curV));
      // Example: for a path a-b-c fixed at a, the reversal moves a, so only the identity remains
      // and the loop never starts; for a star fixed at its centre, the leaves form one orbit, and
      // each dequeued leaf gets a breaker until one leaf is left in it.
      if (curOrbit.size () > 1)
        {
        // Add an appropriate symmetry breaker
        breakers.add (new OrbitSymmetryBreaker (curV,curOrbit,vertexTransformer));
        remainingSymmetries = MapUtils.mapsFixing (remainingSymmetries,curV);
        orbitMap = orbits (g,remainingSymmetries);
        reverseOrbitMap = MapUtils.retractMap (orbitMap);
        }
      }
    
    return breakers;
    }
  
  /**
   * Stores the per-vertex breakers on g under SYM_BREAKERS unless they are already present.
   */
  public void addSymmetryBreakers (Graph g)
    {
    if (!g.containsUserDatumKey (Keys.SYM_BREAKERS))
      g.addUserDatum (Keys.SYM_BREAKERS,breakSymmetriesPerVertex (g),UserData.REMOVE);
    }
  
  @Override
  public Map<Mode,Object> completeMapsHelper (Map<Vertex,Vertex> vertMap,
    Graph smallGraph,Graph bigGraph,Mode mode,
    Map<Mode,Object> result)
    {
    // Uses the breakers for the first key of vertMap; with a one-entry seed map that is the seeded
    // pattern vertex, otherwise the choice follows the map's iteration order.
    return completeMapsHelper (vertMap,smallGraph,bigGraph,mode,
      breakSymmetries (smallGraph,vertMap.keySet ().iterator ().next (),null),result);
    }
  
  /**
   * Extends a partial pattern-to-big vertex map one pattern vertex at a time by backtracking,
   * requiring an induced match, and adds complete maps into result according to mode. A null
   * result marks the outermost call, which creates the accumulator; every recursive call shares
   * and mutates that same map, so matches found deep in the recursion reach the caller.
   */
  public Map<Mode,Object> completeMapsHelper (Map<Vertex,Vertex> vertMap,
    Graph smallGraph,Graph bigGraph,Mode mode,Set<OrbitSymmetryBreaker> symBreakers,
    Map<Mode,Object> result)
    {
    // Determine whether we are finished with our map and report it appropriately.
    if (result == null)
      {
      result = new HashMap<Mode,Object> ();
      switch (mode)
        {
        case FIND :
        case FIND_MAP :
          result.put (mode,null);
          break;
        case FIND_ALL :
        case FIND_ALL_MAPS :
          // Here FIND_ALL collects maps in a list, unlike inducedSubgraphHelper's set; the caller
          // turns them into vertex sets.
          result.put (mode,new ArrayList<Object> ());
          break;
        case COUNT :
          result.put (mode,0);
          break;
        default :
          unknownMode (mode);
        }
      }
    
    // The map is complete once every pattern vertex has an image; otherwise one more vertex is
    // chosen and tried against each feasible image.
    if (vertMap.size () != smallGraph.numVertices ())
      {
      Set<Vertex> mapped = vertMap.keySet ();
      
      // Find a vertex of smallGraph to map to that is maximally connected to vertMap
      List<Vertex> unmapped = new ArrayList<Vertex> (smallGraph.getVertices ());
      unmapped.removeAll (mapped);
      VertexNbrDegComp nbrDegComp = new VertexNbrDegComp (Keys.NBR_DEGREES,true);
      Vertex best = null;
      int bestNumNbrs = 0;
      int bestNumSym = 0;
      Set<Vertex> bestNbrs = null;
      // best is the unmapped vertex with the most mapped neighbors, then the one involved in the
      // most breakers, then one that dominates the current best in neighbor degrees, so the vertex
      // most constrained by the current map is mapped next.
      for (Vertex v : unmapped)
        {
        int numSymBreakers = 0;
        for (OrbitSymmetryBreaker b : symBreakers)
          if (b.involves (v))
            numSymBreakers++;
        Set<Vertex> nbrs = new HashSet<Vertex> (v.getNeighbors ());
        nbrs.retainAll (mapped);
        int numNbrs = nbrs.size ();
        if (numNbrs > bestNumNbrs)
          {
          best = v;
          bestNbrs = nbrs;
          bestNumNbrs = numNbrs;
          bestNumSym = numSymBreakers;
          }
        else if (numNbrs == bestNumNbrs)
          {
          if (numSymBreakers > bestNumSym)
            {
            best = v;
            bestNbrs = nbrs;
            bestNumNbrs = numNbrs;
            bestNumSym = numSymBreakers;
            }
          else if (best != null)
            {
            // With equal neighbor and breaker counts, v replaces best only if it dominates best in
            // neighbor degrees; without NBR_DEGREES data on v, the current best is kept.
            boolean dom = false;
            // If not have allNbrDegComp then will compare by size of neighbor degree lists
            // anyway.
            if (v.containsUserDatumKey (Keys.NBR_DEGREES))
              dom = nbrDegComp.dominates (v,best);
            if (dom)
              {
              best = v;
              bestNbrs = nbrs;
              bestNumNbrs = numNbrs;
              bestNumSym = numSymBreakers;
              }
            }
          else
            {
            // Reached only while best is still null, for the first vertex whose mapped-neighbor
            // count and breaker count are both zero.
            best = v;
            bestNbrs = nbrs;
            bestNumNbrs = numNbrs;
            bestNumSym = numSymBreakers;
            }
          }
        }
      
      // Debug output is indented by two spaces per mapped vertex to show the recursion depth.
      String debugPrefix = "";
      for (int i = 0;i < vertMap.size ();i++)
        debugPrefix += "  ";
      if (DEBUG)
        System.out.println (debugPrefix + "Best: " + best + " " + vertMap);
      
      // See to which vertices this mapping could possibly extend
      Set<Vertex> bigPossibilities = new HashSet<Vertex> (vertMap.get
        (bestNbrs.iterator ().next ()).getNeighbors ());
      // Images already in use are removed so the map stays one-to-one. The starting candidates
      // come from a mapped neighbor of best, so best must have one, which holds while the pattern
      // is connected.
      bigPossibilities.removeAll (vertMap.values ());
      // Each mapped pattern vertex filters the candidates: images of best's neighbors must be
      // adjacent to the candidate, and images of non-neighbors must not be, which enforces an
      // induced match. Example: for path a-b-c with a->x and b->y and best c, the candidates are
      // y's neighbors other than x and y, minus any neighbor of x.
      for (Vertex smallV : mapped)
        {
        Vertex bigV = vertMap.get (smallV);
        if (bestNbrs.contains (smallV))
          if (MAKE_DIRECTED)
            {
            // In directed mode direction must match: if best points to smallV, only predecessors
            // of bigV are kept, otherwise all predecessors of bigV are removed, and likewise for
            // successors.
            boolean keepPreds = best.isPredecessorOf (smallV);
            boolean keepSuccs = best.isSuccessorOf (smallV);
            Set<Vertex> preds = bigV.getPredecessors ();
            Set<Vertex> succs = bigV.getSuccessors ();
            
            if (keepPreds)
              bigPossibilities.retainAll (preds);
            else
              bigPossibilities.removeAll (preds);
            if (keepSuccs)
              bigPossibilities.retainAll (succs);
            else
              bigPossibilities.removeAll (succs);
            }
          else
            bigPossibilities.retainAll (bigV.getNeighbors ());
        else
          bigPossibilities.removeAll (bigV.getNeighbors ());
        }
      if (DEBUG && bigPossibilities.size () == 0)
        System.out.println (debugPrefix + "  REJECTED B/C NO POSS");
      
      // Add one of these possibilities to vertMap and call the function recursively.
      for (Vertex p : bigPossibilities)
        {
        if (DEBUG)
          System.out.print (debugPrefix + "Poss: " + best + "->" + p + "("
            + p.getUserDatum (Keys.ORDER) + ")");
        // Each breaker sees the current map plus the proposed pair best->p and can veto it; one
        // veto rejects p.
        boolean acceptable = true;
        // Check the vertex against the current symmetry breakers.
        for (OrbitSymmetryBreaker b : symBreakers)
          if (!b.evaluate (vertMap,best,p))
            {
            acceptable = false;
            break;
            }
        if (acceptable)
          {
          if (DEBUG)
            System.out.println (" ACCEPTED");
          // Each accepted candidate extends its own copy, so sibling candidates all start from the
          // same unextended map.
          Map<Vertex,Vertex> newMap = new HashMap<Vertex,Vertex> (vertMap);
          newMap.put (best,p);
          completeMapsHelper (newMap,smallGraph,bigGraph,mode,symBreakers,result);
          
          // If we were trying to find one subgraph and we found one, then that
          // is our result, so we're done. Otherwise, keep trying other possible
          // maps.
          if ((mode == Mode.FIND || mode == Mode.FIND_MAP)
            && result.get (mode) != null)
            return result;
          }
        else
          if (DEBUG)
            System.out.println (" REJECTED");
        }
      }
    else
      {
      // Complete maps are stored by reference: the FIND modes record the map and return, the list
      // modes append it, and COUNT adds one.
      switch (mode)
        {
        case FIND :
        case FIND_MAP :
          result.put (mode,vertMap);
          return result;
        case FIND_ALL :
        case FIND_ALL_MAPS :
          ((List<Map<Vertex,Vertex>>)result.get (mode)).add (vertMap);
          return result;
        case COUNT :
          result.put (mode,((Integer)result.get (mode)).intValue () + 1);
          return result;
        default :
          unknownMode (mode);
        }
      }
    // Also reached after all candidates are exhausted, returning the shared accumulator, which
    // this call leaves unchanged when nothing matched.
    return result;
    }
  
  /**
   * Isomorphism between whole graphs is handed to MappingIsomorphism's singleton.
   */
  @Override
  protected Map<Mode,?> findIsomorphismHelper (Graph g1, Graph g2, Mode mode)
    {
    // Call the MappingIsomorphism method, since they should be equivalent.
    return MappingIsomorphism.getInstance ().findIsomorphismHelper (g1,g2,mode);
    }
  
  /**
   * Finds subgraphs of the given graph <var>bigGraph</var> that are isomorphic to the
   * given subgraph <var>smallGraph</var>.
   */
  @Override
  public Map<Mode,?> subgraphHelper (Graph smallGraph, Graph bigGraph,
    StandardVerbosifier verbose, OrderedPair<BufferedWriter,
      Transformer<Set<Edge>,String>> outputData, Mode mode)
    throws UnsupportedOperationException
    {
    // Set up as in the vertex search, except that matches are edge sets or edge maps and
    // OUTPUT_FILE keeps a count of lines written.
    Map<Mode,Object> result = new HashMap<Mode,Object> ();
    switch (mode)
      {
      case FIND :
      case FIND_MAP :
        result.put (mode,null);
        break;
      case FIND_ALL :
        result.put (mode,new HashSet<Set<Edge>> ());
        break;
      case COUNT :
      case OUTPUT_FILE:
        result.put (mode,0);
        break;
      case FIND_ALL_MAPS :
        result.put (mode,new ArrayList<Map<Edge,Edge>> ());
        break;
      default :
        unknownMode (mode);
      }
    
    // See inducedSubgraphHelper above for what these next steps do
    final GetEqualEdgeTransformer getOrigEdge = new GetEqualEdgeTransformer (bigGraph);
    // Translates copy edges back to the caller's edges, using getOrigEdge, which was built from
    // the uncopied bigGraph before it is replaced below.
    Transformer<Set<Edge>,Set<Edge>> getOrigEdges
      = new AuxiliaryTransformer<GetEqualEdgeTransformer,Set<Edge>,Set<Edge>>
        (getOrigEdge) {
      public Set<Edge> transform (Set<Edge> verts)
        {
        return Tools.mapSet (verts,getAux ());
        }
      };
    Transformer<Map<Edge,Edge>,Map<Edge,Edge>> getOrigEdgeMap
      = new AuxiliaryTransformer<GetEqualEdgeTransformer,Map<Edge,Edge>,
      Map<Edge,Edge>> (getOrigEdge) {
        public Map<Edge,Edge> transform (Map<Edge,Edge> m)
          {
          return MapUtils.mapValues (m,getAux ());
          }
        };
    // Only edges are removed from this copy later; its vertices stay.
    bigGraph = (Graph)bigGraph.copy ();
    
    Utils.addNeighborDegreeLists (bigGraph,Keys.NBR_DEGREES,UserData.REMOVE);
    Utils.addNeighborDegreeLists (smallGraph,Keys.NBR_DEGREES,UserData.REMOVE);
    VertexNbrDegComp allNbrDegComp = new VertexNbrDegComp (Keys.NBR_DEGREES,true);
    Comparator<Vertex> comp = new LexicalComparator (DegreeComparator.getInstance (),
      allNbrDegComp);
    
    // If SORT == true, then all the lists below will to be sorted in DESCENDING order
    // wrt comp
    final Comparator<Edge> edgeComp = new AuxiliaryComparator<Comparator<Vertex>,Edge>
      (comp) {
      // Orients each edge so its first endpoint is the greater under comp, so an edge is keyed by
      // the pair (greater endpoint, lesser endpoint); pairs are then compared on the greater
      // endpoints first and on the lesser ones only when those tie.
      public int compare (Edge o1, Edge o2)
        {
        SimilarOrderedPair<Vertex> endpts1 = SimilarOrderedPair.ensureOrdered
          (Utils.getEndpoints (o1));
        if (getAux ().compare (endpts1.getFirst (),
          endpts1.getSecond ()) < 0)
          endpts1 = endpts1.reverse ();
        SimilarOrderedPair<Vertex> endpts2 = SimilarOrderedPair.ensureOrdered
          (Utils.getEndpoints (o2));
        if (getAux ().compare (endpts2.getFirst (),
          endpts2.getSecond ()) < 0)
          endpts2 = endpts2.reverse ();
        int compBig = getAux ().compare (endpts1.getFirst (),
          endpts2.getFirst ());
        if (compBig != 0)
          return compBig;
        else
          return getAux ().compare (endpts1.getSecond (),
            endpts2.getSecond ());
        }
      };
    
    List<Edge> bigEdges = new ArrayList<Edge> (bigGraph.getEdges ());
    if (SORT)
      Collections.sort (bigEdges,edgeComp);
    
    // ORDER numbers follow getVertices order here, not the sorted edge order; the default vertex
    // transformer of the breakers reads this datum.
    int isoOrder = 0;
    for (Vertex v : (Iterable<Vertex>) bigGraph.getVertices ())
      v.addUserDatum (Keys.ORDER,isoOrder++,UserData.REMOVE);
    final VertexUserDatumTransformer isoOrderTransformer
      = new VertexUserDatumTransformer<Object> (Keys.ORDER);
    verbose.setPrintEvery (bigEdges.size () / 20);
    // No vertex is fixed by an edge seed, so one breaker set for the whole pattern is used for
    // every seed.
    Set<OrbitSymmetryBreaker> symBreakers = breakAllSymmetries (smallGraph);
    if (DEBUG)
      System.out.println (symBreakers);
    List<Vertex> smallVerts = new ArrayList<Vertex> (smallGraph.getVertices ());
    List<Edge> smallEdges = new ArrayList<Edge> (smallGraph.getEdges ());
    if (SORT)
      Collections.sort (smallEdges,edgeComp);
    // One EdgeMap is cleared and reseeded for each seed; the recursion extends copies of it.
    EdgeMap edgeMap = new EdgeMap ();
    // Each pass seeds with the first remaining big edge, finds every match through it, and removes
    // it from the copy so later searches cannot use it.
    while (!bigEdges.isEmpty ())
      {
      Edge bigE = bigEdges.get (0);
      SimilarOrderedPair<Vertex> bigEndpts = SimilarOrderedPair.ensureOrdered
        (Utils.getEndpoints (bigE));
      // Whether bigE is directed decides how many orientations of each pattern edge are tried
      // below.
      boolean directed = (bigE instanceof DirectedEdge);
      verbose.printlnIter (bigEdges.size () + "");
      for (int smallEIndex = 0;smallEIndex < smallEdges.size ();smallEIndex++)
        {
        Edge smallE = smallEdges.get (smallEIndex);
        SimilarOrderedPair<Vertex> smallEndpts = SimilarOrderedPair.ensureOrdered
          (Utils.getEndpoints (smallE));
        // Undirected edges are tried in both orientations.
        for (int flip = 0;flip < (directed ? 1 : 2);flip++)
          {
          // flip 1 reverses smallEndpts for the second try; the next pattern edge recomputes it,
          // so the reversal does not carry over.
          if (flip == 1)
            smallEndpts = smallEndpts.reverse ();
          if (allNbrDegComp.dominates (bigEndpts.getFirst (),smallEndpts.getFirst ())
            && allNbrDegComp.dominates (bigEndpts.getSecond (),smallEndpts.getSecond ()))
            {
            if (DEBUG)
              System.out.println ("Mapping " + smallEndpts + " to " + bigEndpts + "("
                + Tools.map (bigEndpts,isoOrderTransformer) + ")");
            // The seed maps both endpoints at once, and the breakers are checked on the resulting
            // two-vertex map before any search, so seeds they forbid are skipped.
            edgeMap.clear ();
            edgeMap.put (smallEndpts,bigEndpts);
            boolean accepted = true;
            for (OrbitSymmetryBreaker osb : symBreakers)
              {
              Map<Vertex,Vertex> vertMap = edgeMap.getVertMap ();
              if (DEBUG)
                System.out.println ("CHECKING SYMBREAKER: " + osb + " against "
                  + edgeMap);
              if (!osb.evaluate (vertMap))
                {
                accepted = false;
                if (DEBUG)
                  System.out.println ("  REJECTED");
                break;
                }
              }
            
            if (accepted)
              {
              if (DEBUG)
                System.out.println ("Mapping " + smallEndpts + " to " + bigEndpts);
              // A fresh accumulator for this seed; its counts and maps are merged into result
              // below.
              Map<Mode,Object> partialResult = completeEdgeMapsHelper (edgeMap,
                smallGraph,bigGraph,mode,symBreakers,null,outputData);
              if (DEBUG)
                System.out.println ("PARTIAL RESULT: " + partialResult);
              switch (mode)
                {
                case FIND :
                case FIND_MAP :
                  Object found = partialResult.get (mode);
                  if (found != null)
                    {
                    if (mode == Mode.FIND)
                      result.put (mode,getOrigEdges.transform (new HashSet<Edge> (((Map<Edge,Edge>)
                        partialResult.get (mode)).values ())));
                    else if (mode == Mode.FIND_MAP)
                      result.put (mode,getOrigEdgeMap.transform ((Map<Edge,Edge>)partialResult.get (mode)));
                    else
                      unknownMode (mode);
                    return result;
                    }
                  break;
                case FIND_ALL :
                  List<Set<Edge>> subgraphs = Tools.map ((Iterable<Set<Edge>>)
                    MapUtils.mapsToValueSets ((List<Map<Edge,Edge>>)
                    partialResult.get (mode)),getOrigEdges);
                  ((Set<Set<Edge>>)result.get (mode)).addAll (subgraphs);
                  break;
                case COUNT :
                // OUTPUT_FILE lines are already written inside the recursion, so only their count
                // is summed here.
                case OUTPUT_FILE:
                  result.put (mode,((Integer)result.get (mode)).intValue ()
                    + ((Integer)partialResult.get (mode)).intValue ());
                  break;
                case FIND_ALL_MAPS :
                  List<Map<Edge,Edge>> subgraphMaps = Tools.map
                    ((List<Map<Edge,Edge>>)
                    partialResult.get (mode),getOrigEdgeMap);
                  ((List<Map<Edge,Edge>>)result.get (mode)).addAll (subgraphMaps);
                  break;
                default :
                  unknownMode (mode);
                }
              }
            }
          }
        }
      // Diagnostic print when the seed edge is missing from the copy.
      if (!bigGraph.getEdges ().contains (bigE))
        System.out.println ("BAD EDGE: " + bigE);
      // Removing bigE keeps later seeds from building a match that uses it; its endpoints stay in
      // the copy.
      bigGraph.removeEdge (bigE);
      bigEdges.remove (0);
      verbose.incrementCount (1);
      }
    
    return result;
    }
  
  /**
   * Edge version of the backtracking: grows the vertex map behind edgeMap, requiring only that
   * pattern edges go to big edges, not that non-edges go to non-edges, and records each pattern
   * edge's image once its second endpoint is mapped. The shared result map and the null first call
   * work as in completeMapsHelper; outputData supplies the writer and line format for OUTPUT_FILE.
   */
  public Map<Mode,Object> completeEdgeMapsHelper (EdgeMap edgeMap,
    Graph smallGraph,Graph bigGraph,Mode mode,Set<OrbitSymmetryBreaker> symBreakers,
    Map<Mode,Object> result, OrderedPair<BufferedWriter,
      Transformer<Set<Edge>,String>> outputData)
    {
    // Determine whether we are finished with our map and report it appropriately.
    if (result == null)
      {
      result = new HashMap<Mode,Object> ();
      switch (mode)
        {
        case FIND :
        case FIND_MAP :
          result.put (mode,null);
          break;
        case FIND_ALL :
        case FIND_ALL_MAPS :
          result.put (mode,new ArrayList<Object> ());
          break;
        case COUNT :
        case OUTPUT_FILE:
          result.put (mode,0);
          break;
        default :
          unknownMode (mode);
        }
      }
    
    // Completion is judged by the number of mapped vertices; any missing edge images are filled in
    // afterwards.
    if (edgeMap.numVertices () != smallGraph.numVertices ())
      {
      Map<Vertex,Vertex> vertMap = edgeMap.getVertMap ();
      Set<Vertex> mapped = vertMap.keySet ();
      
      // Find a vertex of smallGraph to map to that is maximally connected to vertMap
      List<Vertex> unmapped = new ArrayList<Vertex> (smallGraph.getVertices ());
      unmapped.removeAll (mapped);
      VertexNbrDegComp nbrDegComp = new VertexNbrDegComp (Keys.NBR_DEGREES,true);
      Vertex best = null;
      int bestNumNbrs = 0;
      int bestNumSym = 0;
      Set<Vertex> bestNbrsMapped = null;
      // best is chosen as in completeMapsHelper: most mapped neighbors first, then breaker
      // involvement, then neighbor-degree domination.
      for (Vertex v : unmapped)
        {
        int numSymBreakers = 0;
        for (OrbitSymmetryBreaker b : symBreakers)
          if (b.involves (v))
            numSymBreakers++;
        Set<Vertex> nbrs = new HashSet<Vertex> (v.getNeighbors ());
        nbrs.retainAll (mapped);
        int numNbrs = nbrs.size ();
        if (numNbrs > bestNumNbrs)
          {
          best = v;
          bestNbrsMapped = nbrs;
          bestNumNbrs = numNbrs;
          }
        else if (numNbrs == bestNumNbrs)
          {
          if (numSymBreakers > bestNumSym)
            {
            best = v;
            bestNbrsMapped = nbrs;
            bestNumNbrs = numNbrs;
            }
          else if (best != null)
            {
            boolean dom = false;
            // If not have allNbrDegComp then will compare by size of neighbor degree
            // lists anyway.
            if (v.containsUserDatumKey (Keys.NBR_DEGREES))
              dom = nbrDegComp.dominates (v,best);
            if (dom)
              {
              best = v;
              bestNbrsMapped = nbrs;
              bestNumNbrs = numNbrs;
              }
            }
          else
            {
            best = v;
            bestNbrsMapped = nbrs;
            bestNumNbrs = numNbrs;
            }
          }
        }
      
      String debugPrefix = "";
      for (int i = 0;i < vertMap.size ();i++)
        debugPrefix += "  ";
      if (DEBUG)
        System.out.println (debugPrefix + "Best: " + best + " " + vertMap);
      
      // See to which vertices this mapping could possibly extend
      Set<Vertex> bigPossibilities = new HashSet<Vertex> (vertMap.get
        (bestNbrsMapped.iterator ().next ()).getNeighbors ());
      bigPossibilities.removeAll (vertMap.values ());
      // Only adjacency to the images of best's mapped neighbors is required; non-neighbors impose
      // nothing, since extra edges among the images are allowed in a non-induced match.
      for (Vertex smallV : mapped)
        {
        Vertex bigV = vertMap.get (smallV);
        if (bestNbrsMapped.contains (smallV))
          if (MAKE_DIRECTED)
            {
            // If best points to smallV, the candidate must be a predecessor of bigV; if smallV
            // points to best, it must be a successor; an edge each way requires both.
            boolean keepPreds = best.isPredecessorOf (smallV);
            boolean keepSuccs = best.isSuccessorOf (smallV);
            Set<Vertex> preds = bigV.getPredecessors ();
            Set<Vertex> succs = bigV.getSuccessors ();
            
            if (keepPreds)
              bigPossibilities.retainAll (preds);
            if (keepSuccs)
              bigPossibilities.retainAll (succs);
            }
          else
            bigPossibilities.retainAll (bigV.getNeighbors ());
        }
      if (DEBUG && bigPossibilities.size () == 0)
        System.out.println (debugPrefix + "  REJECTED B/C NO POSS");
      
      // Add one of these possibilities to vertMap and call the function recursively.
      for (Vertex p : bigPossibilities)
        {
        if (DEBUG)
          System.out.print (debugPrefix + "Poss: " + best + "->" + p + "("
            + p.getUserDatum (Keys.ORDER) + ")");
        boolean acceptable = true;
        // Check the vertex against the current symmetry breakers.
        for (OrbitSymmetryBreaker b : symBreakers)
          {
           if (DEBUG)
            System.out.println ("CHECKING SYMBREAKER: " + b + " against "
              + vertMap + " + " + best + "=" + p);
          // Each breaker can veto the proposed pair best->p given the current map; one veto
          // rejects p.
          if (!b.evaluate (vertMap,best,p))
            {
            acceptable = false;
            break;
            }
          }
        if (acceptable)
          {
          if (DEBUG)
            System.out.println (" ACCEPTED");
          // The new EdgeMap copies the old one, so the caller's map and sibling candidates are
          // unaffected.
          EdgeMap newMap = new EdgeMap (edgeMap);
          // Map each edge between best and an already-mapped vertex.
          for (Edge e : (Iterable<Edge>) best.getIncidentEdges ())
            {
            SimilarPair<Vertex> endpts = Utils.getEndpoints (e);
            if (mapped.contains (endpts.getOther (best)))
              {
              // The image pair keeps the endpoint order of endpts: each endpoint takes its
              // existing image, and best, which has none yet, takes p.
              Vertex[] endptImgs = new Vertex [2];
              for (int i = 0;i < 2;i++)
                {
                endptImgs [i] = vertMap.get (endpts.get (i));
                if (endptImgs [i] == null || endpts.get (i).equals (best))
                  endptImgs [i] = p;
                }
              // The key is the ordered endpoint pair of the pattern edge, the same form used when
              // seeds are put.
              newMap.put (SimilarOrderedPair.ensureOrdered
                (endpts),new SimilarOrderedPair<Vertex> (endptImgs));
              }
            }
          
          completeEdgeMapsHelper (newMap,smallGraph,bigGraph,mode,symBreakers,result,
            outputData);
          
          // If we were trying to find one subgraph and we found one, then that
          // is our result, so we're done. Otherwise, keep trying other possible
          // maps.
          if ((mode == Mode.FIND || mode == Mode.FIND_MAP)
            && result.get (mode) != null)
            {
            return result;
            }
          }
        else
          if (DEBUG)
            System.out.println (" REJECTED");
        }
      }
    else
      {
      // Any pattern edge still lacking an image is looked up between the images of its endpoints,
      // and the map is dropped if any such edge is missing.
      boolean completeMap = true;
      if (edgeMap.numEdges () < smallGraph.numEdges ())
        for (Edge e : (Iterable<Edge>) smallGraph.getEdges ())
          {
          if (!edgeMap.containsKey (e))
            {
            SimilarPair<Vertex> endpts = Utils.getEndpoints (e);
            
            // findEdge gives the big edge joining the two images, or null when they are not
            // adjacent.
            Edge img = edgeMap.getVertex (endpts.getFirst ()).findEdge
              (edgeMap.getVertex (endpts.getSecond ()));
            if (img != null)
              edgeMap.forcePut (e,img);
            else
              {
              completeMap = false;
              break;
              }
            }
          }
      if (completeMap)
        {
        // Unlike completeMapsHelper, the stored map is the EdgeMap itself, holding pattern-to-big
        // edges; a map with a missing edge image is discarded without being counted.
        switch (mode)
          {
          case FIND :
          case FIND_MAP :
            result.put (mode,edgeMap);
            return result;
          case FIND_ALL :
          case FIND_ALL_MAPS :
            ((List<Map<Edge,Edge>>)result.get (mode)).add (edgeMap);
            return result;
          case COUNT :
            result.put (mode,((Integer)result.get (mode)).intValue () + 1);
            return result;
          case OUTPUT_FILE :
            // Writes one line describing the image edge set through outputData's transformer, then
            // counts it.
            IOUtils.writeLineSafe (outputData.getFirst (),outputData.getSecond ()
              .transform (new HashSet<Edge> (edgeMap.values ())));
            result.put (mode,((Integer)result.get (mode)).intValue () + 1);
            return result;
          default :
            unknownMode (mode);
          }
        }
      }
    return result;
    }
  
  /**
   * Returns the singleton for the <tt>SymmetryIsomorphism</tt> class.
   * @return The singleton for the <tt>SymmetryIsomorphism</tt> class.
   */
  public static SymmetryIsomorphism getInstance ()
    {
    // Created on the first call and reused afterwards.
    if (theInstance == null)
      theInstance = new SymmetryIsomorphism ();
    return theInstance;
    }
  
  /**
   * Holds the singleton; null until getInstance first runs.
   */
  private static SymmetryIsomorphism theInstance = null;

  }
