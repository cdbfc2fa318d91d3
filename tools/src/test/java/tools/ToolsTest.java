/*
 * Exercises the package's helpers with JUnit 3, from combination and permutation builders and
 * number functions to sorting, clustering, timing and printing utilities. setUp rebuilds the
 * shared map and list fixtures before each test method, so one test's changes never reach another.
 * Combination and permutation results are checked with assertEqualCollections, which ignores the
 * order of the outer collection but compares its elements with equals, so the order inside each
 * returned list still counts. Other checks use exact equality, a numeric tolerance, or how two
 * timings compare.
 */
package tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

import tools.transformer.StaticMethodTransformer;
import tools.verbosifier.StandardVerbosifier;

// NOTE: All test method names are prefaced with "test" as required by
// JUnit.

/**
 * Test cases for the methods in the Tools class.
 */
public class ToolsTest extends TestCase
{

  /**
   * Three maps whose keys never overlap, rebuilt by setUp; testUnion merges them.
   */
  List maps;
  /**
   * Three two-element lists, {0,1}, {2,3} and {4,5}, rebuilt by setUp; testAllCombos draws one
   * element from each.
   */
  List lists;

  /**
   * JUnit 3 uses the name to pick the test method this instance runs.
   */
  public ToolsTest(String name) {
    super(name);
  }

  /**
   * JUnit calls this before every test method, so each test starts from new maps and lists. The
   * three maps share no key, which lets their union hold all twelve entries with no value
   * overwritten.
   */
  protected void setUp() {
    maps = new ArrayList();
    Map m = new HashMap();
    m.put("cat", "dog");
    m.put("rain", "sun");
    m.put("wet", "dry");
    m.put("postpone", "advance");
    maps.add(m);
    m = new HashMap();
    m.put(1, 2);
    m.put(2, 3);
    m.put(3, 4);
    m.put(4, 5);
    maps.add(m);
    m = new HashMap();
    m.put("a", 1);
    m.put("b", 2);
    m.put("c", 3);
    m.put("d", 4);
    maps.add(m);

    lists = new ArrayList();
    List list = new ArrayList();
    list.add(0);
    list.add(1);
    lists.add(list);

    list = new ArrayList();
    list.add(2);
    list.add(3);
    lists.add(list);

    list = new ArrayList();
    list.add(4);
    list.add(5);
    lists.add(list);
  }

  /**
   * Passes when superset.containsAll(subset) is true. An UnsupportedOperationException from
   * containsAll becomes an assertion failure with a message; a plain false fails with no message.
   */
  public static void assertSubset(Collection subset, Collection superset) {
    boolean output=false;
    try {
      if ( superset.containsAll(subset) ) {
        output=true;
      }
    } catch (UnsupportedOperationException uoe) {
      throw new AssertionFailedError("Asserted a subset relationship with an expected superset that does not support the containsAll(Collection) method.");
    }

    if ( !output ) {
      throw new AssertionFailedError();
    }
  }

  /**
   * Checks containment both ways, so element order is ignored and so are element counts: [a, a, b]
   * passes against [a, b].
   */
  public static void assertEqualCollections(Collection c1, Collection c2) {
    assertSubset(c1, c2);
    assertSubset(c2, c1);
  }


  /**
   * Test method for 'Tools.allCombos(List)'
   */
  public void testAllCombos()
  {
    // With three lists of two elements there are 2 * 2 * 2 = 8 combinations, each taking its first
    // value from {0,1}, its second from {2,3} and its third from {4,5}, in that order.
    List combos = Tools.allCombos(lists);
    List expectedCombos = new ArrayList();
    List list;
    // Create the expected list of combos.
    list = new ArrayList();
    list.add(0);
    list.add(2);
    list.add(4);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(1);
    list.add(2);
    list.add(4);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(0);
    list.add(3);
    list.add(4);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(1);
    list.add(3);
    list.add(4);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(0);
    list.add(2);
    list.add(5);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(1);
    list.add(2);
    list.add(5);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(0);
    list.add(3);
    list.add(5);
    expectedCombos.add(list);
    list = new ArrayList();
    list.add(1);
    list.add(3);
    list.add(5);
    expectedCombos.add(list);

    // The order of the eight lists does not matter, but each list must hold its values in list
    // order, because lists are compared with equals.
    assertEqualCollections(expectedCombos, combos);
  }

