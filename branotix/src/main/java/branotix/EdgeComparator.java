/*
 * Sorts edges by the values that a vertex Transformer assigns to their endpoints.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Vertex;

import java.util.Comparator;

import tools.Tools;
import tools.pair.SimilarPair;
import tools.transformer.Transformer;

// Compares edges by their transformed endpoints: first the first (or smaller) value, then the second (or larger) value.
public class EdgeComparator<T extends Comparable<? super T>> implements Comparator<Edge>
{
	private Transformer<Vertex, T> vertTrans;
	
	public EdgeComparator(Transformer<Vertex, T> trans)
	{
		vertTrans = trans;
	}
	
	public int compare(Edge e0, Edge e1)
	{
		@SuppressWarnings("unchecked")
		SimilarPair<T> vals0 = Utils.getEndpoints(e0).map(vertTrans);
		@SuppressWarnings("unchecked")
		SimilarPair<T> vals1 = Utils.getEndpoints(e1).map(vertTrans);
		
		// Ordered pairs compare by position, unordered ones by min then max: an undirected edge
		// valued 5 and 2 counts as (2,5), so it sorts before a directed edge valued 3 then 1,
		// since 2 < 3; second values are compared only on a tie.
		T val0 = vals0.isOrdered() ? vals0.get(0) : Tools.min(vals0);
		T val1 = vals1.isOrdered() ? vals1.get(0) : Tools.min(vals1);
		int compare = val0.compareTo(val1);
		if(compare != 0)
			return compare;
			
		val0 = vals0.isOrdered() ? vals0.get(1) : Tools.max(vals0);		
		val1 = vals1.isOrdered() ? vals1.get(1) : Tools.max(vals1);
		return val0.compareTo(val1);
	}
}
