/*
 * Null-aware equality test: two nulls match, one null never matches, otherwise input1.equals
 * decides.
 */
package tools.transformer;

public class EqualsTwoTransformer<A> extends AbstractTwoTransformer<A,A,Boolean> {

	public Boolean transform(A input1, A input2) {
		if (input1==null) {
			if (input2==null) {
				return true;
			} else {
				return false;
			}
		} else {
			return input1.equals(input2);
		}
	}

}