  /**
   * Test method for 'MapUtils.union(List)'
   */
  public void testUnion() {
    Map union = new HashMap();
    union.put("cat", "dog");
    union.put("rain", "sun");
    union.put("wet", "dry");
    union.put("postpone", "advance");
    union.put(1, 2);
    union.put(2, 3);
    union.put(3, 4);
    union.put(4, 5);
    union.put("a", 1);
    union.put("b", 2);
    union.put("c", 3);
    union.put("d", 4);

    // Map.equals compares entries only, so the map class returned by union need not be HashMap.
    Assert.assertEquals(union, MapUtils.union(maps));
  }


  /**
   * Test method for 'Tools.allPerms(int)'
   */
  public void testAllPermsInt()
  {
    // Index i holds the result for size i, from 0 to 4.
    List[] perms = new List[5];

    for(int i = 0; i < perms.length; ++i)
    {
      perms[i] = Tools.allPerms(i);
    }

    // Entries 1 to 4 are filled, each with every ordering of 0 to n-1, n! lists in all: 1, 2, 6
    // and 24.
    List[] expectedPerms = new List[perms.length];

    List list;
    List perm;

    // 1 perm for permSize = 1
    list = new ArrayList();
    perm = new ArrayList();
    perm.add(0);
    list.add(perm);
    expectedPerms[1] = list;

    assertEqualCollections(expectedPerms[1], perms[1]);

    // 2 perms for permSize = 2
    list = new ArrayList();
    perm = new ArrayList();
    perm.add(0);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(0);
    list.add(perm);
    expectedPerms[2] = list;

    assertEqualCollections(expectedPerms[2], perms[2]);

    // 2*3 perms for permSize = 3
    list = new ArrayList();
    perm = new ArrayList();
    perm.add(0);
    perm.add(1);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(2);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(0);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(2);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(0);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(1);
    perm.add(0);
    list.add(perm);
    expectedPerms[3] = list;

    assertEqualCollections(expectedPerms[3], perms[3]);

    // 2*3*4 perms for permSize = 4
    list = new ArrayList();
    perm = new ArrayList();
    perm.add(0);
    perm.add(1);
    perm.add(2);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(1);
    perm.add(3);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(2);
    perm.add(1);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(2);
    perm.add(3);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(3);
    perm.add(1);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(0);
    perm.add(3);
    perm.add(2);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(0);
    perm.add(2);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(0);
    perm.add(3);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(2);
    perm.add(0);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(2);
    perm.add(3);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(3);
    perm.add(0);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(1);
    perm.add(3);
    perm.add(2);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(0);
    perm.add(1);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(0);
    perm.add(3);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(1);
    perm.add(0);
    perm.add(3);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(1);
    perm.add(3);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(3);
    perm.add(0);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(2);
    perm.add(3);
    perm.add(1);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(0);
    perm.add(1);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(0);
    perm.add(2);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(1);
    perm.add(0);
    perm.add(2);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(1);
    perm.add(2);
    perm.add(0);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(2);
    perm.add(0);
    perm.add(1);
    list.add(perm);
    perm = new ArrayList();
    perm.add(3);
    perm.add(2);
    perm.add(1);
    perm.add(0);
    list.add(perm);

    expectedPerms[4] = list;

    assertEqualCollections(expectedPerms[4], perms[4]);
  }


  /**
   * Test method for 'Tools.allPerms(Collection)'
   */
  public void testAllPermsCollection()
  {
    List list = new ArrayList();
    list.add("a");
    list.add("b");
    list.add("c");
    // Permutes the elements themselves rather than indices: three strings give 3! = 6 lists.
    List perms = Tools.allPerms(list);
    List expectedPerms = new ArrayList();
    List perm;
    perm = new ArrayList();
    perm.add("a");
    perm.add("b");
    perm.add("c");
    expectedPerms.add(perm);
    perm = new ArrayList();
    perm.add("a");
    perm.add("c");
    perm.add("b");
    expectedPerms.add(perm);
    perm = new ArrayList();
    perm.add("b");
    perm.add("a");
    perm.add("c");
    expectedPerms.add(perm);
    perm = new ArrayList();
    perm.add("b");
    perm.add("c");
    perm.add("a");
    expectedPerms.add(perm);
    perm = new ArrayList();
    perm.add("c");
    perm.add("a");
    perm.add("b");
    expectedPerms.add(perm);
    perm = new ArrayList();
    perm.add("c");
    perm.add("b");
    perm.add("a");
    expectedPerms.add(perm);

    assertEqualCollections(expectedPerms, perms);
  }

