package tools;

/**
 * Closure interface.
 * Used for more general side-effects on transformer functions.
 * For use with map and other functions over collections.
 */
public interface Closure <T>{
	/**
	 * Works only through side effects, since nothing is returned.
	 */
	public void execute(T input);
}
