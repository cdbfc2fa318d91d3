/*
 * Static helpers for lists, sets, strings, colours, permutations, combinations, reductions and
 * sorting. They work on the arguments passed in and keep no state except a public debug flag that
 * makes the parallel quicksort print its steps. Many overloads are thin entry points that pass
 * defaults down to one worker: the max, min and arg variants end in extreme, the filter variants
 * in the four-argument range filters, and the sort variants in the comparator-taking simulSort.
 * The string generators end in allCombos or allCombosIterator. Wherever a comparator is accepted,
 * null means the elements' own compareTo, through compare or extreme. Filters, insertSorted and
 * simulSort change the lists they are given; most other helpers build and return new collections.
 */
package tools;

import java.awt.Color;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.RandomAccess;
import java.util.Set;

import org.apache.commons.collections.Predicate;

import tools.pair.OrderedPair;
import tools.pair.Pair;
import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarPair;
import tools.pair.SimilarUnorderedPair;
import tools.transformer.AuxiliaryTwoTransformer;
import tools.transformer.Transformer;
import tools.transformer.TwoTransformer;

public final class Tools {
    /**
     * All members are static, so the constructor does nothing.
     */
    protected Tools() {
    }

    /**
     * Takes the element at index from every inner list, in order, so the result is the column at
     * that index: for [[1,2],[3,4]] and index 1 it returns [2,4]. Every inner list must be longer
     * than index.
     */
    public static <T> List<T> cget(int index, List<List<T>> lists) {
        List<T> result = new ArrayList<T>();
        for (List<T> list : lists)
            result.add(list.get(index));
        return result;
    }

    /**
     * Adds a uniform random offset in [minDelta, maxDelta) to i, drawing from a fresh Random
     * created on each call; perturb(3, -0.5, 0.5) lies in [2.5, 3.5).
     */
    public static double perturb(int i, double minDelta, double maxDelta) {
        Random r = new Random();
        return i + randomDouble(r, minDelta, maxDelta);
    }

    /**
     * Jitters integer points into doubles: each chosen coordinate gets an independent offset in
     * [-perturbation, perturbation), while an unchosen coordinate is only widened to double, so
     * (2, 5) with only perturbX may become (2.31, 5.0). The input list is not changed.
     */
    public static List<SimilarOrderedPair<Double>> perturbData(List<SimilarOrderedPair<Integer>> data, double perturbation, boolean perturbX, boolean perturbY) {
        List<SimilarOrderedPair<Double>> perturbedData = new ArrayList<SimilarOrderedPair<Double>>();
        for (SimilarOrderedPair<Integer> datum : data) {
            perturbedData.add(new SimilarOrderedPair<Double>(
                    perturbX ? Tools.perturb(datum.getFirst(), -perturbation, perturbation) : datum.getFirst(),
                    perturbY ? Tools.perturb(datum.getSecond(), -perturbation, perturbation) : datum.getSecond()));
        }
        return perturbedData;
    }

    /**
     * Copies each raw set from the JUNG cluster set into a new ClusterSet through addCluster, in
     * the order the JUNG iterator yields them; elements are not checked against T.
     */
    public static <T> ClusterSet<T> JUNGClusterSetToClusterSet(edu.uci.ics.jung.algorithms.cluster.ClusterSet clusters) {
        ClusterSet<T> newClusterSet = new ClusterSet<T>();
        Iterator<Set> clusIter = clusters.iterator();
        while (clusIter.hasNext()) {
            Set clus = clusIter.next();
            newClusterSet.addCluster(clus);
        }
        return newClusterSet;
    }

    /**
     * Splits two collections into three sets keyed ONLY1, ONLY2 and BOTH, testing membership with
     * the other collection's contains, so duplicates collapse: [1,2,2,3] and [2,4] give
     * ONLY1={1,3}, ONLY2={4}, BOTH={2}. Shared values are taken from c1 only.
     */
    public static <T> Map<CompareCollection, Set<T>> compare(Collection<? extends T> c1, Collection<? extends T> c2) {
        Set<T> c1Only = new HashSet<T>();
        Set<T> c2Only = new HashSet<T>();
        Set<T> both = new HashSet<T>();
        for (T val : c1)
            if (c2.contains(val))
                both.add(val);
            else
                c1Only.add(val);
        for (T val : c2)
            if (!c1.contains(val))
                c2Only.add(val);

        Map<CompareCollection, Set<T>> output = new HashMap<CompareCollection, Set<T>>();
        output.put(CompareCollection.ONLY1, c1Only);
        output.put(CompareCollection.ONLY2, c2Only);
        output.put(CompareCollection.BOTH, both);
        return output;
    }

    /**
     * Keeps the first `first` and last `last` characters around " ... ", so ("abcdefgh", 2, 3)
     * gives "ab ... fgh"; String.substring throws if either count exceeds the length, and
     * overlapping counts repeat characters.
     */
    public static String getFirstAndLast(String s, int first, int last) {
        return s.substring(0, first) + " ... " + s.substring(s.length() - last);
    }

