package tools;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.pair.SimilarOrderedPair;

/**
 * Some general math tools.
 *
 */
public class MathUtils {
	public static final double TOLERANCE = 0.0000000001;
	
	/**
	 * Returns the floor of the square root of n.
	 */
	public static int intSqrt(int n) {
		if (n == 0)
			return 0;
		else {
			// floor(sqrt(n)) is either twice floor(sqrt(n/4)) or one more. For n = 10: intSqrt(2)
			// = 1, k = 2, and 9 <= 10 gives 3.
			int k = 2*intSqrt(n/4);
			if ((k+1)*(k+1) > n)
				return k;
			else return k+1;
		}
	}
	
	public static int intSqrtIt(int n) {
		// ns holds n, n/4, n/16, ... smallest first, replaying intSqrt's recursion bottom up. n =
		// 10 gives [2,10], and k goes 1, then 3.
		List<Integer> ns = new ArrayList<Integer>();
		while (n > 0) {
			ns.add(0, n);
			n /= 4;
		}
		int k = 0;
		for (int thisN : ns) {
			k *= 2;
			if ((k+1)*(k+1) <= thisN)
				k = k+1;
		}
		return k;
	}
	
	public static List<Integer> digits(int x) {
		List<Integer> dig = new ArrayList<Integer>();
		// Only non-negative x works: a leading '-' is parsed alone and Integer.parseInt throws
		// NumberFormatException.
		String s = ""+x;
		for (int i = 0; i < s.length(); i++)
			dig.add(Integer.parseInt(s.charAt(i)+""));
		return dig;
	}
	
	/**
	 * Returns whether or not the number given is within tolerance of an int.
	 * @param x
	 * @return (int)Math.round(x) == x (with tolerance)
	 */
	public static boolean isInteger(double x) {
		if (Math.abs(Math.round(x) - x) < TOLERANCE)
			return true;
		else return false;
	}
	
	/**
	 * @param x
	 * @return 0 if x = 0, +1 if x is positive, -1 if x is negative
	 */
	public static int sign(double x) {
		// Only non-positive values within TOLERANCE of zero count as 0; any positive value,
		// however small, gives 1.
		if (x > 0)
			return 1;
		else if (Math.abs(x) < TOLERANCE)
			return 0;
		else return -1;
	}
	
	public static int gcd(Collection<Integer> vals) {
		// The empty collection gives 1. The first element seeds the fold and is also folded in
		// again.
		if (vals.size() == 0)
			return 1;
		int curGCD = vals.iterator().next();
		for (int val : vals)
			curGCD = Tools.gcd(val, curGCD);
		return curGCD;
	}
	
	public static int lcm(Collection<Integer> vals) {
		// Starting from 1, an empty collection gives 1, and any zero element makes the result 0.
		int prod = 1;
		for (int val : vals)
			prod = lcm(prod, val);
		return prod;
	}
	
	public static int lcm(int x, int y) {
		if (x == 0 || y == 0)
			return 0;
		return (x*y)/Tools.gcd(x,y);
	}
	
	public static int factorial(int n) {
		if (n < 0) {
			throw new IllegalArgumentException("Cannot ask for the factorial of a negative number " + n);
		}
		if (n > 12)
			throw new IllegalArgumentException("factorial(" + n + ") will result in an int overflow (since " + n + " > 13.)");
		int prod = 1;
		for (int i = 1; i <= n; i++)
			prod *= i;
		return prod;
	}
	
	public static long factorial(long n) {
		if (n < 0) {
			throw new IllegalArgumentException("Cannot ask for the factorial of a negative number " + n);
		}
		if (n > 20)
			throw new IllegalArgumentException("factorial(" + n + ") will result in a long overflow (since " + n + " > 20.)");
		long prod = 1;
		for (long i = 1; i <= n; i++)
			prod *= i;
		return prod;
	}
	
	public static long binomialCoefficient(int n, int m) {
		// Out-of-range arguments give 0; otherwise the one-column window min = max = m holds
		// C(n,m).
		if (n < 0 || m < 0 || m > n)
			return 0;
		return binomialCoefficients(n, m, m).get(0);
	}

	public static List<Long> binomialCoefficients(int n) {
		return binomialCoefficients(n,0,n);
	}
	
