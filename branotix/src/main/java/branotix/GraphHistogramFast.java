package branotix;

import edu.uci.ics.jung.graph.Graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.Tools;
import tools.transformer.SizeTransformer;

/**
 * Represents a histogram of graphs. Makes no copies of added graphs. The histogram associates
 * a count with each graph. Increasing the count associated with a graph not present adds the graph. Decreasing the count of
 * a graph not present adds the
 * graph and assigns it a count of -1.
 *
 */
public class GraphHistogramFast implements Iterable<Graph> {
	/**
	 * graphs and counts are parallel lists, so counts.get(i) is the count of graphs.get(i).
	 * hashToIndices files every index under its graph's degree hash. Any insertion or removal must
	 * update all three together.
	 */
	protected List<Graph> graphs = new ArrayList<Graph>();
	protected List<Integer> counts = new ArrayList<Integer>();
	protected Map<Set<Degree>, Set<Integer>> hashToIndices = new HashMap<Set<Degree>, Set<Integer>>();
	protected Isomorphism iso = MappingIsomorphism.getInstance();
	
	//counter of sum of all counts
	protected int total = 0;
	protected boolean removeZeros = false;
	protected boolean doHash = true;
	protected int numIsoTests = 0;
	public GraphHistogramFast () {}
	
	/**
	 * Create a histogram that, if doHash is true, only runs isomorphism 
	 * tests against graphs with the same degree hash; 
	 * else tests against all graphs.
	 * 
	 */
	public GraphHistogramFast(boolean doHash) {
		this.doHash = doHash;
	}
	
	/**
	 * Constructor for histogram from a collection of graphs
	 * Initializes histogram values to zero for all graphs
	 * hashing is set to be true.
	 */
	public GraphHistogramFast(Collection<? extends Graph> graphs) {
		for (Graph g : graphs) {
			// Each graph gets count 0. An isomorphic duplicate is found by getIndex and not added
			// twice.
			this.changeCount(g,0);
		}
	}

	//copy constructor
	public GraphHistogramFast(GraphHistogramFast hist) {
		this.iso = hist.iso;
		this.removeZeros = hist.removeZeros;
		this.doHash = hist.doHash;
		for (int i=0; i<hist.graphs.size(); i++)
			this.addGraphRaw(hist.graphs.get(i), hist.counts.get(i));
		// addGraphRaw leaves total alone, so the total is copied after the entries. The graph
		// objects are shared with hist.
		this.total = hist.total;
		this.numIsoTests = hist.numIsoTests;
	}
	
	/**
	 * Construct from a map assigning counts to graphs
	 * Assumes that no two keys of the map are isomorphic
	 * Add all counts to the total, as well
	 */
	public GraphHistogramFast (Map<Graph,Integer> histMap) {
		for (Graph g : histMap.keySet()) {
			int count = histMap.get(g);
			addGraphRaw(g,count);
			// Keys are not checked against each other for isomorphism, and total becomes the sum
			// of all values.
			total += count;
		}
	}
	
	public Isomorphism getIsomorphism() {
		return iso;
	}

	public void setIsomorphism(Isomorphism iso) {
		this.iso = iso;
	}
	
	public void addFast(GraphHistogramFast hist, int multiplier) {
		for (int i=0; i<hist.graphs.size(); i++) {
			// Each graph of hist is matched here by isomorphism and its count is scaled, so a
			// multiplier of -1 subtracts hist.
			this.changeCount(hist.getGraph(i), multiplier*hist.getCount(i));
		}
	}
	
	/**
	 * Removing an entry shifts every later entry down by one. The hash buckets are re-indexed
	 * after it so they still point at the right graphs.
	 */
	protected void removeGraphAt(int index) {
		Graph removed = graphs.remove(index);
		counts.remove(index);
		Set<Degree> hash = this.getIsomorphicHash(removed);
		Set<Integer> posInd = hashToIndices.get(hash);
		// This runs before the shift below, while the bucket still holds the old index.
		posInd.remove(index);
		if (posInd.isEmpty())
			hashToIndices.remove(hash);
		
		//change indices -- any index greater than the index we just removed must be decremented
		for (Set<Integer> indices : hashToIndices.values()) {
			Set<Integer> shifted = new HashSet<Integer>();
			// For example, removing index 2 turns the bucket {1,3,5} into {1,2,4}.
			for (int i : indices) {
				shifted.add(i>index ? i-1 : i);
			}
			indices.clear();
			indices.addAll(shifted);
		}
	}
	
	//Note: there is no universal guarantee that there are not isomorphic copies 
	//of g in the graph set
	public void addGraphRaw(Graph g, int initCount) {
		// This never touches total, so callers that count the graph must add initCount themselves.
		graphs.add(g);
		counts.add(initCount);
		Set<Degree> hash = this.getIsomorphicHash(g);
		if (hashToIndices.containsKey(hash))
			hashToIndices.get(hash).add(graphs.size()-1);
		else
			hashToIndices.put(hash, Tools.setWithObjects(graphs.size()-1));
	}

	/**
	 * Add delta to a graph at index index
	 * index must be a valid graph 
	 */
	public int changeCount (int index, int change) {
		int oldCount = counts.get(index);
		// With removeZeros, a count that reaches exactly 0 drops the entry and shifts later
		// indices. total still changes by change.
		if (removeZeros && oldCount+change==0)
			removeGraphAt(index);
		else
			counts.set(index,oldCount+change);
		this.total += change; 
		return oldCount;
	}