  /**
   * Test method for 'Tools.max(Collection)' and 'Tools.min(Collection)'
   */
  public void testExtreme()
  {
    List<Integer> list = new ArrayList<Integer>();
    // An empty collection has no extreme, and both calls must return null rather than throw.
    Assert.assertNull(Tools.max(list));
    Assert.assertNull(Tools.min(list));

    list.add(3);
    list.add(-1);
    list.add(5);

    // With 3, -1 and 5 the largest is 5 and the smallest is -1.
    Assert.assertEquals(new Integer(5), Tools.max(list));
    Assert.assertEquals(new Integer(-1), Tools.min(list));
  }

  public void testMathUtils() {
    // gcd(12, 18) is 6, since 12 = 2*2*3 and 18 = 2*3*3 share 2*3.
    Assert.assertEquals(2, Tools.gcd(2, 4));
    Assert.assertEquals(6, Tools.gcd(12, 18));
    // The lcm of 2, 4 and 8 is 8, since 8 is already a multiple of the other two.
    Assert.assertEquals(8, MathUtils.lcm(Arrays.asList(2, 4, 8)));
    // 2 to the 62nd is 4611686018427387904, the largest power of two that fits in a signed long,
    // so it must equal 1L << 62 exactly.
    Assert.assertEquals(1L << 62, MathUtils.pow(2L, 62L));
    // A zero base with a positive exponent gives 0.
    Assert.assertEquals(0L, MathUtils.pow(0L, 5L));
    // Divisors come in ascending order and include both 1 and the number itself.
    Assert.assertEquals(Arrays.asList(1, 2, 4), MathUtils.divisors(4));
    // The bound is inclusive: 13 itself is in the list.
    Assert.assertEquals(Arrays.asList(2, 3, 5, 7, 11, 13), MathUtils.primes(13));
    // from the primes already found
    Assert.assertEquals(Arrays.asList(2, 3, 5), MathUtils.primes(5));
    // 14 is no square: the root is found to within the method's tolerance
    BigDecimal root = MathUtils.sqrt(BigInteger.valueOf(14));
    // The square must lie within 1 of 14, which accepts any root from about 3.606 (the square root
    // of 13) to about 3.873 (the square root of 15).
    Assert.assertTrue(root.multiply(root).subtract(BigDecimal.valueOf(14)).abs().compareTo(BigDecimal.ONE) <= 0);
  }

  public void testSimulSort() {
    // Ten keys with repeats: three 0s, three 2s and four 3s.
    List<Integer> keys = new ArrayList<Integer>(Arrays.asList(3, 0, 2, 3, 2, 3, 0, 2, 0, 3));
    List<String> names = new ArrayList<String>();
    // Each name encodes its key, so after sorting a name matches the key at its index only if both
    // lists were moved the same way.
    for (int key : keys)
      names.add("k" + key);
    // keys is passed both as the sort key and as a list to reorder alongside names; the test
    // expects both to end in ascending key order.
    Tools.simulSort(keys, keys, names);
    Assert.assertEquals(Arrays.asList(0, 0, 0, 2, 2, 2, 3, 3, 3, 3), keys);
    for (int i = 0; i < keys.size(); i++)
      Assert.assertEquals("k" + keys.get(i), names.get(i));
  }

