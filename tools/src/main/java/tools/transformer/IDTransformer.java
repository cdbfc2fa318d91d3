package tools.transformer;

/**
 * Returns its argument unchanged. For Factory use.
 */
public class IDTransformer<T> implements Transformer<T,T> {

	/**
	 * Returns the same reference, so callers share any mutable input.
	 */
	public T transform(T t) {
		return t;
	}

}
