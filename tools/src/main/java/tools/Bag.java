package tools;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Class to represent bags of elements.
 * These provide multiset operations and a new version of iterator,
 * which iterates over the *multiset* rather than over the distinct elements.
 */
public class Bag<T> implements Iterable<T>{
	/** Map from distinct elements to their counts. */
	protected Map<T, Integer> counts;
	/** Total size. */
	protected int total;

	/**
	 * Default constructor.
	 */
	public Bag() {
		counts = new HashMap<T, Integer>();
		total = 0;
	}

	public Bag(Collection <? extends T> elts){
		counts = new HashMap<T, Integer>();
		total = 0;

		for (T t : elts) {
			add(t);
		}
	}

	public Bag(Bag<? extends T> bag) {
		// Copying the map lets the two bags change independently. The total is copied rather than
		// recounted.
		counts = new HashMap<T,Integer>(bag.counts);
		total = bag.total;
	}

	/**
	 * Add elt to bag.
	 */
	public void add(T elt) {
		// Every key maps to a count of at least 1, and total always equals the sum of the counts.
		if (counts.containsKey(elt))
			counts.put(elt,counts.get(elt)+1);
		else
			counts.put(elt,1);
		total++;
	}

	/**
	 * Remove one occurrence of elt from this bag.
	 */
	public void remove(T elt) {
		// Removing an absent element does nothing and leaves total unchanged.
		if (counts.containsKey(elt)) {
			counts.put(elt, counts.get(elt) - 1);
			// Dropping keys that reach zero keeps numDistinct, iterator and maxCount from seeing
			// absent elements.
			if (counts.get(elt) == 0)
				counts.remove(elt);
			total--;
		}
	}

	/**
	 * Get count for elt in this bag.
	 */
	public int getCount(T elt) {
		if (counts.containsKey(elt))
			return counts.get(elt);
		else
			return 0;
	}

	/**
	 * Get size of bag.
	 */
	public int size(){
		return total;
	}

	/**
	 * Get number of distinct elements in bag.
	 **/
	public int numDistinct(){
		return counts.size();
	}

	/**
	 * Iterator that covers all the distinct elements in this bag.
	 * (This is equivalent to counts.keySet().iterator().)
	 */
	public Iterator<T> iterator(){
		// Yields each distinct element once. Use multIterator to get duplicates.
		return counts.keySet().iterator();
	}

	/**
	 * Iterator that covers all the elements in this bag, including duplicates.
	 */
	public Iterator<T> multIterator(){
		return new BagIter();
	}

	private class BagIter implements Iterator<T>{
		private Iterator<T> eltIter;
		private int numLeft;
		private T curElt;

		public BagIter(){
			// Backed by the live key set, so changing the bag while iterating makes the HashMap
			// iterator fail.
			eltIter = counts.keySet().iterator();
		}

		/**
		 * Check if there are more elements in bag.
		 */
		public boolean hasNext() {
			// More remain while the current element has copies left or another distinct key
			// exists. Every key has a count of at least 1.
			return !(numLeft <= 0 && !eltIter.hasNext());
		}

		/**
		 * Get next element of bag.
		 */
		public T next() {
			if (numLeft > 0) {
				numLeft--; 
			} else {
				curElt = eltIter.next();
				// The first copy is returned now. For example, a count of 3 leaves two more
				// copies.
				numLeft = counts.get(curElt) - 1;
			}
			return curElt;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Get the maximum count for any element of the bag.
	 * @post Returns > 0 if bag is nonempty.
	 */
	public int maxCount(){
		return Tools.max(counts.values());
	}

	/**
	 * String representation of this bag.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for(Map.Entry<T, Integer> entry : counts.entrySet())
			sb.append("<"+entry.getKey()+","+entry.getValue()+">, ");
		// Strips the trailing ", " so the output reads like {<1,3>, <2,2>}.
		if (!counts.isEmpty())
			sb.delete(sb.length()-2, sb.length());
		sb.append("}");

		return sb.toString();
	}
}
