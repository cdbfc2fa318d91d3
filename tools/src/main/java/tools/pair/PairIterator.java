/*
 * Walks a pair's two elements in index order, first then second, by calling get with a counter
 * that starts at zero.
 */
package tools.pair;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PairIterator<T> implements Iterator<T> {

	protected int index = 0;

	protected Pair<? extends T,? extends T> pair;

	/**
 	 * @todo Specify T... or T[]?
	 */
	public PairIterator(Pair<? extends T,? extends T> pair) {
		this.pair = pair;
	}

	public PairIterator(SimilarPair<T> pair) {
		this.pair = pair;
	}

	public boolean hasNext() {
		if (index < 2) {
			return true;
		} else {
			return false;
		}
	}

	public T next() {
		try {
			// The index advances even when get throws, so with AbstractPair's get every call after
			// the second ends in NoSuchElementException.
			return (T)pair.get(index++);
		} catch (IndexOutOfBoundsException iobe) {
			throw new NoSuchElementException();
		}
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

}