  public void testClusterSet() {
    ClusterSet<Integer> halves = new ClusterSet<Integer>(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4)));
    ClusterSet<Integer> otherHalves = new ClusterSet<Integer>(Arrays.asList(Arrays.asList(1, 3), Arrays.asList(2, 4)));
    // A clustering compared with itself scores 1.
    Assert.assertEquals(1.0, halves.normalizedMutualInformation(halves), 1e-9);
    // Each cluster of halves is split evenly by otherHalves: every pair of clusters shares one of
    // four items, so each joint probability 1/4 equals the product of marginals 1/2 * 1/2, the
    // mutual information is 0, and so is its normalized value.
    Assert.assertEquals(0.0, halves.normalizedMutualInformation(otherHalves), 1e-9);

    // After sort, getClusters(4) is checked against a Set, so the result must be a Set whose only
    // element is a Set holding just 4.
    ClusterSet<Integer> clusters = new ClusterSet<Integer>(Arrays.asList(Arrays.asList(1, 2, 3), Arrays.asList(4)));
    clusters.sort();
    Assert.assertEquals(Collections.singleton(Collections.singleton(4)), clusters.getClusters(4));
  }

  public void testStaticMethodTransformer() {
    // System.lineSeparator takes no argument; the test expects transform to return that method's
    // result for the input "x".
    Assert.assertEquals(System.lineSeparator(), new StaticMethodTransformer<String, String>(System.class, "lineSeparator").transform("x"));
  }

  public void testStandardVerbosifier() throws InterruptedException {
    // Output goes to a byte array that is never read; only iterPrinted is checked.
    PrintStream out = new PrintStream(new ByteArrayOutputStream());
    StandardVerbosifier everyThird = new StandardVerbosifier(3);
    StandardVerbosifier afterAMinute = new StandardVerbosifier(0L, 60 * 1000L);
    StandardVerbosifier everyPercent = new StandardVerbosifier(50, 0.01);
    int printed = 0;
    // Counts run from 0 to 5 because incrementCount follows each check; across these six calls
    // exactly two must print.
    for (int i = 0; i < 6; i++) {
      Thread.sleep(2);
      everyThird.printIter("x", out);
      printed += everyThird.iterPrinted() ? 1 : 0;
      everyThird.incrementCount(1);
    }
    Assert.assertEquals(2, printed);
    // Built with 0 and 60000, this one must stay silent on a call made right after it was created.
    afterAMinute.printIter("x", out);
    Assert.assertFalse(afterAMinute.iterPrinted());
    // Built with 50 and 0.01, this one must print on its very first call.
    everyPercent.printIter("x", out);
    Assert.assertTrue(everyPercent.iterPrinted());
  }

  public void testGlobalTimer() throws InterruptedException {
    Object key = new Object();
    // The test expects each recordTime to return the span since the start or the previous record:
    // the first span includes the 20 ms sleep, the second is taken at once and must be shorter,
    // and getTotalTime must equal their sum.
    GlobalTimer.startTime(key);
    Thread.sleep(20);
    long first = GlobalTimer.recordTime(key);
    long second = GlobalTimer.recordTime(key);
    Assert.assertTrue(second < first);
    Assert.assertEquals(first + second, GlobalTimer.getTotalTime(key));
  }

  public void testMultiPrintStream() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // print adds no line break and println ends with System.lineSeparator(), so the stream must
    // hold exactly "5c" followed by that separator.
    MultiPrintStream multi = new MultiPrintStream(new PrintStream(bytes));
    multi.print(5);
    multi.println('c');
    Assert.assertEquals("5c" + System.lineSeparator(), bytes.toString());
  }

  /**
   * C(25,5) = 25*24*23*22*21/120 = 6375600/120 = 53130 and C(24,4) = 24*23*22*21/24 = 10626;
   * Pascal's rule gives C(24,4) + C(24,5) = 10626 + 42504 = 53130.
   */
  public void testBinomialCoefficient() {

     Assert.assertEquals(53130L, MathUtils.binomialCoefficient(25,20));  //One statement, check twice using binomial coefficient identity of choose(n,k) = choose(n, n-k);
     Assert.assertEquals(53130L, MathUtils.binomialCoefficient(25,5));  //One statement, check twice using binomial coefficient identity of choose(n,k) = choose(n, n-k);
     Assert.assertEquals(10626L, MathUtils.binomialCoefficient(24,20));  //One statement, check twice with above identity and again with Pascal's triangle identity of choose(n,k) = choose(n-1,k-1) + choose(n-1,k)
     Assert.assertEquals(10626L, MathUtils.binomialCoefficient(24,4));  //One statement, check twice with above identity and again with Pascal's triangle identity of choose(n,k) = choose(n-1,k-1) + choose(n-1,k)

  }
}
