/*
 * These tests check count lookup, signed counts, zero removal, copying and scaled merging on small
 * histograms. JUnit runs setUp before each test, so each test starts from an empty hist1 and a
 * hist2 holding two 3-cycles and one 3-line. Most lookups pass a graph from a separate generator
 * call, so a match depends on getIndex's degree-hash and isomorphism search rather than on the
 * stored object.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test code for GraphHistogramFast
 */
public class GraphHistogramFastTest extends TestCase {
    protected GraphHistogramFast hist1;
    protected GraphHistogramFast hist2;

    public GraphHistogramFastTest(String name) {
        super(name);
    }

    @Override
    protected void setUp() {
         hist1 = new GraphHistogramFast();
         hist2 = new GraphHistogramFast();
         // The second cycle is found by getIndex and merged into the first entry, giving count 2
         // rather than a second entry.
         hist2.increaseCount(GraphGenerator.cycle(3));
         hist2.increaseCount(GraphGenerator.cycle(3));
         hist2.increaseCount(GraphGenerator.line(3));
    }

    public void testGetIndex() {
        Graph t = GraphGenerator.cycle(3);
        Graph l = GraphGenerator.line(3);
        hist1.increaseCount(t);
        hist1.increaseCount(l);
        // Indices follow insertion order, because addGraphRaw appends to the list and the two
        // graphs are asserted non-isomorphic.
        Assert.assertEquals(0,hist1.getIndex(t));
        Assert.assertEquals(1,hist1.getIndex(l));
        Assert.assertEquals(0,hist1.getIndex(GraphGenerator.cycle(3)));
        Assert.assertEquals(1,hist1.getIndex(GraphGenerator.line(3)));
    }

    public void testIncreaseCount() {
        hist1.increaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(1,hist1.getCount(GraphGenerator.cycle(3)));
        hist1.increaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(2,hist1.getCount(GraphGenerator.cycle(3)));
        hist1.increaseCount(GraphGenerator.line(3));
        Assert.assertEquals(1,hist1.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(2,hist1.getCount(GraphGenerator.cycle(3)));
    }

    public void testDecreaseCount() {
        Assert.assertEquals(1,hist2.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(2,hist2.getCount(GraphGenerator.cycle(3)));
        hist2.decreaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(1,hist2.getCount(GraphGenerator.cycle(3)));
        hist2.decreaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(0,hist2.getCount(GraphGenerator.cycle(3)));
        // Without removeZeros, counts go below zero and the entry stays in place.
        hist2.decreaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(-1,hist2.getCount(GraphGenerator.cycle(3)));
        // An absent graph that is decreased is added with count -1.
        hist2.decreaseCount(GraphGenerator.cycle(4));
        Assert.assertEquals(-1,hist2.getCount(GraphGenerator.cycle(4)));
    }

    public void testRemoveZeros() {
        hist2.setRemoveZeros(true);
        Assert.assertEquals(1,hist2.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(2,hist2.getCount(GraphGenerator.cycle(3)));
        hist2.decreaseCount(GraphGenerator.cycle(3));
        Assert.assertEquals(1,hist2.getCount(GraphGenerator.cycle(3)));
        hist2.decreaseCount(GraphGenerator.cycle(3));
        // With removeZeros on, reaching zero calls removeGraphAt, so getCount falls back to 0 and
        // getIndex returns -1.
        Assert.assertEquals(0,hist2.getCount(GraphGenerator.cycle(3)));
        Assert.assertEquals(-1,hist2.getIndex(GraphGenerator.cycle(3)));
        hist2.decreaseCount(GraphGenerator.cycle(4));
        Assert.assertEquals(-1,hist2.getCount(GraphGenerator.cycle(4)));
        // The cycle goes from -1 to 0 and is removed in the same way.
        hist2.increaseCount(GraphGenerator.cycle(4));
        Assert.assertEquals(0,hist2.getCount(GraphGenerator.cycle(4)));
        Assert.assertEquals(-1,hist2.getIndex(GraphGenerator.cycle(4)));

    }

    public void testConstructorFast() {
        hist1 = new GraphHistogramFast(hist2);
        Assert.assertEquals(1,hist1.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(2,hist1.getCount(GraphGenerator.cycle(3)));
        Assert.assertEquals(hist2.getIndex(GraphGenerator.line(3)), hist1.getIndex(GraphGenerator.line(3)));
        Assert.assertEquals(hist2.getIndex(GraphGenerator.cycle(3)), hist1.getIndex(GraphGenerator.cycle(3)));
        // Neither histogram holds this graph, so both calls return -1.
        Assert.assertEquals(hist2.getIndex(GraphGenerator.cycle(4)), hist1.getIndex(GraphGenerator.cycle(4)));
    }

    public void testAddFast() {
        // Graphs are pre-added with count 0, so addFast only changes counts. For cycle(3): 0+2 is
        // 2, then 2+2*2 is 6, then 6-3*2 is 0. Entries stay because removeZeros is off.
        hist1.addGraphRaw(GraphGenerator.cycle(3),0);
        hist1.addGraphRaw(GraphGenerator.line(3),0);
        hist1.addFast(hist2,1);
        Assert.assertEquals(1,hist1.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(2,hist1.getCount(GraphGenerator.cycle(3)));
        hist1.addFast(hist2,2);
        Assert.assertEquals(3,hist1.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(6,hist1.getCount(GraphGenerator.cycle(3)));
        hist1.addFast(hist2,-3);
        Assert.assertEquals(0,hist1.getCount(GraphGenerator.line(3)));
        Assert.assertEquals(0,hist1.getCount(GraphGenerator.cycle(3)));
    }
}
