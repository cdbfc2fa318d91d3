package tools.transformer;

import tools.pair.OrderedPair;

/**
 * Provides default, obvious implementations of {@link curryFirstArg()} and
 * {@link currySecondArg()}.
 */
public abstract class AbstractTwoTransformer<I,J,O> implements TwoTransformer<I,J,O> {


	// The curried transformer keeps this transformer and the fixed value as its auxiliary pair
	public Transformer<J,O> curryFirstArg(final I val) {
		return new AuxiliaryTransformer<OrderedPair<AbstractTwoTransformer<I,J,O>,I>,J,O>(new OrderedPair<AbstractTwoTransformer<I,J,O>,I>(this,val)) {
			public O transform(J input) {
				TwoTransformer<I,J,O> trans = aux.getFirst();
				I val = aux.getSecond();
				// The fixed value becomes the first argument and the Transformer's input fills the
				// second.
				return trans.transform(val, input);
			}
		};
	}

	public Transformer<I,O> currySecondArg(final J val) {
		return new AuxiliaryTransformer<OrderedPair<AbstractTwoTransformer<I,J,O>,J>,I,O>(new OrderedPair<AbstractTwoTransformer<I,J,O>,J>(this,val)) {
			public O transform(I input) {
				TwoTransformer<I,J,O> trans = aux.getFirst();
				J val = aux.getSecond();
				// This mirrors curryFirstArg: the input goes first and the fixed value second.
				return trans.transform(input, val);
			}
		};
	}
	
}
