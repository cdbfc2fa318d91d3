package tools.transformer;

import java.util.Map;

/**
 * Essentially is a Map (datastructure) interface itself.
 */
public class MapTransformer<I, O> implements Transformer<I, O> {

	private Map<I, O> theMap;

	public MapTransformer(Map<I, O> valuesMap) {
		theMap = valuesMap;
	}
	/**
	 * Returns theMap.get(input).
	 */
	public O transform(I input) {
		// Missing keys and keys mapped to null both give null. The given map is kept, not copied.
		return theMap.get(input);
	}
	
}
