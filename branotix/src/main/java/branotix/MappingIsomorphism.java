package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.utils.PredicateUtils;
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

import tools.LexicalComparator;
import tools.MapUtils;
import tools.Tools;
import tools.pair.OrderedPair;
import tools.pair.SimilarPair;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

/**
 * Recursive, mapping-based algorithm for finding isomorphisms and subgraph isomorphisms.
 */
public class MappingIsomorphism extends Isomorphism {
	/**
	 * Created lazily by the first getInstance call; every later call returns that same object.
	 */
	private static MappingIsomorphism theInstance = null;

	protected MappingIsomorphism() {
	}

	/**
	 * @return a singleton copy of this object
	 */
	public static MappingIsomorphism getInstance() {
		if (theInstance == null)
			theInstance = new MappingIsomorphism();
		return theInstance;
	}

	/**
	 * Returns a map from keys of the specified mode to values as follows:
	 * <UL>
	 * <LI><tt>FIND_MAP</tt>: a single <Vertex-->Vertex> mapping verifying
	 * isomorphism if a valid mapping was found; <br><tt>null</tt> if no mapping was found</LI>
	 * <LI><tt>FIND_ALL_MAPS</tt>: a <tt>List</tt> of
	 * all <Vertex-->Vertex> mappings verifying isomorphism</LI>
	 * <LI><tt>COUNT</tt>: the number of valid isomorphism maps that were found</LI>
	 * </UL>
	 */
	@SuppressWarnings("unchecked")
	protected Map<Mode, ?> findIsomorphismHelper(Graph g1, Graph g2, Mode mode) {
		// Pre-filled with the mode's empty value so the early returns below still yield null, an
		// empty list or 0. A missing COUNT entry would make callers fail when unboxing it.
		Map<Mode, Object> result = new HashMap<Mode, Object>();
		switch (mode) {
		case FIND:
		case FIND_MAP:
			result.put(mode, null);
			break;
		case FIND_ALL:
		case FIND_ALL_MAPS:
			result.put(mode, new ArrayList<Map<Vertex, Vertex>>());
			break;
		case COUNT:
			result.put(mode, 0);
			break;
		default:
			unknownMode(mode);
		}
		Vertex startVertex = null;
		Set<Vertex> vertsOfBestDegree = null;
		List<Map<Vertex, Vertex>> maps = new ArrayList<Map<Vertex, Vertex>>();
		Graph[] graph = new Graph[] { g1, g2 };
		// Plain degrees are enough only when both graphs are undirected. Otherwise the in-degree
		// and out-degree pairs are compared.
		if (PredicateUtils.enforcesUndirected(g1)
				&& PredicateUtils.enforcesUndirected(g2)) {
			// GET DEGREE DIST OF GRAPHS //
			SimpleDegreeDistribution[] degreeDists = new SimpleDegreeDistribution[2];
			for (int i = 0; i < 2; i++) {
				degreeDists[i] = new SimpleDegreeDistribution(graph[i]);
			}
			// MAKE SURE DEG DISTS ARE EQUAL //
			if (!degreeDists[0].equals(degreeDists[1])) {
				// Different degree distributions prove the graphs are not isomorphic, so the
				// pre-filled empty result is returned.
				return result;
			}
			// FIND A DEGREE THAT WORKS W/ LEAST NUMBER OF VERTS IN GRAPH 0 //
			int bestDeg = degreeDists[0].iterator().next();
			// Picks the degree shared by the fewest vertices of g1, so the fewest seeds are tried.
			// Example: 5 vertices of degree 2 and 1 of degree 3 gives a single seed.
			int numWithBestDeg = degreeDists[0].numberWithDegree(bestDeg);
			for (int deg : degreeDists[0]) {
				int numWithThisDeg = degreeDists[0].numberWithDegree(deg);
				if (numWithThisDeg < numWithBestDeg) {
					bestDeg = deg;
					numWithBestDeg = numWithThisDeg;
				}
			}
			// One fixed target in g2 is enough. Every isomorphism sends exactly one g1 vertex of
			// this degree onto startVertex, so seeding each such vertex finds every isomorphism
			// exactly once. This keeps COUNT and FIND_ALL free of duplicates.
			startVertex = degreeDists[1].verticesWithDegree(bestDeg)
					.iterator().next();
			vertsOfBestDegree = degreeDists[0].verticesWithDegree(bestDeg);
		} else {
			DirectedDegreeDistribution[] degreeDists = new DirectedDegreeDistribution[2];
			for (int i = 0; i < 2; i++) {
				degreeDists[i] = new DirectedDegreeDistribution(graph[i]);
			}
			if (!degreeDists[0].equals(degreeDists[1])) {
				return result;
			}
			Degree bestDeg = degreeDists[0].getDegrees().iterator().next();
			int numWithBestDeg = degreeDists[0].numberWithDegree(bestDeg);
			// Same choice as the undirected branch, using the directed degree.
			for (Degree deg : degreeDists[0]) {
				int numWithThisDeg = degreeDists[0].numberWithDegree(deg);
				if (numWithThisDeg < numWithBestDeg) {
					bestDeg = deg;
					numWithBestDeg = numWithThisDeg;
				}
			}
			startVertex = degreeDists[1].verticesWithDegree(bestDeg)
					.iterator().next();
			vertsOfBestDegree = degreeDists[0].verticesWithDegree(bestDeg);
		}
		// Different seeds fix different preimages of startVertex, so the map sets found from them
		// are disjoint and can be added together.
		for (Vertex v : vertsOfBestDegree) {
			// MAP TWO VERTS INTO EACH OTHER //
			Map<Vertex, Vertex> m = new HashMap<Vertex, Vertex>();
			m.put(v, startVertex);
			// CALL completeMaps //
			switch (mode) {
			case FIND:
			case FIND_MAP:
				Map<Vertex, Vertex> map = completeMap(m, graph[0], graph[1]);
				if (map != null) { // FOUND A COMPLETE MAP //
					result.put(mode, map);
					return result;
				}
				break;
			case FIND_ALL:
			case FIND_ALL_MAPS:
				((List<Map<Vertex, Vertex>>) result.get(mode)).addAll(completeMaps(m,
						graph[0], graph[1]));
				break;
			case COUNT:
				// The total count is the sum of the per-seed counts.
				result.put(mode, ((Integer) result.get(mode)).intValue()
						+ numCompleteMaps(m, graph[0], graph[1]));
				break;
			default:
				unknownMode(mode);
			}
		}
		return result;
	}
	