	public static List<Long> binomialCoefficients(int n, int min, int max) {
		if (n < 0 || min > max)
			return Tools.concatCopies(Tools.listWithObjects(0l), max-min+1);
		
		// Past row n-min the leftmost entry is dropped each row, and past row max the row stops
		// growing right. Only the entries that columns min to max depend on are kept, and index 0
		// of the result is column min. Example n = 4, min = max = 2: rows [1], [1,1], [1,2,1],
		// [3,3], [6].
		int lastLeftRow = n-min;//it's okay if this number is 0
		int lastRightRow = max;
		List<Long> lastRow = Tools.listWithObjects((long)1);
		for (int i = 1; i <= n; i++) {
			List<Long> thisRow = new ArrayList<Long>();
			int maxJ = lastRow.size() + ((i > lastRightRow) ? 0 : 1);
			for (int j = 0; j < maxJ; j++) {
				long newVal =
					((j >= lastRow.size()) ? 0 : lastRow.get(j))
					+ ((j == 0) ? 0 : lastRow.get(j-1));
				//if newVal is negative, that means there was an overflow so fail.
				if (newVal < 0)
					throw new IllegalArgumentException("Arguments too large: " + n + ".  Try using safeBinomialCoefficient(int,int,int) instead for arbitrary precision arithmetic.");
				thisRow.add(newVal);
			}
			
			if (i > lastLeftRow)
				thisRow.remove(0);
			
			lastRow = thisRow;
		}
		
		return lastRow;
	}
	
	public static List<BigInteger> safeBinomialCoefficients(int n, int min, int max) {
		if (n < 0 || min > max)
			return Tools.concatCopies(Tools.listWithObjects(BigInteger.ZERO), max-min+1);
		
		int lastLeftRow = n-min;//it's okay if this number is 0
		int lastRightRow = max;
		List<BigInteger> lastRow = Tools.listWithObjects(BigInteger.ONE);
		for (int i = 1; i <= n; i++) {
			List<BigInteger> thisRow = new ArrayList<BigInteger>();
			int maxJ = lastRow.size() + ((i > lastRightRow) ? 0 : 1);
			for (int j = 0; j < maxJ; j++)
				thisRow.add(
					((j >= lastRow.size()) ? BigInteger.ZERO : lastRow.get(j)).add(
					((j == 0) ? BigInteger.ZERO : lastRow.get(j-1))));
			
			if (i > lastLeftRow)
				thisRow.remove(0);
			
			lastRow = thisRow;
		}
		
		return lastRow;
	}
	
	/**
	 * Any prod at or above this value would overflow when squared.
	 */
	public static final long SQRT_MAX_LONG = (long)Math.ceil(Math.sqrt(Long.MAX_VALUE));
	public static long pow(long x, long n) {
		if (n == 0)
			return 1;
		if (x == 0)
			return 0;
		// prod above Long.MAX_VALUE/x means prod*x would exceed Long.MAX_VALUE.
		final long PROD_BOUND = Long.MAX_VALUE/x;
		String binStr = Long.toBinaryString(n);
		
		// prod starts at x to cover the leading 1 bit of n, so the loop begins at the second bit.
		// For x = 3, n = 5 ("101") prod goes 3, then 9, then 81*3 = 243.
		long prod = x;
		
		//square-and-multiply over the binary digits of n:
		for (int i = 1; i < binStr.length(); i++) {
			int bit = binStr.charAt(i)-'0';
			//if we're going to overflow in the negative direction,
			//which happens if x^2 is greater than max long, then throw an exception
			if (prod >= SQRT_MAX_LONG)
				throw new IllegalArgumentException("Long overflow in pow(" + x + "," + n + ").");
			prod *= prod;
			
			if (bit % 2 == 1) {
				//if we're going to overflow in the negative direction,
				//which happens if prod*x is greater than max long, then throw an exception
				//(here we've made prod bigger in anticipation for prod*x)
				if (prod > PROD_BOUND)
					throw new IllegalArgumentException("Long overflow in pow(" + x + "," + n + ").");
				prod *= x;
			}
		}
		
		return prod;
	}
	
