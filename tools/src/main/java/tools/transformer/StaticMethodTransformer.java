/*
 * Calls a named public static method of a fixed class by reflection, with no arguments or with the
 * input as its sole argument, and returns its result.
 */
package tools.transformer;

import java.lang.reflect.Method;

public class StaticMethodTransformer<I,O> implements Transformer<I,O> {

	protected String methodName;
	protected Class theClass;
	protected Class[] argTypes;

	public StaticMethodTransformer(Class theClass, String methodName) {
		this.theClass = theClass;
		this.methodName = methodName;
		argTypes = new Class[0];
	}

	public StaticMethodTransformer(Class theClass, String methodName, Class argType) {
		this.theClass = theClass;
		this.methodName = methodName;
		argTypes = new Class[]{argType};
	}

	public O transform(I input) {
		try {
			Method method = theClass.getMethod(methodName, argTypes);
			// The input is passed only when one argument type was given; a transformer built
			// without one ignores its input entirely.
			Object[] args = (argTypes.length == 0) ? new Object[0] : new Object[] {input};
			if (method.getReturnType().getSimpleName().equals("void")) {
				// The class object is passed as receiver, which invoke ignores for static methods;
				// void methods yield null, and any lookup or call failure is printed and yields
				// null.
				method.invoke(theClass, args);
				return null;
			} else {
				return (O)(method.invoke(theClass,args));
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return null;
		}
	}

}
