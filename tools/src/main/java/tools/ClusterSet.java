package tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.transformer.Transformer;

/**
 * Class to represent clusters of elements and enforce multiple
 * cluster memberships.  Main feature is efficient storage and
 * retrieval of multiple cluster memberships for any element.
 * This gives an efficient implementation for these operations,
 * which are useful in comparing clustered representations.
 */
public class ClusterSet <T> {
	/** First array index is over cluster indices.
	 *  Second array index is over cluster members. */
	protected List<Set<T>> clusters;
	/** Map from element to Set of cluster indices for which it is a member. */
	protected Map<T, Set<Integer>> elementToClusters;
	/** Total number of elements in clusters (i.e., with duplicates). */
	protected int totalElts = 0;
	/** Are there clusters in this ClusterSet that overlap? Default: no. */
	protected boolean hasOverlap = false;

	/**
	 * Default constructor.
	 */
	public ClusterSet() {
		clusters = new ArrayList<Set<T>>();
		elementToClusters = new HashMap<T, Set<Integer>>();
	}

	/**
	 * Constructor when items are pre-clustered.
	 *
	 * @param cluster Initial cluster.
	 */
	public ClusterSet(Set<T> cluster){
		this();
		addCluster(cluster);
	}

	/**
	 * Constructor given clusters (with duplicates).
	 */
	public ClusterSet(List<? extends Collection<? extends T>> clusters) {
		this();

		for (Collection<? extends T> cluster : clusters)
			addCluster(cluster);
	}

	/**
	 * Copy constructor.
	 */
	public ClusterSet(ClusterSet<? extends T> clusterSet) {
		this();

		for (Set<? extends T> cluster : clusterSet.clusters)
			addCluster(cluster);
	}

	/**
	 * Add element to cluster with index index.
	 * @param elt Element to associate.
	 * @param index Cluster index with which to associate elt.
	 */
	protected void associateEltToCluster(T elt, int index) {
		Set<Integer> clusters = elementToClusters.get(elt);
		if (clusters == null) {
			clusters = new HashSet<Integer>();
			clusters.add(index);
			elementToClusters.put(elt, clusters);
		} else {
			clusters.add(index);
			// An element reaching a second cluster index marks the whole set as overlapping;
			// nothing in this class clears the flag again.
			hasOverlap = true;
		}
	}

	/**
	 * Add cluster.
	 *
	 * @param elts Elements in cluster (distinct and duplicate).
	 */
	public void addCluster(Collection<? extends T> elts) {
		// Duplicates within elts collapse here, so totalElts counts each element once per cluster
		// holding it; e.g. {a,b} and {b,c} give totalElts 4 but numElements() 3.
		Set<T> cluster = new HashSet<T>(elts);
		clusters.add(cluster);
		// The new cluster's index is its position in clusters, and elementToClusters stores these
		// positions, so clusters must not be reordered without rebuilding that map.
		int index = clusters.size() - 1;
		totalElts += cluster.size();

		for (T elt : cluster)
			associateEltToCluster(elt, index);
	}

	/**
	 * Get cluster at index.
	 *
	 * @return Collection representing the cluster.
	 */
	public Set<T> getCluster(int index){
		return Collections.unmodifiableSet(clusters.get(index));
	}

	/**
	 * Get clusters that elt belongs to.
	 *
	 * @return Set of clusters containing elt.
	 */
	public Set<Set<T>> getClusters(T elt) {
		Set<Set<T>> unmodifiableClusters = new HashSet<Set<T>>();
		// An element in no cluster has no entry in elementToClusters, so this loop throws
		// NullPointerException for it.
		for (int index : elementToClusters.get(elt))
			unmodifiableClusters.add(getCluster(index));
		return unmodifiableClusters;
	}

	/**
	 * Get list of all clusters in this set, made unmodifiable.
	 * @return All clusters.
	 */
	public List<Set<T>> getClusters() {
		List<Set<T>> unmodifiableClusters = new ArrayList<Set<T>>();

		for (Set<T> cluster : clusters)
			unmodifiableClusters.add(Collections.unmodifiableSet(cluster));
		return unmodifiableClusters;
	}

