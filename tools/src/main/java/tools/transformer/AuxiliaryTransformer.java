package tools.transformer;

/**
 * Transformer from I -> O with the help of an auxiliary data from A (in addition to I).
 * How the {@link transform()} behavior depends on A is up to the implementation.
 * Since A is not a type parameter of Transformer, these can be combined with other
 * Transformers.
 */
public abstract class AuxiliaryTransformer<A,I,O> implements Transformer<I,O> {

	/**
	 * Subclasses read this field directly, and getAux returns the same object rather than a copy.
	 */
	protected A aux;

	public AuxiliaryTransformer(A a) {
		aux = a;
	}

	public A getAux() {
		return aux;
	}

	public abstract O transform(I input);

}
