/*
 * Maps a collection to its element count, through one lazily created shared instance.
 */
package tools.transformer;

import java.util.Collection;

/**
 * Applies size() to its input.
 */
public class SizeTransformer implements Transformer<Collection<?>,Integer> {
	
	private static SizeTransformer theTransformer;
	
	/**
	 * The instance is built on the first call and reused afterwards; the private constructor
	 * leaves this as the only way to get one.
	 */
	public static SizeTransformer getSizeTransformer() {
		if (theTransformer == null) {
			theTransformer = new SizeTransformer();
		}
		return theTransformer;
	}

	private SizeTransformer() {}

	public Integer transform(Collection<?> c) {
		return c.size();
	}

}
