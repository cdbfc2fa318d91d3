package tools.transformer;

/**
 * "A Map (datastructure) with one element"!!
 * This is useful for flexible macros where some call method A in order
 * to do whatever and others take the same arguments and do something
 * else in order to do whatever.
 * @todo Potentially add transform(I[]? input) . Eh.
 */
public interface Transformer<I,O> {

	/**
	 * One input, one output; TwoTransformer covers the two-argument case.
	 */
	public O transform(I input);

}
