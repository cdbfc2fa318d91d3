package tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Allows the computation of some statistics about a collection of numeric
 * values.
 */
public class Histogram<T extends Number & Comparable<? super T>> implements Iterable<T> {
	/**
	 * vals holds each distinct value once (sorted when isSorted is set); counts holds each value's
	 * multiplicity, always above zero; size is the sum of those multiplicities.
	 */
	protected List<T> vals;
	protected Map<T, Integer> counts;
	protected int size;
	protected double total = 0;
	protected double sumOfSquares = 0;
	protected boolean isSorted;
	protected boolean doSort;

	/** Creates a Histogram of numeric values. */
	public Histogram() {
		this(new ArrayList<T>());
	}

	/** Creates a Histogram of numeric values. */
	public Histogram(T[] elts) {
		this(Arrays.asList(elts));
	}

	/** Creates a Histogram of numeric values from the distinct values of another Histogram. */
	public Histogram(Histogram<? extends T> orig) {
		// Only distinct values are copied, each with count one; e.g. an original holding 2,2,3
		// yields 2,3.
		this(orig.vals);
	}

	/**
	 * Creates a Histogram of numeric values from a collection of numbers.
	 */
	public Histogram(Collection<? extends T> elts) {
		vals = new ArrayList<T>();
		counts = new HashMap<T, Integer>();
		size = 0;
		// Sorting is held off while loading so the list is not resorted after every add; the first
		// statistic that needs order sorts it once.
		doSort = false;
		
		for(T val : elts) {
			add(val);
		}
		doSort = true;
		isSorted = false;
	}
	
	public void dontSort() {
		doSort = false;
	}
	
	public void doSort() {
		doSort = true;
	}
	
	protected void increaseCount(T val) {
		changeCount(val,1);
	}

	protected void decreaseCount(T val) {
		changeCount(val,-1);
	}

	protected void changeCount(T val, int change) {
		int newCount = 0;
		if (counts.containsKey(val)) {
			newCount = counts.get(val).intValue() + change;
		} else {
			newCount = change;
		}
		// Counts never go below zero, and a value whose count reaches zero leaves counts, so
		// counts.keySet() holds only present values.
		if (newCount < 0) {
			throw new IllegalStateException("Attempted to set the count of "+val+" to "+newCount+" which is less than zero.");
		} else if (newCount == 0) {
			counts.remove(val);
		} else {
			counts.put(val, newCount);
		}
		size += change;
	}

	
	protected void sort() {
		if (!isSorted) {
			Collections.sort(vals);
		}
		isSorted = true;
	}
	
	/**
	 * Add the distinct values of a Histogram to this one. This does not remove
	 * the elements from the previous Histogram.
	 */
	public void addAll(Histogram<? extends T> hist) {
		for(T val : hist.vals) {
			add(val);
		}
	}
	
	/**
	 * Add all the elements of a Collection to this Histogram. This does not
	 * remove the elements from the source Collection (if that's even
	 * possible).
	 */
	public void addAll(Collection<? extends T> elts) {
		for(T val : elts) {
			add(val);
		}
	}

	/** Add this element to the Histogram. */
	public void add(T elt) {
		// vals.contains is a linear scan, so each add costs time proportional to the number of
		// distinct values.
		if(!vals.contains(elt)) {
			vals.add(elt);
			isSorted = false;
		}
		
		// increment count
		double val = elt.doubleValue();
		total += val;
		sumOfSquares += val*val;
		increaseCount(elt);
		if (doSort) {
			sort();
		}
	}

	/** Remove one instance of this element from the Histogram. */
	public void remove(T elt) {
		// decrement count
		double val = elt.doubleValue();
		total -= val;
		sumOfSquares -= val*val;
		decreaseCount(elt);
		
		// The value leaves vals only when its last instance is removed.
		if (!counts.containsKey(elt)) {
			vals.remove(elt);
		}
	}
	

	//STATISTICS
	
	/** Return the minimum value in this Histogram. */
	public T min() {
		sort();
		// An empty Histogram throws IndexOutOfBoundsException here and in max().
		return vals.get(0);
	}

	/** Return the maximum value in this Histogram. */
	public T max() {
		sort();
		return vals.get(vals.size() - 1);
	}

	/** Return the minimum value in this Histogram. */
	public double minValue() {
		return min().doubleValue();
	}

	/** Return the maximum value in this Histogram. */
	public double maxValue() {
		return max().doubleValue();
	}

	/**
	 * Return the mean value in this Histogram. The mean is:
	 * 
	 * The sum of the values
	 * ____________________
	 * The number of values
	 */
	public double mean() {
		// With size 0 this is 0.0/0, which is NaN.
		return total / size;
	}