	public static final int SQRT_MAX_INT = (int)Math.ceil(Math.sqrt(Integer.MAX_VALUE));
	public static int pow(int x, int n) {
		if (n == 0)
			return 1;
		if (x == 0)
			return 0;
		final int PROD_BOUND = Integer.MAX_VALUE/x;
		String binStr = Integer.toBinaryString(n);
		
		// Same square-and-multiply scheme and overflow bounds as the long overload.
		int prod = x;
		
		//square-and-multiply over the binary digits of n:
		for (int i = 1; i < binStr.length(); i++) {
			int bit = binStr.charAt(i)-'0';
			//if we're going to overflow in the negative direction,
			//which happens if x^2 is greater than max int, then throw an exception
			if (prod >= SQRT_MAX_INT)
				throw new IllegalArgumentException("Integer overflow in pow(" + x + "," + n + ").");
			prod *= prod;
			
			if (bit % 2 == 1) {
				//if we're going to overflow in the negative direction,
				//which happens if prod*x is greater than max int, then throw an exception
				//(here we've made prod bigger in anticipation for prod*x)
				if (prod > PROD_BOUND)
					throw new IllegalArgumentException("Integer overflow in pow(" + x + "," + n + ").");
				prod *= x;
			}
		}
		return prod;
	}
	
	public static double log(double x, double base) {
		return Math.log(x)/Math.log(base);
	}
	
	/**
	 * Returns the result of computing (x mod y), even
	 * if y > x.  This can be useful when we know (either conceptually,
	 * or by verifying) that x / y is an integer, so any remainder
	 * of x mod y is rubbish.
	 * @param x
	 * @param y
	 * @return (x mod y) if x >= y, or (y mod x) if y > x.
	 */
	public static int modBySmaller(int x, int y) {
		int small = Math.min(x,y);
		int big = Math.max(x,y);
		if (small == 0)
			return big;//mod by zero means you keep subtracting zero forever
		else return big % small;
	}
	
	////////////////BEGIN COMBINATORICS SECTION
	
	public static Set<List<Integer>> partitions(int n) {
		return partitionsBoundedBelow(n,1);
	}
	
	/**
	 * @requires bound >= 1, n >= 0
	 */
	public static Set<List<Integer>> partitionsBoundedBelow(int n, int bound) {
		if (n < 0) {
			throw new IllegalArgumentException("Cannot ask for the partitions of a negative number " + n);
		}
		// n == 0 gives the empty set, not a set holding the empty list.
		if (n == 0)
			return new HashSet<List<Integer>>();
		if (bound > n)
			return new HashSet<List<Integer>>();
		Set<List<Integer>> partitions = new HashSet<List<Integer>>();
		// Parts are appended smallest last, so each list is non-increasing and every partition
		// appears once. partitions(4) gives [4], [3,1], [2,2], [2,1,1], [1,1,1,1].
		for (int curBound = bound; curBound < n; curBound++) {
			for (List<Integer> partition : partitionsBoundedBelow(n-curBound, curBound)) {
				partition.add(curBound);
				partitions.add(partition);
			}
		}
		// Callers up the recursion append to these lists, so the singleton must be mutable.
		partitions.add(Tools.listWithObjects(n));
		return partitions;
	}
	
	/**
	 * Meant to turn a vertex partition into the cycle partition of the induced
	 * edge permutation; not implemented yet, so it always returns null.
	 * @requires Partition is a valid vertex partition (all integers are positive, and sum to some val n) 
	 */
	public static List<Integer> vertPartitionToEdgePartition(List<Integer> partition) {
		int n = (int)sum(partition);//number of vertices
		int numEdges = n*(n-1)/2;
		
		return null;
	}
	
	/**
	 * @requires Each element of partition is positive.
	 */
	public static List<Integer> partitionToCycleType(List<Integer> partition) {
		// Index i counts the parts equal to i and index 0 stays 0: [2,1,1] gives [0,2,1]. An empty
		// partition gives an empty list.
		List<Integer> cycleType = new ArrayList<Integer>();
		for (int i : partition) {
			while (i > cycleType.size())
				cycleType.add(0);
			if (i == cycleType.size())
				cycleType.add(1);
			else cycleType.set(i, cycleType.get(i)+1);
		}
		return cycleType;
	}
	
	/**
	 * Computes len!/prod(a_i! * i^a_i) for i >= 1; [0,2,1] gives 24/2/2 = 6. A len above 20 makes
	 * factorial throw.
	 */
	public static long numPermutationsOfCycleType(List<Integer> cycleType) {
        long len = 0;
		long denomFac = 1;
		long denomPow = 1;
		for (int i = 1; i < cycleType.size(); i++) {
			long a_i = cycleType.get(i);
			len += i*a_i;
			denomFac *= MathUtils.factorial(a_i);
			denomPow *= MathUtils.pow(i, a_i);
		}

		return MathUtils.factorial(len) / denomFac / denomPow;
	}