	/**
	 * The general technique in this algorithm is to begin with the graph partially mapped into to another graph and then complete that mapping.
	 * 
	 * 
	 */
	
	/**
	 * The following strategy helps our algorithm efficiently
	 * complete a partial map to a receptacle graph:
	 * <p>
	 * We choose a vertex <i>v</i> that has the most neighbors already in <code>vertMap's</code> domain
	 * we then remove mapped vertices in <code>bigGraph</code> from its set to get a 
	 * preliminary possibility set for <i>v</i>
	 * then, for each mapped vertex <i>w</i>, we retain as possibilities for <i>v</i> 
	 * only neighbors of <i>vertMap(w)</i> in <code>bigGraph</code> that are not mapped 
	 * (or in the case of directed graphs, have the same type of orientation)
	 * and then, for each vertex <i>p</i> in the possibility set, 
	 * we recursively add pairs
	 * <code>(v,<i>p</i>)</code> to <code>vertMap</code> 
	 * and then call this function on this new <code>vertMap</code>.
	 * <p>
	 * Arguments:
	 * <P><code>vertMap</code> - a partial mapping from keys of <code>smallGraph</code> to values of <code>bigGraph</code>
	 * <p><code>smallGraph</code> - the graph to try to subgraph isomorphically map into <code>bigGraph</code>
	 * <p><code>bigGraph</code> - the graph which to find a subgraph isomorphic to <code>smallGraph</code>
	 */
	@SuppressWarnings("unchecked")
	public Map<Mode, Object> completeMapsHelper(Map<Vertex, Vertex> vertMap,
			Graph smallGraph, Graph bigGraph, Mode mode,
			Map<Mode, Object> result) {
		// Only the top-level call gets null. Recursive calls share this result map, so every
		// completed map lands in one place.
		if (result == null) {
			result = new HashMap<Mode, Object>();
			switch (mode) {
			case FIND:
			case FIND_MAP:
				result.put(mode, null);
				break;
			case FIND_ALL:
			case FIND_ALL_MAPS:
				result.put(mode, new ArrayList<Map<Vertex, Vertex>>());
				break;
			case COUNT:
				result.put(mode, 0);
				break;
			default:
				unknownMode(mode);
			}
		}
		Set<Vertex> mapped = vertMap.keySet();
		// The map is complete once every small vertex is mapped. Injectivity holds because
		// candidates never include vertices that already have a preimage.
		if (vertMap.size() != smallGraph.numVertices()) { // NOT YET FINISHED
			// RECALL EXCERPT BELOW ABOUT MAKE_DIRECTED //
			List<Vertex> unmapped = new ArrayList<Vertex>(smallGraph
					.getVertices());
			unmapped.removeAll(mapped);
			// Used only to break ties, and only for vertices that carry a NBR_DEGREES datum.
			VertexNbrDegComp nbrDegComp = new VertexNbrDegComp(Keys.NBR_DEGREES,
					true);
			// PLACE MOST FRIENDLY VERTEX HERE //
			Vertex best = null;
			// KEEPS TRACK OF NUMBER OF FRIENDS //
			int bestNumNbrs = 0;
			// KEEPS TRACK OF FRIENDS OF BEST VERTEX TO FIND POSSIBILITIES //
			Set<Vertex> bestNbrs = null;
			// OUR GOAL IS TO FIND A FRIENDLY VERTEX TO MAP OUR VERTEX ONTO //
			// NOW GO THROUGH ALL VERTS THAT ARE CURRENTLY NOT MAPPED //
			for (Vertex v : unmapped) {
				// FRIENDS OF V //
				Set<Vertex> nbrs = new HashSet<Vertex>(v.getNeighbors());
				// nbrs is set of all possible friends of v //
				// CHECK WHICH OF THESE ARE IN THE DOMAIN //
				nbrs.retainAll(mapped);
				// numNbrs is now number of v's friends with already images //
				int numNbrs = nbrs.size();
				// Choosing the unmapped vertex with the most mapped neighbours gives the tightest
				// candidate set.
				if (numNbrs > bestNumNbrs) { // NEW BEST //
					bestNumNbrs = numNbrs;
					// best IS NEW MOST FRIENDLY //
					best = v;
					// nbrs IS NEW SET OF POSSIBLE FRIENDS //
					bestNbrs = nbrs;
					// PLACE NEW FRIENDLY VERTEX AND FRIENDS IN THEIR PLACES //
				} else {
					// On a tie, v replaces best only if it dominates best by neighbour degrees.
					if (numNbrs == bestNumNbrs && best != null) {
						boolean dom = v
								.containsUserDatumKey(Keys.NBR_DEGREES) ? nbrDegComp
								.dominates(v, best)
								: false;
						if (dom) {
							best = v;
							bestNbrs = nbrs;
						}
					} else {
						// While no vertex has a mapped neighbour, the first unmapped vertex is
						// taken, so best is set whenever any vertex is unmapped.
						if (best == null) {
							best = v;
							bestNbrs = nbrs;
						}
					}
				}
			}
			// bestNbrs is empty if no unmapped vertex has a mapped neighbour
			// (a disconnected graph): then best may go to any vertex //
			Set<Vertex> bigPossibilities = new HashSet<Vertex>(bestNbrs.isEmpty() ? bigGraph.getVertices() : vertMap.get(
					bestNbrs.iterator().next()).getNeighbors());
			// Vertices that already have a preimage cannot be reused.
			bigPossibilities.removeAll(vertMap.values());
			// IF EVERYTHING IS UNDIRECTED OR DIRECTED IS GIVEN TO US THEN
			// WE FIND ALL POSSIBILITIES //
			for (Vertex smallV : mapped) {
				Vertex bigV = vertMap.get(smallV);
				// CHECK IF V IS A FRIEND OF NEW FRIENDLY VERTEX
				if (bestNbrs.contains(smallV)) {
					if (MAKE_DIRECTED) {
						// The direction test is done for predecessors and successors separately,
						// and an absent relation forbids the candidate from having it.
						boolean keepPreds = best.isPredecessorOf(smallV);
						boolean keepSuccs = best.isSuccessorOf(smallV);
						Set<Vertex> preds = bigV.getPredecessors();
						Set<Vertex> succs = bigV.getSuccessors();
						if (keepPreds) {
							bigPossibilities.retainAll(preds);
						} else {
							bigPossibilities.removeAll(preds);
						}
						if (keepSuccs) {
							bigPossibilities.retainAll(succs);
						} else {
							bigPossibilities.removeAll(succs);
						}
					} else {
						bigPossibilities.retainAll(bigV.getNeighbors());
					}
				} else {
					bigPossibilities.removeAll(bigV.getNeighbors());
				}
			}
			// Each candidate extends its own copy, so sibling branches never see each other's
			// assignments.
			for (Vertex p : bigPossibilities) {
				// COPY AND THEN MAP OUR VERT TO THE POSSIBILITY //
				Map<Vertex, Vertex> newMap = new HashMap<Vertex, Vertex>(vertMap);
				newMap.put(best, p);
				// WE MAP THAT THE BEST ON TO A POSSIBILITY AND RUN THE
				// METHOD AGAIN //
				completeMapsHelper(newMap, smallGraph, bigGraph, mode, result);
				// FIND modes stop at the first complete map; the other modes keep exploring.
				if ((mode == Mode.FIND || mode == Mode.FIND_MAP)
						&& result.get(mode) != null) { // WE HAVE FOUND A TRUE //
					return result;
				}
			}
			return result; // bigPossibilities HAD NO ELEMENTS - NO MORE MAPPINGS
		} else {
			// vertMap HAS EVERY VERTEX IN IT, WE FOUND A FULL MAP HERE //
			switch (mode) {
			case FIND:
			case FIND_MAP:
				// The caller's map object is stored as is, not copied. A caller that reuses its
				// map must convert results before changing it.
				result.put(mode, vertMap);
				return result;
			case FIND_ALL:
			case FIND_ALL_MAPS:
				((List<Map<Vertex, Vertex>>)result.get(mode)).add(vertMap);
				return result;
			case COUNT:
				result.put(mode, ((Integer) result.get(mode)).intValue() + 1);
				return result;
			default:
				unknownMode(mode);
			}
		}
		return result;
	}
	