	/**
	 * Return the median value in this Histogram. The median is the middle
	 * value, so 50% of the elements in this Histogram are LESS than the median
	 * and 50% of them are MORE than the median.
	 */
	public T median() {
		sort();
		int i = -1;
		int numSoFar = 0; // every element up to and including vals.get(i)
		// Stops at the first value whose cumulative count exceeds size/2; for an even size this is
		// the upper middle value, e.g. 1,2,3,4 gives 3.
		for (; i < vals.size()
				&& numSoFar <= size/2;
		i++, numSoFar += counts.get(vals.get(i))) {
			// go until we find the median
		}
		return vals.get(i);
	}

	/**
	 * Return the mode value in this Histogram. The mode is the most
	 * common value element in this Histogram.
	 */
	public T mode() {
		int max = 0;
		T mode = null;

		// Ties keep whichever value HashMap iteration reaches first; an empty Histogram returns
		// null.
		for (T val : counts.keySet()) {
			int count = counts.get(val);
			if (count > max) {
				mode = val;
				max = count;
			}
		}

		return mode;
	}
	
	public double average() {
		return mean();
	}

	public double variance() {
		// Population variance E[x^2] - mean^2, dividing by size rather than size-1; e.g. values 1
		// and 3 give 10/2 - 4 = 1.
		return (sumOfSquares / size()) - (average()*average());
	}
	
	/**
	 * The standard deviation.
	 */
	public double standardDeviation() {
		return Math.sqrt(variance());
	}
	
	/**
	 * The standard deviation.
	 */
	public double stdDev() {
		return standardDeviation();
	}
	
	public int size() { return size; }
	
	/** Return the fraction of values that are between the lower and the
	 *  upper bounds.
	 */
	public double fractionBetween(T lower, T upper) {
		return (countBetween(lower,upper)+0d)/size;
	}
	
	public int count(T val) {
		if (counts.containsKey(val)) {
			return counts.get(val);
		} else {
			return 0;
		}
	}
	
	/** Return the number of values that are between the lower and upper bounds, inclusive.
	 */
	public int countBetween(T lower, T upper) {
		sort();
		// Bounds may come in either order; equal bounds count that single value, and reversed ones
		// are swapped so lower <= upper.
		if(lower.compareTo(upper) == 0) {
			return count(lower);
		} else if (lower.compareTo(upper) > 0) {
			T temp = lower;
			lower = upper;
			upper = temp;
		}
		
		if(upper.compareTo(vals.get(0)) < 0 ||
				lower.compareTo(vals.get(vals.size()-1)) > 0) {
			// quick escape from obvious 0 values.
			return 0;
		}
		int loIndex = -1;
		int hiIndex = -1;
		// Over the sorted vals, loIndex is the first value >= lower and hiIndex the last <= upper;
		// e.g. vals 1,3,5 with bounds 2..4 give 1 and 1.
		for(int i = 0; i < vals.size(); i++) {
			if (vals.get(i).compareTo(lower) >= 0) {
				loIndex = i;
				break;
			}
		}
		for(int i = vals.size()-1; i >= 0 ; i--) {
			if (vals.get(i).compareTo(upper) <= 0) {
				hiIndex = i;
				break;
			}
		}
		int count = 0;
		if (loIndex > hiIndex) {
			// no value lies between the bounds
			return 0;
		} else {
			for(int i = loIndex; i <= hiIndex; i++) {
				count += counts.get(vals.get(i));
			}
			return count;
		}
	}

	public double total() {
		return total;
	}
	
	/** Sum of squares */
	public double sumOfSquares() {
		return sumOfSquares;
	}
	
	/** Sum of squares */
	public double ss() {
		return sumOfSquares();
	}

	/** t statistic comparing this Histogram with another */
	public double tTest(Histogram<? extends T> hist) {
		return (this.average() - hist.average()) /
		Math.sqrt(this.variance() / this.size() +
				hist.variance() / hist.size());
	}
	
	/** Number of Degrees of Freedom */
	public int tDF(Histogram<? extends T> hist) {
		return this.size() + hist.size() - 2;
	}

	/** Pearson correlation for the dichotomy between this Histogram and another */
	public double dichotomyPearson(Histogram<? extends T> hist) {
		int N = size() + hist.size();
		return (N * total() - size() * (total() + hist.total())) /
			Math.sqrt((N * sumOfSquares - total*total) *
					(N * hist.sumOfSquares() - hist.total()*hist.total()));
	}
	
	public String toString() {
		return "[" + minValue() + "-" + maxValue() + "] "  + average() + "+-" + stdDev();
	}
	
	public String toVerboseString() {
		return counts.toString();
	}
	
	/**
	 * Returns a z-score for this value, or how far away it is from the
	 * mean in terms of the standard deviation.
	 */
	public double zScore(T val) {
		return (val.doubleValue()-mean()) / stdDev();
	}
	
	/**
	 * Iterates distinct values in hash order, neither sorted nor repeated by count.
	 */
	public Iterator<T> iterator() {
		return counts.keySet().iterator();
	}
	
	public Set<T> valueSet() {
		return Collections.unmodifiableSet(counts.keySet());
	}
}
