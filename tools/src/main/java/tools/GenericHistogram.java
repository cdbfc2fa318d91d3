package tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Allows frequencies counts of actual objects, using .equals and .hashCode for
 * equality and using a hash internally.
 */
public class GenericHistogram<T> implements Iterable<T> {
	protected Map<T, Integer> counts;
	protected int size;

	/** Construct a new empty GenericHistogram */
	public GenericHistogram() {
		this(new ArrayList<T>());
	}

	/** Construct a new GenericHistogram. */
	public GenericHistogram(T[] elts) {
		this(Arrays.asList(elts));
	}

	/** Construct a new GenericHistogram with another instance's elements. */
	public GenericHistogram(GenericHistogram<? extends T> orig) {
		// The source's elements are added one instance at a time through multiIterator, so every
		// count is reproduced.
		counts = new HashMap<T, Integer>();
		size = 0;
		addAll(orig);
	}

	/**
	 * Construct a new GenericHistogram with the values of the given
	 * collection.
	 */
	public GenericHistogram(Iterable<? extends T> elts) {
		counts = new HashMap<T, Integer>();
		size = 0;
		for (T val : elts) {
			add(val);
		}
	}
	
	
	protected void increaseCount(T val) {
		changeCount(val,1);
	}

	protected void decreaseCount(T val) {
		changeCount(val,-1);
	}

	/**
	 * Only positive counts are stored. A count that reaches zero is removed, so numDistinct stays
	 * accurate. Going below zero, as when removing an absent value, throws before size is touched.
	 */
	protected void changeCount(T val, int change) {
		int newCount = 0;
		if (counts.containsKey(val)) {
			newCount = counts.get(val).intValue() + change;
		} else {
			newCount = change;
		}
		if (newCount < 0) {
			throw new IllegalStateException("Attempted to set the count of "+val+" to "+newCount+" which is less than zero.");
		} else if (newCount == 0) {
			counts.remove(val);
		} else {
			counts.put(val, newCount);
		}
		size += change;
	}

	/**
	 * Add all the elements of a GenericHistogram to this one. This does not
	 * remove the elements from the previous GenericHistogram.
	 */
	public void addAll(GenericHistogram<? extends T> hist) {
		for (Iterator<? extends T> iter = hist.multiIterator(); iter.hasNext(); ) {
			T val = iter.next();
			add(val);
		}
	}
	
	/**
	 * Add all the elements of a Collection to this GenericHistogram. This does
	 * not remove the elements from the source Collection (if that's even
	 * possible).
	 */
	public void addAll(Collection<? extends T> elts) {
		for (T val : elts) {
			add(val);
		}
	}

	/** Add one instance of the element to the GenericHistogram. */
	public void add(T elt) {
		increaseCount(elt);
	}

	/** Remove one instance of the element from the GenericHistogram */
	public void remove(T elt) {
		decreaseCount(elt);
	}

	/**
	 * Returns the total number of elements in the GenericHistogram, counting
	 * duplicates.
	 */
	public int size() {
		return size;
	}

	/**
	 * Returns the number of distinct values in the GenericHistogram, not
	 * counting duplicates.
	 */
	public int numDistinct() {
		return counts.size();
	}
	
	/** Return the number of times that this value appears in this GenericHistogram */
	public int count(T val) {
		// A value that is absent counts as 0.
		if(counts.containsKey(val)) {
			return counts.get(val);
		} else {
			return 0;
		}
	}
	
	public String toString() {
		return counts.toString();
	}
	
	public Iterator<T> iterator() {
		// This yields each distinct value once, whatever its count.
		return counts.keySet().iterator();
	}
	
	/**
	 * Creates an Iterator that returns each instance separately. That is, if the same element 
	 * occurs three times in the GenericHistogram, multiIterator.next() will return that element
	 * three times when iterating over the instance.
	 */
	public Iterator<T> multiIterator() {
		return new MultiIter<T>(this);
	}
	
	/**
	 * This is a read-only view that reflects later adds and removes.
	 */
	public Set<T> valueSet() {
		return Collections.unmodifiableSet(counts.keySet());
	}
	
	/**
	 * The key order is fixed when the iterator is made, while counts are read live. Example: with
	 * {a:2, b:1} it yields a, a, b and stops once index reaches size 3.
	 */
	protected class MultiIter<U> implements Iterator<U> {
		protected int index = 0;
		protected int curVal = 0;
		protected int numLeftOfThisVal = 0;
		protected List<U> vals;
		protected GenericHistogram<U> hist;
		
		public MultiIter(GenericHistogram<U> hist) {
			this.hist = hist;
			vals = new ArrayList<U>(hist.counts.keySet());
			// For an empty histogram, size is 0, so hasNext is false and vals is never indexed.
			numLeftOfThisVal = vals.isEmpty() ? 0 : hist.count(vals.get(0));
		}

		public boolean hasNext() {
			if (index < hist.size()) { 
				return true;
			} else {
				return false;
			}
		}
		
		@SuppressWarnings("unchecked")
		public U next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}
			
			// This moves on to the next stored value once the current one is used up. Stored
			// counts are positive, so it advances a single step.
			while (numLeftOfThisVal == 0) {
				curVal ++;
				numLeftOfThisVal = hist.count(vals.get(curVal));
			}
			
			numLeftOfThisVal --;
			index ++;
			
			return vals.get(curVal);
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
}
