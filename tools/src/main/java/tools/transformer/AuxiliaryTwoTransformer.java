package tools.transformer;

/**
 * Two transformer with the help of an auxiliary data from A (in addition to I and J).
 */
public abstract class AuxiliaryTwoTransformer<A,I,J,O> extends AbstractTwoTransformer<I,J,O> {

	/**
	 * Auxiliary data for subclasses, which still have to implement transform.
	 */
	protected A aux;

	public AuxiliaryTwoTransformer(A a) {
		aux = a;
	}

	public A getAux() {
		return aux;
	}

}