    /**
     * Treats each pair as a closed interval from first to second and reports whether they share a
     * point, comparing through raw Comparable with compareTo.
     */
    public static <T> boolean overlap(
            Pair<? extends Comparable<? super T>, ? extends Comparable<? super T>> pair1,
            Pair<? extends Comparable<? super T>, ? extends Comparable<? super T>> pair2) {
        Comparable[][] c = {{pair1.getFirst(), pair1.getSecond()},
                            {pair2.getFirst(), pair2.getSecond()}};

        // With first <= second in both pairs, two intervals meet exactly when one pair's first
        // value lies inside the other, which the j = 0 test checks in both directions. The bounds
        // are inclusive: [1,3] and [3,5] overlap, [1,5] and [3,8] overlap because 3 lies in [1,5],
        // and [1,2] and [3,4] do not.
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++)
                if (c[i][j].compareTo(c[1 - i][j]) >= 0 && c[i][j].compareTo(c[1 - i][1 - j]) <= 0)
                    return true; // an endpoint of this interval is in the other interval
        return false;
    }

    /**
     * True only for a non-null, finite, non-NaN value, so null, NaN and either infinity give
     * false.
     */
    public static boolean isDoubleValue(Double d) {
        if (d == null || Double.isNaN(d) || Double.isInfinite(d))
            return false;
        return true;
    }

    /**
     * Return whether an item is present in an array (.equals).
     */
    public static <T> boolean contains(T[] array, T elt) {
        // Stops at the first match; equality is tested by calling equals on the array element with
        // elt as the argument.
        for (T a : array)
            if (a.equals(elt))
                return true;
        return false;
    }

    /**
     * Same as the three-argument form without thousands separators.
     */
    public static String toString(double d, int precision) {
        return toString(d, precision, false);
    }

    /**
     * Formats by cutting the Double.toString output rather than rounding: 3.14159 with precision 2
     * gives "3.14", and 2.999 with precision 1 gives "2.9". Any exponent part is split off first
     * and added back at the end, so 1.2345E10 with precision 2 becomes "1.23E10".
     */
    public static String toString(double d, int precision, boolean withCommas) {
        String s = new String(d + "");
        int periodIndex = s.indexOf(".");
        int powerIndex = s.indexOf("E");
        String powerString = (powerIndex == -1 ? "" : s.substring(powerIndex));
        // Commas are never placed right after a leading minus sign, because the sign counts as the
        // first position.
        int lastCommaIndex = s.startsWith("-") ? 1 : 0;
        if (powerIndex != -1) {
            s = s.substring(0, powerIndex);
        }
        if (periodIndex != -1) {
            if (precision == 0) {
                s = s.substring(0, periodIndex);
            } else {
                // Math.min keeps the cut inside the string when it has fewer decimals than
                // precision, so 2.5 with precision 3 stays "2.5" with no padding.
                s = s.substring(0, Math.min(s.length(), periodIndex + precision + 1));
            }
        }
        if (withCommas) {
            // Commas go in every three digits, moving leftward from the decimal point. Inserting
            // right to left keeps the earlier positions valid, and periodIndex, taken from the
            // untruncated string, still holds because the prefix is unchanged. For 1234567.0 with
            // precision 0, the cuts at 4 and then 1 give "1,234,567".
            for (int commaIndex = periodIndex - 3; commaIndex > lastCommaIndex; commaIndex -= 3)
                s = s.substring(0, commaIndex) + "," + s.substring(commaIndex);
        }
        return s + powerString;
    }

    /**
     * A positive precision hands off to the double form, so 5 with precision 2 gives "5.0";
     * otherwise the integer digits are used as they are.
     */
    public static String toString(int n, int precision, boolean withCommas) {
        if (precision > 0)
            return toString((double) n, precision, withCommas);
        String s = new String(n + "");
        int lastCommaIndex = s.startsWith("-") ? 1 : 0;
        if (withCommas) {
            // Commas step left from three places before the end: "1234" gets one at index 1,
            // "-1234" becomes "-1,234", and "123" gets none because index 0 is not past
            // lastCommaIndex.
            for (int commaIndex = s.length() - 3; commaIndex > lastCommaIndex; commaIndex -= 3)
                s = s.substring(0, commaIndex) + "," + s.substring(commaIndex);
        }
        return s;
    }

    /**
     * Multiplies red, green and blue by scale, truncating to int and capping at 255 while keeping
     * alpha; scale 0.5 turns (200,100,50) into (100,50,25). A negative scale gives negative
     * components, which the Color constructor rejects with IllegalArgumentException.
     */
    public static Color scaleColor(Color c, float scale) {
        return new Color(Math.min(255, (int) (c.getRed() * scale)), Math.min(255, (int) (c.getGreen() * scale)), Math.min(255, (int) (c.getBlue() * scale)), c.getAlpha());
    }

    /**
     * Scales only alpha in the same way, truncating and capping at 255 while keeping the RGB
     * channels.
     */
    public static Color scaleAlpha(Color c, float scale) {
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.min(255, (int) (c.getAlpha() * scale)));
    }

    /**
     * Blends colours as a weighted sum of their float RGB components, with portion[i] weighting
     * colors[i]. portion needs at least colors.length entries, and each summed channel must stay
     * within 0 to 1 or the float Color constructor throws. Mixing red and blue at 0.5 each gives
     * (0.5, 0, 0.5). Input alpha is ignored, so the result is opaque.
     */
    public static Color mixColors(Color[] colors, float[] portion) {
        float[] rgb = {0, 0, 0};
        for (int i = 0; i < colors.length; i++) {
            float[] thisRGB = colors[i].getRGBColorComponents(null);
            for (int j = 0; j < 3; j++)
                rgb[j] += thisRGB[j] * portion[i];
        }
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    /**
     * Copies the varargs in order into a new ArrayList that the caller may modify.
     */
    public static <T> List<T> listWithObjects(T... objs) {
        List<T> lst = new ArrayList<T>();
        for (T obj : objs)
            lst.add(obj);
        return lst;
    }

    /**
     * Copies the varargs into a new HashSet, dropping duplicates by equals.
     */
    public static <T> Set<T> setWithObjects(T... objs) {
        Set<T> s = new HashSet<T>();
        for (T obj : objs)
            s.add(obj);
        return s;
    }

    /**
     * Return a uniformly distributed double between min (inclusive) and max (exclusive), using the
     * given generator's nextDouble().
     */
    public static double randomDouble(java.util.Random r, double min, double max) {
        // Maps nextDouble's [0,1) range onto [min, max): with min 2 and max 6, a draw of 0.25
        // gives 3.0.
        double d = r.nextDouble();
        return d * (max - min) + min;
    }

    /**
     * Builds all n! orderings of 0..n-1 by inserting the largest value, n-1, into each ordering of
     * 0..n-2. Any n of 1 or less, including 0 and negative values, yields the single list [0].
     */
    public static List<List<Integer>> allPerms(int n) {
        List<List<Integer>> perms = new ArrayList<List<Integer>>();
        if (n > 1) {
            List<List<Integer>> smallerPerms = allPerms(n - 1);
            // For each smaller ordering and each slot i, n-1 takes slot i and the value it
            // displaces moves to the end, giving n distinct results per smaller ordering. From
            // [0], slot 0 gives [1,0] and slot 1 gives [0,1].
            for (List<Integer> oldPerm : smallerPerms)
                for (int i = 0; i < n; i++) {
                    // Put n-1 at location i and move the element it displaces to the end
                    List<Integer> thisPerm = new ArrayList<Integer>(n);
                    for (int j = 0; j < n - 1; j++) {
                        if (j == i)
                            thisPerm.add(n - 1);
                        else
                            thisPerm.add(oldPerm.get(j));
                    }
                    // if i == n - 1, then j's loop never reached this case
                    thisPerm.add(i == n - 1 ? n - 1 : oldPerm.get(i));
                    perms.add(thisPerm);
                }
            return perms;
        } else {
            List<Integer> thisPerm = new ArrayList<Integer>();
            thisPerm.add(0);
            perms.add(thisPerm);
            return perms;
        }
    }

    /**
     * Copies c into a list in iteration order and maps each index ordering onto it, so [a,b] gives
     * [b,a] and [a,b]. For an empty collection allPerms(0) returns [[0]], but the inner loop runs
     * zero times, so the result is one empty list.
     */
    public static <T> List<List<T>> allPerms(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        List<List<Integer>> perms = allPerms(list.size());
        List<List<T>> arrayPerms = new ArrayList<List<T>>();
        for (List<Integer> perm : perms) {
            List<T> thisPerm = new ArrayList<T>();
            for (int i = 0; i < list.size(); i++)
                thisPerm.add(list.get(perm.get(i)));
            arrayPerms.add(thisPerm);
        }
        return arrayPerms;
    }

    /**
     * Collects all elements into one new HashSet, dropping duplicates across and within the
     * collections.
     */
    public static <T> Set<T> setUnion(Collection<? extends T>... collections) {
        Set<T> u = new HashSet<T>();
        for (Collection<? extends T> col : collections)
            u.addAll(col);
        return u;
    }

    /**
     * Concatenates in argument order into a new ArrayList, keeping duplicates.
     */
    public static <T> List<T> listUnion(Collection<? extends T>... collections) {
        List<T> u = new ArrayList<T>();
        for (Collection<? extends T> col : collections)
            u.addAll(col);
        return u;
    }

    /**
     * Return a list of combinations from an array of sets, each of which is like a column, and
     * combinations are formed by selecting one element from each column and constructing a list
     */
    public static <T> List<List<T>> allCombos(Collection<? extends Collection<? extends T>> collections) {
        // Starts from a single empty combination, so an empty outer collection yields [[]], while
        // any empty column makes the result empty.
        List<List<T>> oldCombos = new ArrayList<List<T>>();
        List<T> empty = new ArrayList<T>();
        oldCombos.add(empty);
        // Each column extends every existing combination by each of its elements, so earlier
        // columns vary slowest: columns {a,b} and {x,y} give [a,x], [a,y], [b,x], [b,y]. The
        // result size is the product of the column sizes.
        for (Collection<? extends T> col : collections) {
            List<List<T>> newCombos = new ArrayList<List<T>>();
            for (List<T> combo : oldCombos)
                for (T elt : col) {
                    List<T> thisCombo = new ArrayList<T>();
                    thisCombo.addAll(combo);
                    thisCombo.add(elt);
                    newCombos.add(thisCombo);
                }
            oldCombos = newCombos;
        }
        return oldCombos;
    }

    /**
     * Return an iterator over the combinations from a list of lists, each of which is like a column, and
     * combinations are formed by selecting one element from each column and constructing a list
     */
    public static <T> Iterator<List<T>> allCombosIterator(final List<List<? extends T>> collections) {
        // Treats combination numbers as mixed-radix numbers: moduli[i] is the product of the sizes
        // of all columns after i, and max is the product of all sizes. For sizes [2,3] the loop
        // records 1 and then 3, giving moduli [3,1] and max 6. Sizes are read only here, so the
        // columns must not change size while iterating, and the product must fit in an int.
        List<Integer> reverseModuli = new ArrayList<Integer>();
        int curMod = 1;
        for (int i = collections.size() - 1; i >= 0; i--) {
            reverseModuli.add(curMod);
            curMod *= collections.get(i).size();
        }
        final int max = curMod;
        final List<Integer> moduli = new ArrayList<Integer>();
        for (int i = reverseModuli.size() - 1; i >= 0; i--)
            moduli.add(reverseModuli.get(i));

        return new Iterator<List<T>>() {
            // Number of the next combination to produce, counting from 0 up to max.
            int cur = 0;

            public boolean hasNext() {
                if (cur < max) {
                    return true;
                } else {
                    return false;
                }
            }
            // Decodes cur one digit at a time, most significant column first. With moduli [3,1],
            // cur 4 picks element 1 of column 0 (4/3), leaving 1, then element 1 of column 1. This
            // yields the same order as allCombos. Past the end it throws
            // IndexOutOfBoundsException.
            public List<T> next() {
                if (!hasNext())
                    throw new IndexOutOfBoundsException();
                else {
                    List<T> theList = new ArrayList<T>();
                    int curCur = cur;
                    for (int i = 0; i < collections.size(); i++) {
                        int curCurDiv = curCur / moduli.get(i);
                        theList.add(collections.get(i).get(curCurDiv));
                        curCur -= curCurDiv * moduli.get(i);
                    }
                    cur++;
                    return theList;
                }
            }
            // Combinations are computed rather than stored, so removal is not supported.
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** Return all lists of a certain length formed from the given alphabet */
    public static <T> List<List<T>> allStrings(int length, List<? extends T> alphabet) {
        // Uses length copies of the same alphabet as columns, so length 2 over [a,b] gives aa, ab,
        // ba and bb as lists, and length 0 gives one empty list.
        List<List<? extends T>> alphabets = new ArrayList<List<? extends T>>();
        for (int i = 0; i < length; i++)
            alphabets.add(alphabet);
        return allCombos(alphabets);
    }

    /** Return all lists of a certain length formed from the given alphabet */
    public static <T> Iterator<List<T>> allStringsIterator(int length, List<? extends T> alphabet) {
        // Uses the same columns as allStrings but decodes them lazily, so the alphabet size raised
        // to length must fit in an int.
        List<List<? extends T>> alphabets = new ArrayList<List<? extends T>>();
        for (int i = 0; i < length; i++)
            alphabets.add(alphabet);
        return allCombosIterator(alphabets);
    }

    /**
     * Euclid's algorithm by repeated remainders. For 12 and 18: 18 % 12 = 6, the pair becomes 12
     * and 6, and 12 % 6 = 0 returns 6. Both arguments must be positive, because a zero makes small
     * 0 and the remainder throws ArithmeticException.
     */
    public static int gcd(int x, int y) {
        int small = Math.min(x, y);
        int big = Math.max(x, y);
        while (big % small != 0) {
            big %= small;
            int tmp = big;
            big = small;
            small = tmp;
        }
        return small;
    }

    /**
     * Applies p across the whole collection, removing the failing elements in place.
     */
    public static Collection filter(Collection c, Predicate p) throws UnsupportedOperationException {
        return filter(c, p, 0, c.size());
    }
    
    /**
     * Filters from start to the end of the collection; a negative start counts back from the end.
     */
    public static Collection filter(Collection c, Predicate p, int start) throws UnsupportedOperationException {
        return filter(c, p, start, c.size());
    }
    
    /**
     * Removes, in place, the elements at positions start up to but not including end that fail p,
     * and returns the same collection; elements outside the range are kept. Removal goes through
     * the iterator, so c must support Iterator.remove.
     */
    public static Collection filter(Collection c, Predicate p, int start, int end) throws UnsupportedOperationException {
        if (!(start > 0 || end < c.size())) {
            // we only need a Collection (not RandomAccess) if we're not filtering based on indices
        } else if (!(c instanceof RandomAccess)) {
            throw new UnsupportedOperationException("A collection must allow random access (should implement RandomAccess) in order to be filtered based on a predicate AND INDICES.");
        }
        Iterator iter = c.iterator();
        start = translateNegativeIndex(start, c.size());
        end = translateNegativeIndex(end, c.size());
        // Positions count elements as the iterator yields them, and removing through the iterator
        // does not shift later positions, so i always matches the original index. The loop stops
        // at end rather than scanning the rest.
        for (int i = 0; iter.hasNext() && i < end; i++) {
            Object o = iter.next();
            if (i >= start && !p.evaluate(o))
                iter.remove();
        }
        return c;
    }

    /**
     * Same as the raw versions, but the test is a Transformer returning Boolean; an element stays
     * when the Transformer returns true.
     */
    public static <T> Collection<T> filter(Collection<T> c, Transformer<? super T, Boolean> p) throws UnsupportedOperationException {
        return filter(c, p, 0, c.size());
    }
    
    public static <T> Collection<T> filter(Collection<T> c, Transformer<? super T, Boolean> p, int start) throws UnsupportedOperationException {
        return filter(c, p, start, c.size());
    }
    
    /**
     * Same range rules as the Predicate form: RandomAccess is required only when the range is
     * narrower than the whole collection.
     */
    public static <T> Collection<T> filter(Collection<T> c, Transformer<? super T, Boolean> p, int start, int end) throws UnsupportedOperationException {
        if (!(start > 0 || end < c.size())) {
            // we only need a Collection (not RandomAccess) if we're not filtering based on indices
        } else if (!(c instanceof RandomAccess)) {
            throw new UnsupportedOperationException("A collection must allow random access (should implement RandomAccess) in order to be filtered based on a predicate AND INDICES.");
        }
        Iterator<T> iter = c.iterator();
        start = translateNegativeIndex(start, c.size());
        end = translateNegativeIndex(end, c.size());
        for (int i = 0; iter.hasNext() && i < end; i++) {
            T o = iter.next();
            if (i >= start && !p.transform(o).booleanValue())
                iter.remove();
        }
        return c;
    }

    /** If the given index is negative, translate it by len so that it indexes the end of the range */
    public static int translateNegativeIndex(int index, int len) {
        if (index < 0)
            return len + index;
        return index;
    }

    /**
     * Applies f to each element in order, one output per input, keeping duplicates.
     */
    public static <I, O> List<O> map(Iterable<? extends I> c, Transformer<I, O> f) {
        List<O> output = new ArrayList<O>();
        for (I input : c)
            output.add(f.transform(input));
        return output;
    }

    /**
     * Like map, but the results go into a HashSet, so equal outputs collapse.
     */
    public static <I, O> Set<O> mapSet(Iterable<? extends I> c, Transformer<I, O> f) {
        Set<O> output = new HashSet<O>();
        for (I input : c)
            output.add(f.transform(input));
        return output;
    }

    /**
     * Calls f only for its side effects and discards every result.
     */
    public static <I> void apply(Iterable<? extends I> c, Transformer<? super I, ?> f) {
        for (I input : c)
            f.transform(input);
    }

    /**
     * Natural-order maximum; an empty iterable gives null.
     */
    public static <T extends Comparable<? super T>> T max(Iterable<T> vals) {
        return max(vals, (Comparator<? super T>) null);
    }

    public static <T extends Comparable<? super T>> T min(Iterable<T> vals) {
        return min(vals, (Comparator<? super T>) null);
    }

    /**
     * Returns null for an empty iterable instead of calling extreme.
     */
    public static <T> T max(Iterable<T> vals, Comparator<? super T> comp) {
        return vals.iterator().hasNext() ? extreme(vals, comp, true).getFirst() : null;
    }

    public static <T> T min(Iterable<T> vals, Comparator<? super T> comp) {
        return vals.iterator().hasNext() ? extreme(vals, comp, false).getFirst() : null;
    }

    /**
     * Index of the first largest element in natural order.
     */
    public static <T extends Comparable<? super T>> int argmax(List<T> vals) {
        return argmax(vals, (Comparator<? super T>) null);
    }

    public static <T extends Comparable<? super T>> int argmin(List<T> vals) {
        return argmin(vals, (Comparator<? super T>) null);
    }

    /**
     * Index of the first largest element by comp, taken from the pair that extreme returns.
     */
    public static <T> int argmax(List<T> vals, Comparator<? super T> comp) {
        return extreme(vals, comp, true).getSecond();
    }

    public static <T> int argmin(List<T> vals, Comparator<? super T> comp) {
        return extreme(vals, comp, false).getSecond();
    }

    /**
     * Returns both the first largest element and its index, in natural order.
     */
    public static <T extends Comparable<? super T>> OrderedPair<T, Integer> maxAndArgmax(List<T> vals) {
        return maxAndArgmax(vals, (Comparator<? super T>) null);
    }

    public static <T extends Comparable<? super T>> OrderedPair<T, Integer> minAndArgmin(List<T> vals) {
        return minAndArgmin(vals, (Comparator<? super T>) null);
    }

    public static <T> OrderedPair<T, Integer> maxAndArgmax(List<T> vals, Comparator<? super T> comp) {
        return extreme(vals, comp, true);
    }

    public static <T> OrderedPair<T, Integer> minAndArgmin(List<T> vals, Comparator<? super T> comp) {
        return extreme(vals, comp, false);
    }

    /**
     * @param comp could be null - will use Comparable's compareTo instead of given comparator
     * @param takeMax would return minimum if false
     */
    public static <T> OrderedPair<T, Integer> extreme(Iterable<T> vals, Comparator<? super T> comp, boolean takeMax) {
        // An empty iterable gives null. Otherwise the first element seeds the running extreme and
        // is then compared with itself, which changes nothing.
        if (!vals.iterator().hasNext())
            return null;
        T extreme = vals.iterator().next();
        int index = 0;
        int i = 0;
        for (T val : vals) {
            // Without a comparator each element is cast to Comparable, so the elements must
            // implement it.
            int compare = (comp == null ? ((Comparable<T>) val).compareTo(extreme) : comp.compare(val, extreme));
            // The strict comparison keeps the first of tied values: [3,7,7,2] gives (7, 1) when
            // takeMax is true and (2, 3) when it is false.
            if (takeMax ? (compare > 0) : (compare < 0)) {
                extreme = val;
                index = i;
            }
            i++;
        }
        return new OrderedPair<T, Integer>(extreme, index);

    }

    /**
     * Using f as a BinaryOperator, fold all the items in c up to one.
     */
    public static <T> T reduce(Collection<T> c, Transformer<List<T>, T> f) {
        // Folds from the left: args holds the running result in slot 0 and the next element in
        // slot 1, and f receives that two-element list. For [1,2,3,4] with addition, slot 0
        // becomes 3 and then 6, and the final call after the loop gives 10.
        Iterator<T> iter = c.iterator();
        List<T> args = new ArrayList<T>();
        while (iter.hasNext()) {
            if (args.size() < 2) {
                args.add(iter.next());
            } else {
                // The same list object is passed to f each time and then overwritten, so f must
                // use its contents at once rather than keep the list.
                args.set(0, f.transform(args));
                args.set(1, iter.next());
            }
        }
        // No elements gives null; a single element is returned without calling f.
        if (args.size() == 0)
            return null;
        if (args.size() == 2)
            args.set(0, f.transform(args));
        return args.get(0);
    }

    public static Map<String, ?> parseCommandLineArgs(String[] args) {
        return parseCommandLineArgs(args, null);
    }

    /**
     * Reads tokens as keys, each followed by its values. A "--" prefix is stripped from a key, and
     * every following token not starting with "--" is a value, so
     * ["--in","a","--v","--xs","1","2"] gives in="a", v=true, xs=["1","2"]. A first token without
     * "--" is still used as a key.
     */
    public static Map<String, ?> parseCommandLineArgs(String[] args, Collection<String> allowableArgs) {
        Map<String, Object> theMap = new HashMap<String, Object>();
        Set<String> badArgs = new HashSet<String>();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (arg.startsWith("--"))
                arg = arg.substring(2);
            // Ensure that this arg is allowed, if we're limiting arguments
            if (allowableArgs != null && !allowableArgs.contains(arg))
                badArgs.add(arg);
            // Steps past the key, gathers values up to the next "--" token, then steps back one so
            // that the for loop's own increment lands on that next key.
            i++;
            List vals = new ArrayList();
            while (i < args.length && !args[i].startsWith("--")) {
                vals.add(args[i]);
                i++;
            }
            i--;
            // No values maps to Boolean.TRUE, one value to the String itself, and several to the
            // list; a repeated key keeps its last occurrence.
            if (vals.size() == 0)
                theMap.put(arg, true);
            else if (vals.size() == 1)
                theMap.put(arg, vals.get(0));
            else
                theMap.put(arg, vals);
        }
        // Keys not in allowableArgs are still stored in the map; they are only reported together
        // on standard error.
        if (!badArgs.isEmpty())
            System.err.println("Bad command line arguments: " + badArgs + "\nAllowable command line arguments are: " + allowableArgs);
        return theMap;
    }

    /**
     * Each row goes through arrayToString, and rows are joined by a comma and a newline inside
     * outer brackets, as in [[1, 2],\n[3, 4]].
     */
    public static <T> String matrixToString(T[][] matrix) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < matrix.length; i++) {
            sb.append(arrayToString(matrix[i]));
            if (i < matrix.length - 1) {
                sb.append(",\n");
            }
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * StringBuffer.append writes a null element as "null"; an empty array gives "[]".
     */
    public static <T> String arrayToString(T[] array) {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i < array.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Uses braces and comma-space separators in iteration order; an empty collection gives "{}".
     */
    public static String collectionToString(Collection<?> c) {
        StringBuffer sb = new StringBuffer();
        sb.append("{");

        Iterator<?> iter = c.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            sb.append(o.toString());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }

        sb.append("}");

        return sb.toString();
    }

    /**
     * Split a string into a number of lines, each no more than width characters long.
     */
    public static String wrapToWidth(String str, int width) {
        // Cuts str into chunks of width characters, each ending with a newline, so "abcdefg" at
        // width 3 gives "abc\ndef\ng\n", and an empty string gives "". width must be positive, or
        // the index never advances properly.
        String output = "";
        for (int index = 0; index < str.length(); index += width)
            output += str.substring(index, Math.min(index + width, str.length())) + "\n";
        return output;
    }

    /**
     * Split a group of strings into interleaved lines, each of which is no more than width characters long.
     */
    public static String wrapToWidth(String[] strings, int width) {
        // Walks all strings together in blocks of width columns, writing one line per string for
        // each block. strings must be non-empty, since strings[0] seeds the maximum length.
        String output = "";
        int index = 0;
        int maxlen = strings[0].length();
        for (String s : strings)
            maxlen = Math.max(s.length(), maxlen);
        while (index < maxlen) {
            for (int i = 0; i < strings.length; i++) {
                // A string that has run out still gets its newline, so every block has one line
                // per string: ["abcdef","xyz"] at width 3 gives "abc\nxyz\ndef\n\n".
                if (index <= strings[i].length())
                    output += strings[i].substring(index, Math.min(index + width, strings[i].length()));
                output += "\n";
            }
            index += width;
        }
        return output;
    }

    /**
     * Print a string in a number of lines, each no more than width characters long.
     */
    public static void printWrapped(String str, int width) {
        // println adds one more newline after the one wrapToWidth already ends with, leaving a
        // blank line.
        System.out.println(wrapToWidth(str, width));
    }

    /**
     * Print a group of strings line by line, each of which is no more than width characters long.
     */
    public static void printWrapped(String[] strings, int width) {
        System.out.println(wrapToWidth(strings, width));
    }

    /** Edit distance with a default char comparison */
    public static int editDistance(String s1, String s2) {
        // Two characters match when their Character values are equal.
        return editDistance(s1, s2, new Transformer<SimilarOrderedPair<Character>, Boolean>() {
            public Boolean transform(SimilarOrderedPair<Character> chars) {
                return chars.getFirst().equals(chars.getSecond());
            }
        });
    }

    /** Edit distance: the number of insertions/deletions/modifications to get from s1 to s2 */
    public static int editDistance(String s1, String s2, Transformer<SimilarOrderedPair<Character>, Boolean> charEquals) {
        // Levenshtein distance by dynamic programming, keeping only the previous row and the
        // current one; row[j] is the distance between the first i characters of s1 and the first j
        // of s2. Each finished row is also printed to standard output.
        int len1 = s1.length();
        int len2 = s2.length();

        int[] row = new int[len2 + 1];
        int[] prevRow = new int[len2 + 1];
        // Row 0: turning the empty prefix of s1 into the first j characters of s2 takes j
        // insertions.
        for (int j = 0; j <= len2; j++)
            prevRow[j] = j;

        for (int i = 1; i <= len1; i++) {
            System.out.print("Row " + i + ": ");
            for (int j = 0; j <= len2; j++) {
                if (j == 0)
                    row[j] = i;
                else {
                    // Each cell takes the cheapest of three steps: a substitution, which is free
                    // when charEquals says the characters match; a deletion, from the row above;
                    // and an insertion, from the cell to the left. For "ab" to "b", row 1 is [1,1]
                    // and row 2 ends with 1.
                    row[j] = Math.min(
                            prevRow[j - 1] + (charEquals.transform(new SimilarOrderedPair<Character>(s1.charAt(i - 1), s2.charAt(j - 1))) ? 0 : 1),
                            prevRow[j] + 1);
                    row[j] = Math.min(row[j], row[j - 1] + 1);
                }
                System.out.print(row[j] + " ");
            }
            System.out.println();
            // The finished row becomes prevRow and a fresh array replaces row, so the next row
            // never overwrites values it still reads. When s1 is empty the loop is skipped and the
            // answer is len2 from the initial row.
            prevRow = row;
            row = new int[len2 + 1];
        }

        return prevRow[len2];
    }

    /**
     * Compares position by position, not lexicographically: true when list1 is no longer than
     * list2 and no element of list1 is greater than the element at the same index of list2. [1,3]
     * against [2,3,0] is true, [1,5] against [2,3] is false, and an empty list1 always gives true.
     */
    public static <C extends Comparable<? super C>> boolean listLessThan(List<? extends C> list1, List<? extends C> list2) {
        if (list1.size() > list2.size())
            return false;
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).compareTo(list2.get(i)) > 0)
                return false;
        }
        return true;
    }

    /**
     * Convert a less-thanOrEqualTo function to a comparator.
     * 
     * @param leq the less-thanOrEqualTo function, which returns true iff the first item is less than or equal to the second
     * @return the comparator based on an auxiliary comparator that this method creates
     */
    public static <C> Comparator<C> comparatorFromLEq(final TwoTransformer<? super C, ? super C, Boolean> leq) {
        // Calls the function in both orders: only c1 <= c2 gives -1, only c2 <= c1 gives 1, and
        // both or neither give 0, so incomparable elements count as equal.
        return new AuxiliaryComparator<TwoTransformer<? super C, ? super C, Boolean>, C>(leq) {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(C c1, C c2) {
                boolean leq = ((TwoTransformer<C, C, Boolean>) aux).transform(c1, c2);
                boolean geq = ((TwoTransformer<C, C, Boolean>) aux).transform(c2, c1);
                if ((geq && leq) || (!geq && !leq)) // equal if both relations hold or neither does
                    return 0;
                if (geq)
                    return 1;
                return -1;
            }
        };
    }

    /**
     * Adapts a function of one OrderedPair into a two-argument function, building a new pair
     * around the two inputs on each call.
     */
    public static <I, J, O> TwoTransformer<I, J, O> twoTransformer(final Transformer<OrderedPair<? super I, ? super J>, ? extends O> trans) {
        return new AuxiliaryTwoTransformer<Transformer<OrderedPair<? super I, ? super J>, ? extends O>, I, J, O>(trans) {
            public O transform(I input1, J input2) {
                return aux.transform(new OrderedPair<I, J>(input1, input2));
            }
        };
    }

    /**
     * Insert elt into list, preserving sort order and sorted-ness of list
     */
    public static <T extends Comparable<? super T>> void insertSorted(List<T> list, T elt) {
        // Scans linearly to the first element not less than elt, so elt goes before any equal
        // elements: inserting 3 into [1,3,3,5] puts it at index 1. The list must already be sorted
        // for the result to stay sorted.
        int i = 0;
        while (i < list.size() && list.get(i).compareTo(elt) < 0)
            i++;
        list.add(i, elt);
    }

    /**
     * Insert elt into list, preserving sort order and sorted-ness of list
     */
    public static <T> void insertSorted(List<T> list, T elt, Comparator<? super T> comp) {
        // Same scan with comp in place of compareTo, so comp must match the order the list is
        // already sorted by.
        int i = 0;
        while (i < list.size() && comp.compare(list.get(i), elt) < 0)
            i++;
        list.add(i, elt);
    }

    /**
     * Return a string consisting of those characters in str that indexToUse.transform(i) evaluates
     * to true.
     */
    public static String substringByIndex(CharSequence str, Transformer<Integer, Boolean> indexToUse) {
        // Keeps the characters whose index the transformer accepts: "abcdef" with an even-index
        // test gives "ace".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (indexToUse.transform(i))
                sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Pairs every element with every element, itself included; when diagonal is false, any pair
     * whose two elements are equal by equals is skipped. ordered picks SimilarOrderedPair or
     * SimilarUnorderedPair, and the HashSet drops pairs that those classes treat as equal.
     */
    public static <T> Set<SimilarPair<T>> allPairs(Iterable<T> elts, boolean ordered, boolean diagonal) {
        Set<SimilarPair<T>> pairs = new HashSet<SimilarPair<T>>();
        for (T elt1 : elts)
            for (T elt2 : elts)
                if (diagonal || !elt1.equals(elt2))
                    pairs.add(ordered ? new SimilarOrderedPair<T>(elt1, elt2) : new SimilarUnorderedPair<T>(elt1, elt2));
        return pairs;
    }

    public static void print(Object... objects) {
        print(System.out, objects);
    }

    public static void println(Object... objects) {
        println(System.out, objects);
    }

    public static void print(PrintStream str, Object... objects) {
        // Joins the objects' string forms with single spaces, with no trailing space or newline;
        // null objects print as "null".
        for (int i = 0; i < objects.length; i++)
            str.print(objects[i] + (i < objects.length - 1 ? " " : ""));
    }

    public static void println(PrintStream str, Object... objects) {
        // Prints the same text followed by a line separator.
        print(str, objects);
        str.println();
    }

    /**
     * Given the list [begin, one, two, three], numCopies = 2 => [begin, one, two, three, begin, one, two, three];
     * numCopies = 3 => [begin, one, two, three, begin, one, two, three, begin, one, two, three];
     */
    public static <T> List<T> concatCopies(List<T> lst, int numCopies) {
        // Zero or a negative numCopies gives an empty list.
        if (numCopies <= 0)
            return new ArrayList<T>();
        List<T> theList = new ArrayList<T>();
        int len = lst.size();
        // Index i wraps round through i % len; an empty lst makes the loop bound 0, so the modulo
        // is never reached.
        for (int i = 0; i < numCopies * len; i++)
            theList.add(lst.get(i % len));
        return theList;
    }

    /**
     * Sorts the whole of list1 in natural order, applying the same moves to every list in lists.
     */
    public static <T extends Comparable<? super T>> void simulSort(List<T> list1, List... lists) {
        simulSort(0, list1.size(), list1, null, lists);
    }

    public static <T> void simulSort(List<T> list1, Comparator<? super T> comp, List... lists) {
        simulSort(0, list1.size(), list1, comp, lists);
    }

    public static <T extends Comparable<? super T>> void simulSort(int start, int stop, List<T> list1, List... lists) {
        simulSort(start, stop, list1, null, lists);
    }

    /**
     * Public switch that makes simulSort print its calls, pivots and swaps to standard output.
     */
    public static boolean DEBUG_SIMULSORT = false;

    /**
     * Quicksort over the half-open range [start, stop) of list1 that repeats each swap in every
     * list in lists, so parallel lists stay aligned. Comparisons read list1, but swaps touch only
     * the lists in lists, so list1 is reordered only when it is also passed among them; with no
     * lists passed, the method returns at once.
     */
    @SuppressWarnings("unchecked")
    public static <T> void simulSort(int start, int stop, List<T> list1, Comparator<? super T> comp, List... lists) {
        if (lists.length == 0)
            return;
        if (DEBUG_SIMULSORT)
            System.out.println("simulSort(" + start + "," + stop + ")");
        // Ranges of zero or one element are already sorted.
        if (start >= stop - 1)
            return;
        // The pivot is the value at the middle position, held in midVal so that later swaps do not
        // change it.
        T midVal = list1.get((start + stop) / 2);
        if (DEBUG_SIMULSORT)
            System.out.println("Midval=" + midVal);
        int lo = start;
        int hi = stop - 1;
        // Hoare-style partition: lo walks right past values below the pivot and hi walks left past
        // values above it, then the out-of-place pair is swapped.
        while (lo <= hi) {
            T loVal = list1.get(lo);
            T hiVal = list1.get(hi);
            // advance elements on either side that are on the correct side of the pivot
            while (Tools.compare(loVal, midVal, comp) < 0)
                loVal = list1.get(++lo);
            while (Tools.compare(hiVal, midVal, comp) > 0)
                hiVal = list1.get(--hi);
            // check for end of loop
            if (lo > hi)
                break;
            if (DEBUG_SIMULSORT)
                System.out.println("Swapping " + lo + "(" + loVal + ") " + hi + "(" + hiVal + ")");
            // loVal is not below the pivot and hiVal is not above it, so if they are equal both
            // equal the pivot, and the pointers just step past them.
            if (Tools.compare(loVal, hiVal, comp) == 0) {
                // both values equal the pivot, so step past both of them
                assert Tools.compare(loVal, midVal, comp) == 0;
                lo++;
                hi--;
                continue;
            }
            // otherwise swap
            for (int listIndex = 0; listIndex < lists.length; listIndex++) {
                Object tmp = lists[listIndex].get(hi);
                lists[listIndex].set(hi, lists[listIndex].get(lo));
                lists[listIndex].set(lo, tmp);
            }
            lo++;
            hi--;
        }
        // sort the half of list1 no bigger than 'mid'
        int loMid = hi + 1;
        // sort the half of list1 no smaller than 'mid'
        int hiMid = lo;
        // After the loop, positions start..hi hold values no greater than the pivot and positions
        // lo..stop-1 hold values no smaller, so recursing on [start, hi+1) and [lo, stop) covers
        // every element that still needs ordering.
        simulSort(start, loMid, list1, comp, lists);
        simulSort(hiMid, stop, list1, comp, lists);
    }

    /**
     * A null comp falls back to o1's compareTo, which needs o1 to implement Comparable.
     */
    public static <T> int compare(T o1, T o2, Comparator<? super T> comp) {
        if (comp == null)
            return ((Comparable<T>) o1).compareTo(o2);
        return comp.compare(o1, o2);
    }

    public static <T extends Comparable<? super T>> boolean isSorted(List<T> list) {
        return isSorted(list, null);
    }

    /**
     * True when no element is greater than its successor, so equal neighbours are allowed; empty
     * and one-element lists count as sorted.
     */
    public static <T> boolean isSorted(List<T> list, Comparator<? super T> comp) {
        for (int i = 0; i < list.size() - 1; i++) {
            if (compare(list.get(i), list.get(i + 1), comp) > 0)
                return false;
        }
        return true;
    }
}
