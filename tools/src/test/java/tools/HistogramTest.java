/*
 * JUnit 3 tests of Histogram's statistics over a fixed 45-value sample built in setUp, plus two
 * small median cases. suite() runs the five listed test methods in a fixed order.
 */
package tools;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class HistogramTest extends TestCase {
	Histogram<Integer> hist;

	
	public static Test suite() {
		TestSuite suite = new TestSuite();
		suite.addTest(new HistogramTest("testMean"));
		suite.addTest(new HistogramTest("testMedian"));
		suite.addTest(new HistogramTest("testMode"));
		suite.addTest(new HistogramTest("testVariance"));
		suite.addTest(new HistogramTest("testCountBetween"));
		return suite;
	}
	
	public HistogramTest(String name) {
		super(name);
	}
	
	protected void setUp() {
		hist = new Histogram<Integer>();
		// Sorting is off during the adds and switched back on after. doSort only sets the flag, so
		// the sort runs lazily on the first min, median or countBetween call. The counts end up as
		// 0×5, 1×10, 2×15, 3×10 and 4×5, 45 values in all.
		hist.dontSort();
		for(int i = 0; i < 5; i++) {
			hist.add(0);
			hist.add(4);
		}
		for(int i = 0; i < 10; i++) {
			hist.add(1);
			hist.add(3);
		}
		for(int i = 0; i < 15; i++) {
			hist.add(2);
		}
		hist.doSort();
	}
	
	public void testMean() {
		// The total is 0+10+30+30+20 = 90 over 45 values, giving 2.0.
		Assert.assertEquals(Double.valueOf(2.0), Double.valueOf(hist.mean()));
		Assert.assertEquals(Double.valueOf(2.0), Double.valueOf(hist.average()));
	}
	
	public void testMedian() {
		// Half the size is 22, and the running counts 5, 15, 30 first pass 22 at value 2. For
		// three values the bound is 1, reached at 2; for one value it is 0, reached at 7.
		Assert.assertEquals(2,hist.median().intValue());

		Histogram<Integer> three = new Histogram<Integer>();
		three.add(1);
		three.add(2);
		three.add(3);
		Assert.assertEquals(2, three.median().intValue());
		Histogram<Integer> one = new Histogram<Integer>();
		one.add(7);
		Assert.assertEquals(7, one.median().intValue());
	}
	
	public void testMode() {
		Assert.assertEquals(2, hist.mode().intValue());
	}
	
	/**
	 * variance() takes sumOfSquares/size minus the squared mean: 240/45 − 4 = 60/45.
	 */
	public void testVariance() {
		// the squared distances from the mean 2 sum to 60 over 45 values
		Assert.assertEquals(60.0 / 45, hist.variance(), 1e-9);
	}
	
	public void testCountBetween() {
		// Equal bounds take the shortcut that returns count(0) directly.
		Assert.assertEquals(5, hist.countBetween(0,0));
		Assert.assertEquals(15, hist.countBetween(0,1));
		Assert.assertEquals(30, hist.countBetween(0,2));
		Assert.assertEquals(40, hist.countBetween(0,3));
		Assert.assertEquals(45, hist.countBetween(0,4));
		Assert.assertEquals(40, hist.countBetween(1,4));
		Assert.assertEquals(30, hist.countBetween(2,4));
		Assert.assertEquals(15, hist.countBetween(3,4));
		Assert.assertEquals(5, hist.countBetween(4,4));
		Assert.assertEquals(35, hist.countBetween(1,3));
		Assert.assertEquals(25, hist.countBetween(2,3));
		Assert.assertEquals(25, hist.countBetween(1,2));
		
		int count = 0;
		count += hist.countBetween(0, 2);
		count += hist.countBetween(3, 4);
		
		// The ranges 0–2 and 3–4 cover every value exactly once, so their counts must add up to
		// all 45.
		Assert.assertEquals(hist.size(), count);
	}

}
