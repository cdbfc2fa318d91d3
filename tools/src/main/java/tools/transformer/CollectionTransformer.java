/*
 * Copies any collection into a new instance of a chosen collection class through reflection,
 * calling that class's public constructor that takes one Collection.
 */
package tools.transformer;

import java.lang.reflect.Constructor;
import java.util.Collection;

/**
 * Transforms a given Collection to a particular implementation thereof.
 */
public class CollectionTransformer<O extends Collection> implements Transformer<Collection<?>,O> {

	private Class<O> oClass;

	public CollectionTransformer(Class<O> oClass) {
		this.oClass = oClass;
	}

	public O transform(Collection<?> input) {
		Constructor cons = null;
		try {
			// A class without such a public constructor, or a constructor that throws, lands in
			// the catch; the trace goes to standard error and transform returns null.
			cons = oClass.getConstructor(Collection.class);
			return (O)cons.newInstance(input);
		} catch (Exception exc) {
			System.err.println("Should not be here: Collections are garaunteed "
				+ "to have a constructor that takes as its arguments a single "
				+ "Collection.");
			exc.printStackTrace(System.err);
		}
		return null;
	}

}