	/**
	 * Iterator over clusters.
	 */
	public Iterator<Set<T>> iterator(){
		return Collections.unmodifiableList(this.getClusters()).iterator();
	}

	/**
	 * Get set containing all elements in this ClusterSet.
	 */
	public Set<T> getElements(){
		Set<T> elts = new HashSet<T>();

		for(Set<T> cluster : clusters)
			elts.addAll(cluster);

		return elts;
	}

	/**
	 * Number of clusters in clustered representation.
	 */
	public int numClusters() {
		return clusters.size();
	}

	/**
	 * Number of elements in clustered representation.
	 */
	public int numElements() {
		return getElements().size();
	}

	public boolean hasOverlappingClusters(){
		return hasOverlap;
	}

	/**
	 * Sort the clusters by size.
	 */
	public void sort(){
		Collections.sort(clusters,SizeComparator.getInstance());
		// Sorting moves clusters to new positions; the old indices would point at other clusters,
		// so the index map is cleared and rebuilt from the new order.
		elementToClusters.clear();
		for (int i = 0; i < clusters.size(); i++)
			for (T elt : clusters.get(i))
				associateEltToCluster(elt, i);
	}

	/**
	 * Make non-overlapping clusters by merging duplicate clusters.
	 * Generates new clusters for existing members of overlapping clusters.
	 * Returns a copy of this if clusters are already nonoverlapping.
	 * Clusters are shallow-copied; so their elements should be immutable.
	 */
	public ClusterSet<T> makeNonOverlappingClusters(){
		if(!hasOverlap)
			return new ClusterSet<T>(this);

		List<Set<T>> clusterList = new ArrayList<Set<T>>();
		Map<Set<Integer>,Integer> clusterIndex = new HashMap<Set<Integer>,Integer>();
		int nextIndex = 0;
		// Elements are grouped by the exact set of cluster indices they belong to; e.g.
		// {a,b},{b,c} gives a {0}, b {0,1} and c {1}, so the result is {a},{b},{c}.
		for(T elt : elementToClusters.keySet()){
			Set<Integer> indices = elementToClusters.get(elt);
			Integer index = clusterIndex.get(elementToClusters.get(elt));
			if(index == null){
				index = nextIndex;
				clusterIndex.put(indices,index);
				nextIndex++;
			}
			
			// New indices are handed out consecutively, so this adds at most one empty set per
			// element and makes index valid.
			while(clusterList.size() <= index)
				clusterList.add(new HashSet<T>());
			clusterList.get(index).add(elt);
		}

		return new ClusterSet<T>(clusterList);
	}

	/**
	 * Get entropy from a confusion matrix, where each row is partitioned by column, or vice versa.
	 * @param confusionMatrix Confusion matrix to get entropy from.
	 * @param transpose Transpose confusion matrix to get entropy partitioning the other way?
	 */
	public static double entropy(int[][] confusionMatrix, boolean transpose){
		// Without transpose the marginals are row sums, with it column sums; confusionMatrix[0] is
		// read, so a matrix with no rows throws.
		int firstLim = !transpose ? confusionMatrix.length : confusionMatrix[0].length;
		int secondLim = !transpose ? confusionMatrix[0].length : confusionMatrix.length;

		int[] p = new int[firstLim]; //Marginal counts.

		int n = 0; //Total number of datapoints.
		for(int i = 0; i < firstLim; i++){
			p[i] = 0;
			for(int j = 0; j < secondLim; j++){
				int cij = !transpose ? confusionMatrix[i][j] : confusionMatrix[j][i]; //Count for cell i,j.
				p[i] += cij;
				n += cij;
			}
		}
		double entropy = 0;
		for(int i = 0; i < firstLim; i++)
			if(p[i] > 0)
				entropy += p[i]*Math.log(p[i]);
		// This gives H = log n - (1/n) * sum p_i log p_i in nats; e.g. marginals 2 and 2 with n 4
		// give (4 ln 2)/4 - ln 4 = -ln 2, returned negated as ln 2. With n 0 the result is NaN.
		entropy /= n;
		entropy -= Math.log(n);

		return -entropy;		
	}

