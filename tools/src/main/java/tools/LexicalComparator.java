/*
 * Chains comparators: the first decides, and each later one breaks ties in turn until one returns
 * nonzero.
 */
package tools;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LexicalComparator<C> implements Comparator<C> {
	private List< Comparator<? super C> > comparators = new ArrayList< Comparator<? super C> >();
	public LexicalComparator( Comparator<? super C> comp1, Comparator<? super C> comp2 ) {
		comparators.add(comp1);
		comparators.add(comp2);
	}
	/**
	 * Copies the given comparators into its own list, so later changes to that list leave this
	 * ordering alone.
	 */
	public LexicalComparator( List< Comparator<? super C> > comps ) {
		this.comparators.addAll(comps);
	}
	public LexicalComparator( Comparator<? super C>... comps ) {
		for (int i=0; i<comps.length; i++) {
			comparators.add(comps[i]);
		}
	}
	public int compare( C o1, C o2 ) {
		// With no comparators, get(0) throws IndexOutOfBoundsException.
		int compVal = comparators.get(0).compare(o1, o2); int index = 1;
		while ( compVal==0 && index<comparators.size() ) {
			compVal = comparators.get(index).compare(o1, o2);
			index ++;
		}
		return compVal;
	}
}
