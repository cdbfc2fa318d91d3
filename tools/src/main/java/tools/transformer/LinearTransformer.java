package tools.transformer;

/**
 * Returns an affine transformation of its argument. For Factory use.
 * @todo Could be made to modify itself instead of using instance variables --
 *       probably slower but more likely threadsafe
 */
public class LinearTransformer implements Transformer<Integer, Integer> {

	private int scale, offset;
	
	public LinearTransformer(int scale, int offset) {
		this.scale = scale;
		this.offset = offset;
	}

	public Integer transform(Integer x) {
		// int arithmetic, e.g. scale 3, offset 2 and x 4 give 14; overflow wraps, and a null x
		// throws.
		return scale*x + offset;
	}

}
