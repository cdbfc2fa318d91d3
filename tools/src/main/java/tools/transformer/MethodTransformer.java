/*
 * Calls a named public method on each input by reflection, passing fixed argument values whose
 * types were given at construction, and returns the method's result.
 */
package tools.transformer;

import java.lang.reflect.Method;

import tools.pair.OrderedPair;

public class MethodTransformer<I,O> implements Transformer<I,O> {

	protected String methodName;
	/**
	 * Defaults select a no-argument method; invoke accepts a null argument array when the method
	 * takes none.
	 */
	protected Class[] argTypes = new Class[0];
	protected Object[] argValues = null;

	public MethodTransformer(String methodName) {
		this.methodName = methodName;
	}

	public MethodTransformer(String methodName, OrderedPair<Class,Object>... args) {
		this.methodName = methodName;
		int numArgs = args.length;
		argTypes = new Class[numArgs];
		argValues = new Object[numArgs];
		for (int i=0; i<numArgs; i++) {
			argTypes[i] = args[i].getFirst();
			argValues[i] = args[i].getSecond();
		}
	}

	public O transform(I input) {
		try {
			// Lookup uses the input's runtime class; a null input, missing method or thrown
			// exception is printed to standard error and yields null, and void methods also yield
			// null.
			Method method = input.getClass().getMethod(methodName, argTypes);
			if (method.getReturnType().getSimpleName().equals("void")) {
				method.invoke(input, argValues);
				return null;
			} else {
				return (O)(method.invoke(input,argValues));
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
			return null;
		}
	}

}