	/**
	 * For each graph in the histogram, this counts the distinct vertex sets of bigGraph that host
	 * an induced copy of the graph with some pair from multiEndpts as the image of two of its
	 * vertices.
	 */
	public GraphHistogramFast countSubgraphsIncludingAny(Graph bigGraph, List<? extends Graph> graphs, Collection<SimilarPair<Vertex>> multiEndpts) {
		GraphHistogramFast hist = new GraphHistogramFast(graphs);

		for (int index=0; index<hist.numGraphs(); index++) {
			Graph subGraph = hist.getGraph(index);
			List<Map<Vertex,Vertex>> auts = findAllIsomorphisms(subGraph, subGraph);
			Set<Vertex> orbitReps = orbitRepresentatives(subGraph, auts);
			int diam = Properties.diameter(subGraph);
			Set<Set<Vertex>> subgraphs = new HashSet<Set<Vertex>>();
			for (SimilarPair<Vertex> endpts : multiEndpts) {
				boolean connected = endpts.get(0).isNeighborOf(endpts.get(1));
				for (Vertex v1 : orbitReps) {
					// Orbits under only those automorphisms that fix v1, so v2 candidates are
					// reduced relative to the chosen v1.
					Map<Vertex,Integer> remainingOrbits = orbits(subGraph, MapUtils.mapsFixing(auts,v1));
					Set<Vertex> v2poss = new HashSet<Vertex>();
					Set<Integer> v2possOrbitLabels = new HashSet<Integer>();
					// Adjacent endpoints can only be images of adjacent vertices, so v2 is drawn
					// from v1's neighbours in that case.
					Set<Vertex> v2RawPoss = connected ? v1.getNeighbors() : Utils.neighborhoodAnnulus(v1,2,diam);
					for (Vertex nbrish : v2RawPoss) {
						// Keeps one candidate per orbit; candidates in the same orbit would give
						// the same vertex sets.
						if (!v2possOrbitLabels.contains(remainingOrbits.get(nbrish))) {
							v2poss.add(nbrish);
							v2possOrbitLabels.add(remainingOrbits.get(nbrish));
						}
					}
					for (Vertex v2 : v2poss) {
						// Both assignments of the endpoint pair are tried, because a pair does not
						// say which end maps to v1.
						for (int i=0; i<2; i++) {
							Map<Vertex,Vertex> initMap = new HashMap<Vertex,Vertex>();
							initMap.put(v1, endpts.get(i));
							initMap.put(v2, endpts.get(1-i));
							// completeMaps does not check the two starting vertices against each other
							if (v1.isPredecessorOf(v2) == endpts.get(i).isPredecessorOf(endpts.get(1-i))
									&& v1.isSuccessorOf(v2) == endpts.get(i).isSuccessorOf(endpts.get(1-i))) {
								// Collecting vertex sets in a set merges embeddings that cover the
								// same vertices.
								subgraphs.addAll(MapUtils.mapsToValueSets(completeMaps(initMap, subGraph, bigGraph)));
							}
						}						
					}
				}
			}
			// The count is the number of distinct vertex sets, not the number of maps.
			hist.changeCount(index, subgraphs.size());
		}
		return hist;
	}

