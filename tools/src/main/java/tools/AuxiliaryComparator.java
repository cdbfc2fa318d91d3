package tools;

import java.util.Comparator;

/**
 * Variant of Comparator with auxiliary object attribute.
 */
public abstract class AuxiliaryComparator <A,T> implements Comparator<T>{
	/**
	 * Protected so compare in subclasses can read it. Callers reach it through getAux.
	 */
	protected A aux;

	/**
	 * Constructor.
	 * @param aux auxiliary object
	 */
	public AuxiliaryComparator(A aux){
		this.aux = aux;
	}

	public A getAux(){
		return aux;
	}

	/**
	 * Compare o1 and o2.
	 * @return -1, 0, 1 for <, =, or >, respectively
	 */
	public abstract int compare(T o1, T o2);
}
