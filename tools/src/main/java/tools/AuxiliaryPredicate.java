package tools;

import org.apache.commons.collections.Predicate;

/**
 * Generic predicate with auxiliary object attribute.
 */
public abstract class AuxiliaryPredicate <T> implements Predicate{
	/**
	 * Typed by T, but evaluate takes a raw Object because this Predicate interface is not generic.
	 */
	protected T aux;

	/**
	 * Constructor.
	 * @param aux auxiliary object
	 */
	public AuxiliaryPredicate(T aux){
		this.aux = aux;
	}

	/**
	 * Evaluate predicate on obj.
	 * @return true or false
	 */
	public abstract boolean evaluate(Object obj);
}
