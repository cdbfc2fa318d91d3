package tools.pair;

import java.lang.reflect.Array;
import java.util.Iterator;

import tools.transformer.Transformer;

/**
 * SimilarPair where the order of the elements does matter, as in a directed edge.
 */
public class SimilarOrderedPair<T> extends OrderedPair<T,T> implements SimilarPair<T> {

	/**
	 * Constructs a tuple with the specified objects.
	 */
	public SimilarOrderedPair(T o1, T o2) {
		super(o1,o2);
	}

	public SimilarOrderedPair(T[] elts) {
		// Only elts[0] and elts[1] are used; an array shorter than two throws
		// ArrayIndexOutOfBoundsException.
		super(elts[0],elts[1]);
	}

	public SimilarOrderedPair(Pair<T,T> p) {
		super(p);
	}

	/**
	 * Supports double pairs from JUNG package
	 */
	public SimilarOrderedPair(edu.uci.ics.jung.utils.Pair p) {
		super(p);
	}

	public <S> SimilarOrderedPair<S> map(Transformer<T,S> t) {
		return new SimilarOrderedPair<S>(t.transform(first), t.transform(second));
	}

	public SimilarOrderedPair<T> reverse() {
		return new SimilarOrderedPair<T>(this.getSecond(), this.getFirst());
	}

	/**
	 * @todo Look into a solution around structural typing.
	 */
	public T get(int i) {
		return (T)super.get(i);
	}

	/** @return the contents of this as an array; no type checking */
	public T[] toArray(T[] a) {
		// Make a new array of a's runtime type, but my contents:
		if (a.length < 2) {
			// If the array is too short for both elements, a new length-2 array of the same
			// component type is made, so callers must use the returned array.
			a = (T[])Array.newInstance(a.getClass().getComponentType(), 2);
		}
		a[0] = first;
		a[1] = second;
		// As in Collection.toArray, a longer array gets null right after the contents, e.g. length
		// 4 becomes [first, second, null, old].
		if (a.length > 2) {
			a[2] = null;
		}
		return a;
	}

	public T getOther(Object o) {
		return (T)(super.getOther(o));
	}

	public Iterator<T> iterator() {
		return new PairIterator<T>(this);
	}

	public static <S> SimilarOrderedPair<S> ensureOrdered(SimilarPair<S> pair) {
		if (pair instanceof SimilarOrderedPair) {
			// A pair that is already ordered is returned as is, not copied, so the caller shares
			// the instance.
			return (SimilarOrderedPair)pair;
		} else {
			return new SimilarOrderedPair<S>(pair);
		}
	}

}
