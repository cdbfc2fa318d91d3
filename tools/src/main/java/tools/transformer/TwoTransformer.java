package tools.transformer;

/**
 * TwoTransformer loosely mirrors the behavior of a java.util.Map, but allows
 * Transformer-like functional behavior without restricting the nature of the
 * underlying implementation / backing source.
 *
 * Also useful to represent macros which take two parameters. Java has no descent
 * systematic method for this (for clarity's sake, e.g. so that if the method
 * itself changes the parameter lists don't have to).
 * But, this means that we can pass Object methods to compose and do other nice
 * things.
 * @see transform()
 */
public interface TwoTransformer<I,J,O> {

	/**
	 * Takes two inputs and performs some operation on them.
	 * @returns Sometimes ignored, implementation specific.
	 */
	public O transform(I input1, J input2);

	/**
	 * Allows you to pass the first input (not a Transformer; no more curry jokes).
	 * Same return as {@link transform()}.
	 */
	public Transformer<J,O> curryFirstArg(I val);
	
	/**
	 * The counterpart of curryFirstArg: this fixes the second argument, and the returned
	 * Transformer's input is passed as the first.
	 */
	public Transformer<I,O> currySecondArg(J val);

}
