package tools.pair;

/**
 * For Pairs where the order of the elements does matter, as in a directed edge /
 * arc.
 */
public class OrderedPair<F,S> extends AbstractPair<F,S> {

	/**
	 * Constructs a tuple with the specified objects.
	 */
	public OrderedPair(F o1, S o2) {
		super(o1,o2);
	}

	/** @todo Combine OrderedPair(Pair) and OrderedPair(edu.uci..Pair) */
	public OrderedPair(Pair<F,S> p) {
		super(p);
	}

	/**
	 * Supports double pairs from JUNG package
	 */
	public OrderedPair(edu.uci.ics.jung.utils.Pair p) {
		super(p);
	}

	public OrderedPair<S,F> reverse() {
		// Reversing swaps the type parameters along with the elements, so an OrderedPair<F,S>
		// becomes an OrderedPair<S,F>.
		return new OrderedPair<S,F>(second,first);
	}

	/**
	 * Can be true if o is a JUNG double Pair and the elements match this one elementwise.
	 */
	public boolean equals(Object o) {
		// Equality with an UnorderedPair is left to that pair's own equals, so the unordered rules
		// apply no matter which side makes the call.
		if (o instanceof UnorderedPair) {
			return o.equals(this);
		} else {
			return super.equals(o);
		}
	}

	public String toString() {
		return "[" + getFirst() + ", " + getSecond() + "]";
	}

	public boolean isOrdered() {
		return true;
	}

}
