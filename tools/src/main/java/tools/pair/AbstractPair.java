package tools.pair;

/**
 * A holder for two objects.
 */
public abstract class AbstractPair<F,S> implements Pair<F,S> {

	/**
	 * Subclasses read these fields directly, so changing them in place bypasses any accessor
	 * logic.
	 */
	protected F first;
	protected S second;

	/**
	 * Constructs a tuple with the specified objects.
	 */
	public AbstractPair(F f, S s) {
		this.first = f;
		this.second = s;
	}
	
	/**
	 * Constructs a tuple with the objects in the specified tuple.
	 */
	public AbstractPair(Pair<F,S> p) {
		this.first = p.getFirst();
		this.second = p.getSecond();
	}

	public AbstractPair(edu.uci.ics.jung.utils.Pair p) {
		// These casts are unchecked under erasure. An element of the wrong type fails only later,
		// where it is used as an F or S.
		this.first = (F)p.getFirst();
		this.second = (S)p.getSecond();
	}

	/**
	 * Returns the first object in the tuple.
	 */
	public F getFirst() {
		return this.first;
	}

	/**
	 * Returns the second object in the tuple.
	 */
	public S getSecond() {
		return this.second;
	}
	
	/**
	 * Returns the specified element of this Pair.
	 * @param i	the element to retrieve (0 for first, 1 for second).
	 * @throws  IndexOutOfBoundsException if <tt>i&lt;0 || i&gt;1</tt>
	 */
	public Object get(int i) {
		if (i<0 || i>1) {
			throw new IndexOutOfBoundsException(""+i);
		}
		return (i==0 ? this.first : this.second);
	}

	/**
	 * @return true if the specified Object is also a pair and both elements in
	 * it are "equal"; elements are "equal" if their
	 * equals() methods return true, or if they are both <tt>null</tt>.
	 * If these conditions are true, then the Pairs are considered to be the same.
	 */
	public boolean equals(Object o) {
		Object otherFirst = null, otherSecond = null;
		// Order matters here: (a, b) equals only pairs whose first is a and whose second is b.
		// Pairs from JUNG are compared by the same rule.
		if (o instanceof Pair) {
			Pair<F,S> p = (Pair<F,S>)o;
			otherFirst = p.getFirst();
			otherSecond = p.getSecond();
		} else if (o instanceof edu.uci.ics.jung.utils.Pair) {
			edu.uci.ics.jung.utils.Pair p = (edu.uci.ics.jung.utils.Pair)o;
			otherFirst = p.getFirst();
			otherSecond = p.getSecond();
		} else
			return false;

		boolean firstMatch = (first==null && otherFirst==null)
									|| (first!=null && first.equals(otherFirst));
		boolean secondMatch = (second==null && otherSecond==null)
									|| (second!=null && second.equals(otherSecond));
		return (firstMatch && secondMatch) ;	
	}

	/**
	 * A null element contributes 0, so (null, x) and (x, null) both hash to x.hashCode().
	 */
	public int hashCode() {
		// just add the hashCodes of the two elements together;
		// this ensures that a pair {b,c} hashes to the same number as {c,b},
		// which is consistent with the definition of 
		// equals being independent of the first/second position
		// of its elements.
		/** @todo Consider making this scheme produce a less uniform distribution
		 * (unfortunately, I can't think of one that is guaranteed to work but
		 * doesn't do ridiculously complicated things) */
		return	(first==null ? 0 : first.hashCode())
			+	(second==null ? 0 : second.hashCode());
	}

	/**
	 * A null argument matches a null element, so contains(null) is true whenever either slot is
	 * null.
	 */
	public boolean contains(Object o) {
		return (first==null ? o==null : first.equals(o))
					|| (second==null ? o==null : second.equals(o));
	}

	/**
	 * When both elements equal o, the first test wins and the second element, itself equal to o,
	 * is returned. An object in neither slot throws.
	 */
	public Object getOther(Object o) {
		if ((first==null && o==null) || (first!=null && first.equals(o))) {
			return second;
		} else if ((second==null && o==null) || (second!=null && second.equals(o))) {
			return first;
		} else {
			throw new IllegalArgumentException("Pair does not contain this object.");
		}

	}

}