	/**
	 * Adds a graph if it is not present and changes the count (default 0)
	 */
	public int changeCount (Graph g, int change) {
		int index = getIndex(g);
		if (index==-1) {
			// With removeZeros, a zero change to an absent graph leaves the histogram untouched.
			if (removeZeros && change==0)
				return 0;
			else {
				addGraphRaw(g, change);
				this.total += change;
				return 0;
			}
		}
		else {
			int oldCount = counts.get(index);
			if (removeZeros && oldCount+change==0)
				removeGraphAt(index);
			else
				counts.set(index,oldCount+change);
			this.total += change; 
			return oldCount;
		}
	}

	public Graph getGraph(int index) {
		return graphs.get(index);
	}
	
	public Set<Degree> getIsomorphicHash (Graph g) {
		return new DirectedDegreeDistribution(g).getDegreeSet();
	}
	
	public int getIndex (Graph g) {
		Set<Integer> possibleIndices = hashToIndices.get(getIsomorphicHash(g));
		// Without hashing every stored graph is a candidate, so the cost grows with numGraphs.
		// numIsoTests counts each isomorphism test run.
		if (!doHash) {
			possibleIndices = new HashSet<Integer>();
			for (int i=0; i<this.numGraphs(); i++) 
				possibleIndices.add(i);
		}
		if (possibleIndices!=null) {
			for (int i : possibleIndices) {
				numIsoTests++;
				if (iso.isIsomorphic(g, graphs.get(i))) {
					return i;
				}
			}
		}
		return -1;

	}
	
	public List<Graph> graphs () {
		return Collections.unmodifiableList(graphs);
	}

	public int increaseCount(int index) {
		return changeCount(index,1);
	}

	public int decreaseCount(int index) {
		return changeCount(index,-1);
	}

	public int increaseCount(Graph g) {
		return changeCount(g,1);
	}

	public int decreaseCount(Graph g) {
		return changeCount(g,-1);
	}
	public int getCount(int index) {
		return counts.get(index);
	}

	/**
	 * Return 0 if g is not present
	 */
	public int getCount(Graph g) {
		int index = getIndex(g);
		if (index==-1) return 0;
		else return counts.get(index); 
	}


	/**
	 * Counts are compared position by position, not by matching graphs.
	 */
	public boolean equalCounts (GraphHistogramFast hist) {
		if (graphs.size() != hist.graphs.size()) 
			return false;
		for (int i=0; i<graphs.size(); i++) 
			if (!counts.get(i).equals(hist.counts.get(i))) 
				return false;
		return true;
	}


	//given another histogram, checks that the graphs at the same index are isomorphic
	public boolean sameGraphsInOrder (GraphHistogramFast hist) {
		// hist must hold at least as many graphs as this histogram.
		for (int i=0; i<graphs.size(); i++) 
			if (!iso.isIsomorphic(graphs.get(i), hist.getGraph(i))) 
				return false;
		return true;
	}
	

	//supports bidirectional comparison
	public boolean equals (Object o) {
		if (o instanceof GraphHistogramFast) {
			GraphHistogramFast[] hists = {this, (GraphHistogramFast)o};

			// Both directions are checked. An absent graph reads as 0, so an entry with count 0
			// equals its absence.
			for (int j=0; j<2; j++)
			for (int i=0; i<hists[j].numGraphs(); i++) {
				if (hists[1-j].getCount(hists[j].getGraph(i))!=hists[j].getCount(i)) 
					return false;
			}
			return true;
		}
		else return false;
	}
	

	/**
	 * This is the sum of all counts, not the number of graphs.
	 */
	public int size() {return total();}
	
	public int total() {return total;}
	
	public int numNonzeroGraphs () {
		int count=0;
		// Negative counts count as nonzero.
		for (int i=0; i<counts.size(); i++) 
			if (counts.get(i)!=0) count++;
		return count;
	}
	
	public int numGraphs () {
		return graphs.size();
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer ();
		sb.append("[");
		for (int i=0; i<graphs.size(); i++) {
			sb.append((i==0?"":", ")+"<"+Utils.graphDescriptionShort(graphs.get(i))+":"+counts.get(i));
		}
		sb.append("]");
		return sb.toString();
	}
	public String toString(String delim) {
		StringBuffer sb = new StringBuffer ();
		sb.append("[");
		for (int i=0; i<graphs.size(); i++) {
			sb.append((i==0?"":","+delim)+Utils.graphDescriptionShort(graphs.get(i))+":"+counts.get(i));
		}
		sb.append("]");
		return sb.toString();
	}

	public String countsToString() {
		StringBuffer sb = new StringBuffer ();
		sb.append("[");
		for (int i=0; i<graphs.size(); i++) {
			sb.append((i==0?"":", ")+counts.get(i));
		}
		sb.append("]");
		return sb.toString();
	}

	public boolean isRemoveZeros() {
		return removeZeros;
	}

	public void setRemoveZeros(boolean removeZeros) {
		this.removeZeros = removeZeros;   
	}
	
	public Iterator<Graph> iterator() {
		return Collections.unmodifiableList(graphs).iterator();
	}

	/**
	 * Gives the most stored graphs sharing one degree hash, or 0 when empty.
	 */
	public int maxCollisions() {
		if (this.numGraphs()==0) return 0;
		return Tools.max(Tools.map(hashToIndices.values(), SizeTransformer.getSizeTransformer()));
	}

	public int numIsoTests() {
		return numIsoTests;
	}
	
	public void setNumIsoTests(int n) {
		numIsoTests=n;
	}

	public boolean isDoHash() {
		return doHash;
	}
	
	public boolean contains (Graph g) {
		if (getIndex(g)!=-1) 
			return true;
		else return false;
	}
}