	/**
	 * Ascending and ending with n itself; n <= 0 gives an empty list.
	 */
	public static List<Integer> divisors(int n) {
		List<Integer> divisors = new ArrayList<Integer>();
		for (int i = 1; i <= n; i++)
			if (n % i == 0)
				divisors.add(i);
		return divisors;
	}
	
	private static Map<Integer, Long> numGraphsOfSize = new HashMap<Integer, Long>();
	private static List<Long> c_n = new ArrayList<Long>();
	private static Map<Integer, Long> numConnectedGraphsOfSize = new HashMap<Integer, Long>();
	/**
	 * Counts graphs on n vertices; results are cached.
	 */
	public static long numGraphsOfSize(int n) {
		if (numGraphsOfSize.containsKey(n))
			return numGraphsOfSize.get(n);
		Set<List<Integer>> partitions = partitions(n);
		long total = 0;
		for (List<Integer> partition : partitions)
			total += MathUtils.pow(2, partition.size())
					* MathUtils.numPermutationsOfCycleType(
							partitionToCycleType(vertPartitionToEdgePartition(partition)));
		total /= MathUtils.factorial(n);
		numGraphsOfSize.put(n, total);
		return total;
	}
	
	/**
	 * Warning: will modify c_n and numGraphsOfSize
	 */
	public static long numConnectedGraphsOfSize(int n) {
		if (numConnectedGraphsOfSize.containsKey(n))
			return numConnectedGraphsOfSize.get(n);
		List<Integer> divisors = divisors(n);
		// divisors is ascending, so this is n itself; n <= 0 gives an empty list and this throws
		// IndexOutOfBoundsException.
		int maxDiv = divisors.get(divisors.size()-1);
		// c_n is filled in index order and index 0 holds 0, so each c_k with k < i exists when c_i
		// is built. numGraphsOfSize must already hold every size up to maxDiv.
		if (c_n.size() <= maxDiv) {
			for (int i = 1; i <= maxDiv; i++)
				if (! numGraphsOfSize.containsKey(i))
					numGraphsOfSize(i);
			for (int i = c_n.size(); i <= maxDiv; i++) {
				long c_i = (i == 0) ? 0 : i*numGraphsOfSize.get(i);

				for (int k = 1; k <= i-1; k++)
					c_i += c_n.get(k)*numGraphsOfSize.get(i-k);
				c_n.add(c_i);
			}
		}
		// Sum over the divisors d of n of mobius(n/d)*c_n(d), then divided by n.
		long num = 0;
		for (int d : divisors)
			num += mobius(n/d)*c_n.get(d);
		num /= n;
		numConnectedGraphsOfSize.put(n, num);
		return num;
	}
	
	private static List<Integer> primes = new ArrayList<Integer>();
	/**
	 * Returns a sorted list of primes using the sieve of eratosthenes
	 * @param n
	 * @return primes between 2 and n inclusive that also have their values cached for later use
	 */
	public static List<Integer> primes(int n) {		
		//already cached: binary search for the cutoff
		int lastPrime = (primes.isEmpty() ? 1 : primes.get(primes.size()-1));
		// The cache already reaches past n, so a binary search finds the end of the primes up to n
		// and a read-only view of that prefix is returned.
		if (lastPrime > n) {
			int lo = 0;
			int hi = primes.size()-1;
			int prime = 0;
			while (prime != n && hi-lo > 1) {
				int mid = (lo+hi)/2;
				prime = primes.get(mid);
				if (n > prime) {
					lo = mid;
				} else if (n < prime) {
					hi = mid;
				} else {
					hi = mid+1;
				}
			}
			return Collections.unmodifiableList(primes.subList(0, hi));
		}
		
		// Only the new candidates lastPrime+1..n are sieved, and entries up to lastPrimeIndex are
		// never removed. With [2,3,5,7] cached, primes(15) appends 11..15, then 2 strikes 12 and
		// 14 and 3 strikes 15.
		int lastPrimeIndex = primes.size()-1;
		for (int i = lastPrime+1; i <= n; i++)
			primes.add(i);

		for (int i = 0; i < primes.size(); i++) {
			int j = Math.max(lastPrimeIndex, i)+1;
			while (j < primes.size()) {
				if (primes.get(j) % primes.get(i) == 0)
					primes.remove(j);
				else j++;
			}
		}
		// Read-only so callers cannot change the list that later calls extend.
		return Collections.unmodifiableList(primes);
	}
	
