package tools.pair;

/**
 * For Pairs where order does not matter, as in an undirected edge.
 */
public class UnorderedPair<F,S> extends AbstractPair<F,S> {

	/**
	 * Constructs a tuple with the specified objects.
	 */
	public UnorderedPair(F o1, S o2) {
		super(o1,o2);
	}

	/** @todo Combine UnorderedPair(Pair) and UnorderedPair(edu.uci..Pair) */
	public UnorderedPair(Pair<F,S> p) {
		super(p);
	}

	/**
	 * Supports double pairs from JUNG package
	 */
	public UnorderedPair(edu.uci.ics.jung.utils.Pair p) {
		super(p);
	}
	
	/**
	 * The type parameters swap along with the elements. The result equals this pair under the
	 * order-independent equals below.
	 */
	public UnorderedPair<S,F> reverse() {
		return new UnorderedPair<S,F>(second,first);
	}
	
	/**
	 * @return true if the specified Object is also a pair and both elements in
	 * it are "equal"; elements are "equal" if their
	 * equals() methods return true, or if they are both null.
	 * This is order-independent, so Pairs which are equal cannot both be ordered
	 * necessarily.
	 */
	public boolean equals(Object o) {
		F otherFirst = null;
		S otherSecond = null;
		if (o instanceof Pair) {
			try {
				Pair<F,S> p = (Pair<F,S>)o;
				otherFirst = p.getFirst();
				otherSecond = p.getSecond();
			} catch (ClassCastException cce) {
				Pair<S,F> p = (Pair<S,F>)o;
				otherFirst = p.getSecond();
				otherSecond = p.getFirst();
			}
		} else if (o instanceof edu.uci.ics.jung.utils.Pair) {
			edu.uci.ics.jung.utils.Pair p = (edu.uci.ics.jung.utils.Pair)o;
			try {
				otherFirst = (F)p.getFirst();
				otherSecond = (S)p.getSecond();
			} catch (ClassCastException cce) {
				otherFirst = (F)p.getSecond();
				otherSecond = (S)p.getFirst();
			}
		} else
			return false;

		// we could be wrong on the "order" of the elements of o compared to this,
		//	so try twice, in forward and reverse order:
		Object thisFirst, thisSecond;
		// The hashCode inherited from AbstractPair sums both elements, so it stays consistent with
		// a match in either order.
		boolean firstMatch, secondMatch;
		// This loop will be run first with i=0, then 1; 
		// if 0: match [this.]first = [other.]first, [this.]second = [other.]second
		for (int i=0; i<2; i++) {
			thisFirst = get((0+i)%2);
			thisSecond = get((1+i)%2);
			
			firstMatch = (thisFirst==null && otherFirst==null)
										|| (thisFirst!=null && thisFirst.equals(otherFirst));
			secondMatch = (thisSecond==null && otherSecond==null)
										|| (thisSecond!=null && thisSecond.equals(otherSecond));
			if (firstMatch && secondMatch) {
				return true;
			}
		}
		
		// if we've succeeded at any ordering, we would have already returned true

		return false;
	}

	/**
	 * Braces rather than parentheses mark the pair as unordered in printed output.
	 */
	public String toString() {
		return "{" + getFirst() + ", " + getSecond() + "}";
	}

	public boolean isOrdered() {
		return false;
	}

}
