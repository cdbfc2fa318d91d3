package tools.transformer;

/**
 * Turns a Transformer which returns the probability that its input has some
 * property (a particular value?), and returns the probability that it does NOT.
 */
public class ComplementProbabilityTransformer<T> implements Transformer<T,Double> {

	private Transformer<? super T,Double> prob;

	public ComplementProbabilityTransformer(Transformer<? super T,Double> prob) {
		this.prob = prob;
	}

	public Double transform(T input) {
		// Gives 1 - p, e.g. 0.25 becomes 0.75; a null probability throws when it is unboxed.
		return 1 - prob.transform(input);
	}

}
