/*
 * Randomizes a graph by repeated edge swaps, optionally keeping a subgraph histogram updated.
 * permuteEdges performs numRewirings swaps. Each swap samples two distinct edges of the same kind,
 * both directed or both undirected, and retries until Utils.swapEdges reports success.
 */
package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.random.permuters.EdgePermuter;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import tools.RandomSampler;
import tools.Tools;

public class SwapPermuter implements EdgePermuter {
	
	
	public boolean verbose = false;
	private int numRewirings;
	private RandomSampler sampler = null;
	
	
	public SwapPermuter() {
		this(50);
	}
	
	public SwapPermuter(int numRewirings) {
		if(numRewirings < 0)
			throw new IllegalArgumentException("Number of rewirings must be nonnegative, but was " + numRewirings);
		
		this.numRewirings = numRewirings;
		this.sampler = new RandomSampler();
	}

        /**
         * Returns the previous count so a caller can restore it. The new value is not
         * range-checked the way the constructor's argument is.
         */
        public int setNumRewirings(int newNumRewirings){
            int old = numRewirings;
            numRewirings = newNumRewirings;
            return old;
        }
	
	private Edge distinctEdge(Edge e, Collection<Edge> edges) {
		Edge d = e;
		while(d.equals(e)) {
			d = sampler.random(edges);
		}
		return d;
	}
	
	/**
	 * The second edge is drawn from the edges with the same directedness as the first. If no valid
	 * swap exists among the sampled pairs, the loop keeps retrying and does not return.
	 */
	public void permuteTwoEdges(Graph g, GraphHistogramFast hist) {
		boolean swap = false;
		Set<Edge> edges = g.getEdges();
		Set<Edge> directedEdges = new HashSet(g.getEdges());
		Tools.filter(directedEdges, Graph.DIRECTED_EDGE);
		Set<Edge> undirectedEdges = new HashSet(g.getEdges());
		Tools.filter(undirectedEdges, Graph.UNDIRECTED_EDGE);
		
		// Fewer than two edges leaves no pair to swap, so the graph is rejected before the retry
		// loop can start.
		if(edges.size() <= 1) {
			throw new IllegalArgumentException("Graph must contain at least two edges.");
		}
		while(!swap) {
			Edge[] e = new Edge[2];
			e[0] = sampler.random(edges);
			if (e[0] instanceof DirectedEdge) {
                            e[1] = sampler.randomDistinct(directedEdges, e[0]);
                        } else {
                            e[1] = sampler.randomDistinct(undirectedEdges, e[0]);
                        }
			
			// With a null histogram the swap is done without any subgraph bookkeeping.
			swap = hist == null ? Utils.swapEdges(e[0], e[1]) :
								 Utils.swapEdges(e[0], e[1], hist);
		}
	}
	
	public void permuteTwoEdges(Graph g) {
		permuteTwoEdges(g, null);
	}
	
	public void permuteEdges(Graph g) {
		permuteEdges(g, null);
	}
			
	/**
	 * Each iteration counts as one successful swap, because permuteTwoEdges returns only after a
	 * swap succeeds.
	 */
	public void permuteEdges(Graph g, GraphHistogramFast hist) {
		for(int i = 0; i < numRewirings; i++) {
			permuteTwoEdges(g,hist);
		}
	}
}
