package tools.transformer;

/**
 * Returns a constant value. For Factory use.
 */
public class ConstantTransformer<I,O> implements Transformer<I,O> {

	private O val;

	public ConstantTransformer(O theVal) {
		val = theVal;
	}

	/**
	 * The input, even null, is ignored, and every call returns the same object.
	 */
	public O transform(I input) {
		return val;
	}

}
