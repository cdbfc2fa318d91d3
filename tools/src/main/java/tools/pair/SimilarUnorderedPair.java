package tools.pair;

import java.lang.reflect.Array;
import java.util.Iterator;

import tools.transformer.Transformer;

public class SimilarUnorderedPair<T> extends UnorderedPair<T,T> implements SimilarPair<T> {

	/**
	 * Constructs a tuple with the specified objects.
	 */
	public SimilarUnorderedPair(T o1, T o2) {
		super(o1,o2);
	}

	/**
	 * Only elts[0] and elts[1] are read. A shorter array throws ArrayIndexOutOfBoundsException and
	 * longer ones are truncated.
	 */
	public SimilarUnorderedPair(T[] elts) {
		super(elts[0],elts[1]);
	}

	public SimilarUnorderedPair(Pair<T,T> p) {
		super(p);
	}

	/**
	 * Supports double pairs from JUNG package
	 */
	public SimilarUnorderedPair(edu.uci.ics.jung.utils.Pair p) {
		super(p);
	}

	public <S> SimilarUnorderedPair<S> map(Transformer<T,S> t) {
		// The transformer is applied to first, then second, and the results keep those positions.
		return new SimilarUnorderedPair<S>(t.transform(first), t.transform(second));
	}

	public SimilarUnorderedPair<T> reverse() {
		return new SimilarUnorderedPair<T>(getSecond(), getFirst());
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
			// A too-small array is replaced, so callers must use the returned array rather than
			// the one they passed.
			a = (T[])Array.newInstance(a.getClass().getComponentType(), 2);
		}
		a[0] = first;
		a[1] = second;
		// As with Collection.toArray, the slot just after the contents is nulled to mark the end;
		// later slots are left untouched.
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

}
