/*
 * Orders keys by the Comparable values aux maps them to; both keys need non-null values.
 */
package tools;

import java.util.Map;

public class MapComparator<T,S extends Comparable<? super S>> extends AuxiliaryComparator<Map<T,S>,T> {

	public MapComparator(Map<T,S> aux) {
		super(aux);
	}

	@Override
	public int compare(T o1, T o2) {
		return aux.get(o1).compareTo(aux.get(o2));
	}

}