	@SuppressWarnings("unchecked")
	public Map<Mode, ?> inducedSubgraphHelper(
		    Graph smallGraph, Graph bigGraph, StandardVerbosifier verbose, Mode mode) {
		// Pre-filled so the caller always finds an entry for the requested mode, including 0 for
		// COUNT.
		Map<Mode, Object> result = new HashMap<Mode, Object>();
		switch (mode) {
		case FIND:
		case FIND_MAP:
			result.put(mode, null);
			break;
		case FIND_ALL:
			result.put(mode, new HashSet<Set<Vertex>>());
			break;
		case COUNT:
			result.put(mode, 0);
			break;
		case FIND_ALL_MAPS:
			result.put(mode, new ArrayList<Map<Vertex,Vertex>>());
			break;
		default:
			unknownMode(mode);
		}
	    // Built on the caller's graph before bigGraph is reassigned to a copy. Results are passed
	    // through it so callers receive vertices of the graph they passed in.
	    GetEqualVertexTransformer getOrigVert = new GetEqualVertexTransformer(bigGraph);
	    Transformer<Set<Vertex>, Set<Vertex>> getOrigVerts = new AuxiliaryTransformer<GetEqualVertexTransformer, Set<Vertex>, Set<Vertex>>(getOrigVert) {
	      public Set<Vertex> transform(Set<Vertex> verts) { return Tools.mapSet(verts, getAux()); }
	    };
	    Transformer<Map<Vertex,Vertex>, Map<Vertex,Vertex>> getOrigVertMap = new AuxiliaryTransformer<GetEqualVertexTransformer, Map<Vertex,Vertex>, Map<Vertex,Vertex>>(getOrigVert) {
	      public Map<Vertex,Vertex> transform(Map<Vertex,Vertex> m) { return MapUtils.mapValues(m, getAux()); }
	    };
		// The copy loses a vertex per outer iteration below; the caller's bigGraph keeps its
		// vertices.
		bigGraph = (Graph) bigGraph.copy(); // COPY GRAPH TO MAKE CHANGES TO IT //
		Utils.addNeighborDegreeLists(bigGraph, Keys.NBR_DEGREES, UserData.REMOVE);
		// smallGraph is annotated in place, not copied.
		Utils.addNeighborDegreeLists(smallGraph, Keys.NBR_DEGREES, UserData.REMOVE);
		VertexNbrDegComp allNbrDegComp = new VertexNbrDegComp(Keys.NBR_DEGREES,
				true);
		// Orders by degree first and by neighbour degree lists on ties.
		Comparator<Vertex> comp = new LexicalComparator(DegreeComparator
				.getInstance(), allNbrDegComp);
		List<Vertex> bigVerts = new ArrayList<Vertex>(bigGraph.getVertices());
		if (SORT) {
			Collections.sort(bigVerts, comp);
		}
		verbose.setPrintEvery(bigVerts.size() / 20);
		// Only orbit representatives are seeded. An embedding whose seed would be another vertex
		// of the same orbit equals, after an automorphism, one seeded at the representative.
		List<Vertex> smallVerts = new ArrayList<Vertex>(
				orbitRepresentatives(smallGraph));
		if (SORT)
			Collections.sort(smallVerts, comp);
		Map<Vertex, Vertex> vertMap = new HashMap<Vertex, Vertex>();
		// Each embedding is found only while its earliest image vertex in bigVerts is bigV.
		// Removing that vertex afterwards keeps it from being found again.
		while (!bigVerts.isEmpty()) {
			Vertex bigV = bigVerts.get(0);
			verbose.printlnIter(bigVerts.size() + " " + bigV.degree());
			// Automorphisms are needed only for COUNT; after the first call they come from the
			// graph's cache.
			List<Map<Vertex, Vertex>> auts = 
				(mode == Mode.COUNT) ? findAllAutomorphisms(smallGraph)
					: null;
			for (int smallVIndex = 0; smallVIndex < smallVerts.size(); smallVIndex++) {
				Vertex smallV = smallVerts.get(smallVIndex);
				// Seeds where bigV cannot host smallV by neighbour degrees are skipped.
				if (allNbrDegComp.dominates(bigV, smallV)) {
					vertMap.clear();
					vertMap.put(smallV, bigV);
					Map<Mode, Object> partialResult = this.completeMapsHelper(vertMap, smallGraph, bigGraph, mode, null);
					switch (mode) {
					case FIND:
					case FIND_MAP:
						Object found = partialResult.get(mode);
						if (found != null) {
							Map<Vertex, Vertex> theMap = MapUtils.mapValues((Map<Vertex,Vertex>) found, getOrigVert);
							if (mode == Mode.FIND) result.put(mode, new HashSet<Vertex>(theMap.values()));
							else if (mode == Mode.FIND_MAP) result.put(mode, theMap);
							else unknownMode(mode);
							return result;
						}
						break;
					case FIND_ALL:
						List<Set<Vertex>> subgraphs = Tools.map(
								MapUtils.mapsToValueSets((List<Map<Vertex,Vertex>>)partialResult.get(mode)),
							    getOrigVerts);
						// get vertex set of each map, in terms of the original graph's vertices
						((Set<Set<Vertex>>) result.get(mode)).addAll(subgraphs);
						break;
					case COUNT:
						// Maps seeded at smallV to bigV onto the same vertex set differ by an
						// automorphism fixing smallV, so dividing by that number counts vertex
						// sets. Example: a triangle has 6 automorphisms and 2 fix a given vertex,
						// so each host triangle gives 2 maps and counts 1. The identity makes
						// numAut at least 1.
						int numAut = MapUtils.mapsFixing(auts, smallV).size();
						result.put(mode, ((Integer) result.get(mode)).intValue()
							     + (((Integer) partialResult.get(mode)).intValue() / numAut));
						break;
					case FIND_ALL_MAPS:
						List<Map<Vertex,Vertex>> subgraphMaps = Tools.map((List<Map<Vertex,Vertex>>)partialResult.get(mode),
								getOrigVertMap);
						((List<Map<Vertex,Vertex>>) result.get(mode)).addAll(subgraphMaps);
						break;
					default:
						unknownMode(mode);
					}
				}
			}
			// Later seeds never reuse bigV, because every embedding through it has already been
			// found.
			bigGraph.removeVertex(bigV);
			bigVerts.remove(0);
			verbose.incrementCount(1);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	protected Map<Mode, ?> subgraphHelper(Graph g1, Graph g2, StandardVerbosifier verbose,
			OrderedPair<BufferedWriter, Transformer<Set<Edge>, String>> outputData, Mode mode) throws UnsupportedOperationException {
		throw new UnsupportedOperationException("Not yet implemented.");
	}
}
