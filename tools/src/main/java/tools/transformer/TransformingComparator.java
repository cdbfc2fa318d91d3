package tools.transformer;

import java.util.Comparator;

import tools.AuxiliaryComparator;

/**
 * Transforms both objects with its Transformer and compares the results,
 * using the given Comparator if there is one.
 * Without a Comparator, the transformed objects must be Comparable.
 */
public class TransformingComparator<I,C> extends AuxiliaryComparator<Transformer<? super I,? extends C>,I> {

	private Comparator<? super C> extraComp = null;

	public TransformingComparator(Transformer<? super I,? extends C> aux) {
		super(aux);
	}

	public TransformingComparator(Transformer<? super I,? extends C> aux, Comparator<? super C> comp) {
		super(aux);
		extraComp = comp;
	}

	/**
	 * Every call transforms both inputs again, and results are not cached.
	 */
	public int compare(I o1, I o2) {
		// Without a comparator, transformed values must be Comparable, otherwise a
		// ClassCastException is thrown.
		if (extraComp == null) {
			/** @todo Potentially I could remove a layer of casting if this is
			 *        turned off; i.e. just compare and let automatic casting
			 *        happen (?) */
			return ((Comparable)aux.transform(o1)).compareTo(aux.transform(o2));
		} else {
			return extraComp.compare(aux.transform(o1),aux.transform(o2));
		}
	}

}
