/*
 * Compares two Comparable objects of unknown type by calling the first one's compareTo method
 * reflectively, through one lazily created shared instance.
 */
package tools;

import java.lang.reflect.Method;
import java.util.Comparator;

/**
 * Implements the default compareTo method where possible.
 */
public class ImplicitComparator implements Comparator {
	private static ImplicitComparator theInstance = null;

	public static ImplicitComparator getInstance() {
		if (theInstance == null)
			theInstance = new ImplicitComparator();

		return theInstance;
	}
	
	public int compare(Object o1, Object o2) {
		if (o1 instanceof Comparable && o2 instanceof Comparable) {
			// Takes the first public method named compareTo on o1's class and returns its Integer
			// result. Any reflection or invocation failure is rethrown as
			// IllegalArgumentException.
			for(Method m : o1.getClass().getMethods()) {
				if (m.getName() == "compareTo") {
					try {
						return (Integer) m.invoke(o1, o2);
					} catch (Exception e) {
						throw new IllegalArgumentException("Something went wrong trying to compare "+o1+" to "+o2+": " + e);
					}
				}
			}
			throw new IllegalStateException("Should never get here.");
		} else {
			throw new IllegalArgumentException("ImplicitComparator can only be used on Comparable objects.");
		}
	}
}
