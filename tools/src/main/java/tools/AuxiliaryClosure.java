package tools;

/**
 * Generic version of Closure with auxiliary attribute.
 */
public abstract class AuxiliaryClosure <A,I>{
	/**
	 * Set once at construction, for subclasses to use in execute.
	 */
	protected A aux;

	/**
	 * Constructor.
	 * @param aux auxiliary object or attribute
	 */
	public AuxiliaryClosure(A aux){
		this.aux = aux;
	}

	/**
	 * Execute closure.
	 * @param obj argument
	 */
	public abstract void execute(I obj);
}