	public static List<Integer> factor(int n) {
		if (n == 1)
			return new ArrayList<Integer>();
		List<Integer> primes = primes((int)Math.ceil(Math.sqrt(n)));
		List<Integer> factors = new ArrayList<Integer>();
		boolean isPrime = true;
		// Primes are tried in ascending order, so p is the smallest prime factor and the result is
		// non-decreasing: 12 gives [2,2,3]. If no prime up to ceil(sqrt(n)) divides n, n is prime.
		for (int p : primes) 
			if (n % p == 0) {
				factors.add(p);
				factors.addAll(factor(n/p));
				isPrime = false;
				break;
			}
		if (isPrime)
			return Tools.listWithObjects(n);
		return factors;
	}
	
	public static int mobius(int n) {
		if (n == 1)
			return 1;
		List<Integer> factors = factor(n);
		Set<Integer> uniqueFactors = new HashSet<Integer>(factors);
		// A repeated prime factor gives 0; otherwise (-1)^k for k distinct primes. 30 gives -1 and
		// 12 gives 0.
		if (uniqueFactors.size() < factors.size())
			return 0;
		if (uniqueFactors.size() % 2 == 0)
			return 1;
		else return -1;
	}
	
	////////////////END COMBINATORICS SECTION
	
	public static double precisionMultiply(double... factors) {
		// Summing logs avoids overflow or underflow in intermediate products. Factors must be
		// positive: a negative one makes the log NaN, and a zero makes the result 0.
		double logProd = 0;
		for (int i = 0; i < factors.length; i++)
			logProd += Math.log(factors[i]);
		return Math.exp(logProd);
	}
	
	public static double precisionMultiplyWithPowers(SimilarOrderedPair<Double>... factorsWithPowers) {
		double logProd = 0;
		for (int i = 0; i < factorsWithPowers.length; i++) {
			// getFirst is the base and getSecond its exponent, so this multiplies in
			// base^exponent.
			double toAdd = Math.log(factorsWithPowers[i].getFirst());
			toAdd *= factorsWithPowers[i].getSecond();
			logProd += toAdd;
		}
		return Math.exp(logProd);
	}
	
	// Note that the proposed initial estimate is
	// already expected to be close to the answer
	// x: the value to find the sqrt of
	public static BigDecimal sqrt(BigInteger x) {
		BigDecimal xdec = new BigDecimal(x);
	    // Zero gives r = 0, which already meets the loop test, so no division by zero happens.
	    BigDecimal r = new BigDecimal(x.shiftRight(x.bitLength()/2)); // initial estimate
	    BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

	    // Newton step r = (r + x/r)/2 until |r*r - x| <= 1, each division carrying one more
	    // decimal place than r. x = 100 starts at 12 and goes 10.15, 10.001. Halving always
	    // terminates, so divide without a MathContext cannot throw here.
	    while (r.multiply(r).subtract(xdec).abs().compareTo(BigDecimal.ONE) > 0)
	        r = r.add(xdec.divide(r, r.scale() + 1, RoundingMode.HALF_UP)).divide(TWO);

	    return r;
	}
	
	public static BigDecimal sqrt(BigDecimal x) {
		BigDecimal xdec = x;
	    BigDecimal r = x.scaleByPowerOfTen(-x.scale() / 2); // initial estimate
	    BigDecimal TWO = BigDecimal.ONE.add(BigDecimal.ONE);

	    while (r.multiply(r).subtract(xdec).abs().compareTo(BigDecimal.ONE) > 0)
	        r = r.add(xdec.divide(r, r.scale() + 1, RoundingMode.HALF_UP)).divide(TWO);

	    return r;
	}
	
	public static <T extends Number> double sum(Iterable<T> nums) {
		// Empty input gives 0 (prod gives 1). Values accumulate as doubles, so large longs lose
		// precision.
		double tot = 0;
		for (T n : nums)
			tot += n.doubleValue();
		return tot;
	}
	
	public static <T extends Number> double prod(Iterable<T> nums) {
		double prod = 1;
		for (T n : nums)
			prod *= n.doubleValue();
		return prod;
	}
}
