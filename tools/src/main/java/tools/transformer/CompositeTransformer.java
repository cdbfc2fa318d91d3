package tools.transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes multiple Transformers which can be applied in sequence to a given objects
 * to produce another object. Ex. (Transformer<A,B>, Transformer<B,C>) is
 * equivalent to (Transformer<A,...,Y>, Transformer<...,C,...>), where the inbetween
 * object types may actually be different and may depend on the particular input.
 */
public class CompositeTransformer<I,M,O> implements Transformer<I,O> {

	/**
	 * Raw types let stages with different intermediate types share one list; type agreement is
	 * only asserted by the final cast.
	 */
	private List<Transformer> transformers = new ArrayList<Transformer>();

	public CompositeTransformer(Transformer<I,M> comp1, Transformer<M,O> comp2) {
		transformers.add(comp1);
		transformers.add(comp2);
	}
	
	/**
	 * The entries are copied, so later changes to the caller's list do not affect this
	 * transformer.
	 */
	public CompositeTransformer(List<Transformer> comps) {
		transformers.addAll(comps);
	}
	
	public CompositeTransformer(Transformer... transes) {
		for (int i=0; i<transes.length; i++) {
			transformers.add(transes[i]);
		}
	}
	
	/**
	 * Stages run in insertion order, each taking the previous output. With no stages the input
	 * itself is returned, cast to O.
	 */
	public O transform(I input) {
		Object curObj = input;
		/** @todo Use an iterator here instead */
		for (int i=0; i<transformers.size(); i++) {
			curObj = transformers.get(i).transform(curObj);
		}
		return (O)curObj;
	}

}
