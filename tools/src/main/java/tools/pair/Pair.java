/*
 * Common contract for two-element holders, ordered or not, with indexed and element-based access.
 */
package tools.pair;

public interface Pair<F,S> {
	public F getFirst();
	public S getSecond();

	public Object get(int i);

	public boolean contains(Object o);

	public Object getOther(Object x);

	public Pair<S,F> reverse();

	public boolean isOrdered();
}