	/**
	 * Get joint entropy from a confusion matrix, summing over all cells.
	 * @param confusionMatrix Confusion matrix to get entropy from.
	 */
	public static double jointEntropy(int[][] confusionMatrix){
		int n = 0;
		double entropy = 0;
		for(int i = 0; i < confusionMatrix.length; i++)
			for(int j = 0; j < confusionMatrix[i].length; j++){
				int cij = confusionMatrix[i][j];
				n += cij;
				if(cij > 0)
					entropy += cij*Math.log(cij);
			}
		// Same formula as entropy, taken over every cell rather than over marginals.
		entropy /= n;
		entropy -= Math.log(n);

		return -entropy;
	}

	/**
	 * Get normalized mutual information between two sets of clusters, by forming confusion matrix.
	 * OK for comparing clusters in general only when clusters partition elements and overlap of any elements is 100%
	 * (i.e., comparing ground truth with partition).  Otherwise, computes over overlapping elements only.
	 */
	public double normalizedMutualInformation(ClusterSet otherClusters){
		int[][] confusionMatrix = confusionMatrix(otherClusters);

		double entropy = entropy(confusionMatrix,false);
		double otherEntropy = entropy(confusionMatrix,true);
		double jointEntropy = jointEntropy(confusionMatrix);
		// (H(X)+H(Y))/H(X,Y) - 1 equals I(X;Y)/H(X,Y), which lies between 0 and 1; when all counts
		// sit in one cell the joint entropy is 0 and the result is NaN.
		return (entropy+otherEntropy)/jointEntropy-1;
	}

	/**
	 * Get linear assignment between two sets of clusters.
	 * @pre otherClusters has the same elements as this.
	 * Currently a stub.
	 */
	public double linearAssignment(ClusterSet otherClusters){
		return Double.NaN;
	}
        
	/** 
	 * Get confusion matrix between two clustered representations.
	 * [gtClusters][clusters]
	 * @pre otherClusters has the same elements as this.
	 * @pre No duplicate clusters (direct repeats of clusters that are the same sets).
	 */
	public int[][] confusionMatrix(ClusterSet otherClusters){
		int[][] confusion = new int[numClusters()][otherClusters.numClusters()]; //[gtClusters][clusters]
		for(int i = 0; i < confusion.length; i++)
			for(int j = 0; j < confusion[i].length; j++){
				
				// Rows are this set's clusters and columns the other's; elements present in only
				// one of the two sets are counted in no cell.
				Set<T> intersection = new HashSet<T>(getCluster(i));
				intersection.retainAll(otherClusters.getCluster(j));

				confusion[i][j] = intersection.size();
                        }

		return confusion;
	}

	/**
	 * Transform a ClusterSet into a ClusterSet with objects obtained by mapping.
	 */
	public <O> ClusterSet<O> map(Transformer<T,O> trans){
		ClusterSet<O> newClusters = new ClusterSet<O>();

		for(Set<T> thisCluster : clusters){
			// Elements that map to equal values merge, so a mapped cluster can be smaller than its
			// source.
			Set<O> newCluster = new HashSet<O>();

			for(T elt : thisCluster)
				newCluster.add(trans.transform(elt));
			newClusters.addCluster(newCluster);
		}

		return newClusters;
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();

		sb.append("Cluster{");

		Iterator<Set<T>> clusIter = clusters.iterator();
		while(clusIter.hasNext()){
			Set<T> cluster = clusIter.next();
			sb.append(cluster.toString());
			if(clusIter.hasNext())
				sb.append(", ");
		}
		sb.append("}");

		return sb.toString();
	}
}
