package tools.pair;

import tools.transformer.Transformer;

/**
 * For Pairs where the elements are of the same Class or otherwise compatible
 * with each other.
 */
public interface SimilarPair<T> extends Pair<T,T>, Iterable<T> {

	/**
	 * Both elements share type T, so get can return T rather than Object.
	 */
	public T get(int i);

	public <S> SimilarPair<S> map(Transformer<T,S> t);

	public T[] toArray(T[] a);

}
