/*
 * Orders integer lists by domination: a list is at least another when each element of the other,
 * in order, is matched by an element of it at or after the previous match that is no smaller. Two
 * lazily built shared instances differ only in how incomparable lists are reported.
 */
package tools;

import java.util.Comparator;
import java.util.List;

/** Compares lists of Integers that need not be of the same length by lexicographic comparison.  */
public class IntLexComp implements Comparator<List<Integer>> {

	/**
	 * When true, incomparable lists compare as 0 instead of throwing.
	 */
	protected boolean safe;
	protected IntLexComp(boolean safe) { this.safe = safe; }

	private static IntLexComp theComp = null;
	public static IntLexComp getIntLexComp() {
		if (theComp==null) {
			theComp = new IntLexComp(false);
		}
		return theComp;
	}

	private static IntLexComp safeComp = null;
	public static IntLexComp getSafeComp() {
		if (safeComp==null) {
			safeComp = new IntLexComp(true);
		}
		return safeComp;
	}

	/**
	 * geq[j] ends true when list j dominates the other; e.g. [3,1] vs [2]: 3 has no match in [2],
	 * so geq[1] is false, while 2 is matched by 3, so geq[0] stays true and the result is 1.
	 */
	public int compare(List<Integer> list1, List<Integer> list2) throws IllegalArgumentException {
		List[] list = new List[] {list1, list2};
		boolean[] geq = {true, true};
		for (int i=0; i<2; i++) {
			int[] index = {0,0};
			outer: while (index[0] < list[0].size() && index[1] < list[1].size()) {
				int val = (Integer) list[i].get(index[i]);
				do {
					if ((Integer) list[1-i].get(index[1-i]) >= val) {
						// Only list i advances on a match, so one element of the other list may
						// cover several values.
						index[i]++;
						continue outer;
					}
					else {
						index[1-i]++;
					}
				}
				while (index[1-i] < list[1-i].size());
				geq[1-i] = false; // no remaining element of the other list is at least val
				break;
			}
			if (index[i] < list[i].size())
				geq[1-i] = false; // the other list is empty
		}
		if (geq[0] && geq[1]) {
			return 0;
		}
		else if (geq[0]) {
			return 1;
		}
		else if (geq[1]) {
			return -1;
		}
		else { // incomparable
			if (safe) {
				return 0;
			} else {
				throw new IllegalArgumentException("Incomparable lists of integers: "+list1+", "+list2);
			}
		}
	}

	public boolean dominates(List<Integer> list1, List<Integer> list2) {
		try {
			// Uses the throwing shared instance whatever this instance's flag, so incomparable
			// lists give false.
			if (getIntLexComp().compare(list1, list2) >= 0) {
				return true;
			} else {
				return false;
			}
		}
		catch (IllegalArgumentException e) {
			return false;
		}
	}

}
