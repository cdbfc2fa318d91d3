package tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tools.pair.SimilarUnorderedPair;
import tools.transformer.ComplementProbabilityTransformer;
import tools.transformer.Transformer;

/**
 * A simple randomizer that includes extra tools like randomly sampling objects
 * from a collection.
 *
 */
public class RandomSampler {
	private Random rand;
	
	public RandomSampler() {
		rand = new Random();
	}
	
	public RandomSampler(long seed) {
		rand = new Random(seed);
	}
	
	public RandomSampler(Random rand) {
		this.rand = rand;
	}
	
	public Random getRandom() {
		return rand;
	}
	
	public <T> List<T> randomWithReplacement(Collection<T> c, int num) {
		List<T> results = new ArrayList<T>();
		
		// Draws are independent, so elements may repeat; num of 0 or less returns an empty list.
		while (results.size() < num)
			results.add(random(c));
		
		return results;
	}
	
	public <T> SimilarUnorderedPair<T> randomPair(Collection<T> c) {
		// c must hold at least 2 elements, or random(c, 2) throws IllegalArgumentException.
		List<T> elts = random(c, 2);
		return new SimilarUnorderedPair<T>(elts.get(0),elts.get(1));
	}
	
	/**
	 * We use an efficient algorithm.  Given the entire list to return and a list of objects to avoid,
	 * choose a random index j
	 * with no preference in the list.  If the corresponding
	 * object is not in the avoid list, return
	 * it; if it is, repeat the process.
	 * This algorithm slows down significantly if the amount returned plus the
	 * amount avoided is very close to the collection size, so in that case
	 * we instead remove random objects from a copy of c until num remain.
	 *
	 * @requires (num >= 0) /\ (num <= c.size())
	 * @param c
	 * @param num
	 * @return num random, distinct objects from c
	 */
	public <T> List<T> random(Collection<T> c, int num) {
		if (num > c.size())
			throw new IllegalArgumentException("Cannot ask for " + num + " distinct objects from a collection of size " + c.size() + ".  To get non-distinct objects, try <T>randomWithReplacement(Collection<T>,int)");
		List<T> results = null;
		
		//if the amount we want to return is larger than half the collection's size,
		//then we are going to take the best approach of removing samples until
		//we're down to the size we want.
		//Otherwise, we will use the efficient method of randomly accessing objects.
		if (num > c.size()/2) {
			results = new ArrayList<T>(c);
			
			//WARNING: this while loop isn't as efficient as it looks,
			//because removing an object from the list
			//isn't O(1) time.
			while (results.size() > num)
				results.remove(random(results));
			
			return results;
		} else {
			results = new ArrayList<T>();
			while (results.size() < num)
				results.add(randomDistinct(c, results));
		
			return results;
		}
	}
	
	/**
	 * Similar to the method above except we use a given probability distribution
	 * (given probabilistically) to choose each sample at each step.
	 * @param c
	 * @param num
	 * @param prob a transformer from objects in the collection to the probability of choosing that object.
	 * (Should add up to 1)
	 * @return num random, distinct objects from c
	 */
	public <T> List<T> random(Collection<T> c, int num, Transformer<? super T, Double> prob) {
		if (num > c.size())
			throw new IllegalArgumentException("Cannot ask for " + num + " distinct objects from a collection of size " + c.size() + ".  To get non-distinct objects, try <T>randomWithReplacement(Collection<T>,int)");
		List<T> results = null;
		
		//if the amount we want to return is larger than half the collection's size,
		//then we are going to take the best approach of removing samples until
		//we're down to the size we want.
		//Otherwise, we will use the efficient method of randomly accessing objects.
		if (num > c.size()/2) {
			results = new ArrayList<T>(c);
			// In this branch the weighted draw picks the elements to drop, weighted by compProb
			// rather than prob.
			Transformer<T, Double> compProb = new ComplementProbabilityTransformer<T>(prob);
			List<T> toRemove = new ArrayList<T>();
			int numToRemove = c.size()-num;
			while (toRemove.size() < numToRemove)
				toRemove.add(randomDistinct(c, toRemove, compProb));
			// removeAll drops every element equal to a chosen one, so equal duplicates in c all go
			// together.
			results.removeAll(toRemove);
			
			return results;
		} else {
			results = new ArrayList<T>();
			while (results.size() < num)
				results.add(randomDistinct(c, results, prob));
		
			return results;
		}
	}
	
	/**
	 * Note that the lists must be of the same type (or at least,
	 * avoid must be a subclass of T)
	 * @param c a list of objects to sample from
	 * @param avoid a list of objects that are being avoided as potential random samples.
	 * @return an element of c that is NOT in avoid.  Never returns if every element of c is in avoid.
	 */
	public <T, S extends T> T randomDistinct(Collection<T> c, Collection<S> avoid) {
		// An empty c makes nextInt throw IllegalArgumentException. For a non-List c the iterator
		// is not reset between attempts. Each attempt skips randomInt elements from where the last
		// one stopped and wraps to the start at the end.
		int randomInt = rand.nextInt(c.size());;
		boolean listy = (c instanceof List);
		Iterator<T> i = c.iterator();
		T sample = null;
		do {
			if (listy)
				sample = ((List<T>)c).get(randomInt);
			else {
				for (int count = 0; count < randomInt; count++) {
					if (! i.hasNext())
						i = c.iterator();
					i.next();
				}
				// If the skip ends exactly at the end of c, start over so this step still yields
				// an element.
				sample = (i.hasNext() ? i.next() : (i = c.iterator()).next());//extra iterator creation is necessary to avoid accidentally getting the null
			}
			randomInt = rand.nextInt(c.size());;
		} while (avoid.contains(sample));
		return sample;
	}
	
	/**
	 * Note that the lists must be of the same type (or at least,
	 * avoid must be a subclass of T)
	 * @param c a list of objects to sample from
	 * @param avoid a list of objects that are being avoided as potential random samples.
	 * @param prob a transformer from objects in the collection to the probability of choosing that object.
	 * (Should add up to 1)
	 * @return an element of c that is NOT in avoid.  Never returns if every element of c is in avoid.
	 */
	public <T, S extends T> T randomDistinct(Collection<T> c, Collection<S> avoid, Transformer<? super T, Double> prob) {
		// Walks c, adding each element's probability until the running total reaches the roll.
		// With probabilities 0.2, 0.5, 0.3 and a roll of 0.6 the second element is picked, since
		// the totals are 0.2 and then 0.7. The iterator wraps to the start if the total is still
		// short.
		double randomRoll = rand.nextDouble();
		Iterator<T> i = c.iterator();
		T sample = null;
		do {
			double pr = 0;
			while (pr < randomRoll) {
				sample = (i.hasNext() ? i.next() : (i = c.iterator()).next());
				pr += prob.transform(sample);
			}
			randomRoll = rand.nextDouble();
		} while (avoid.contains(sample));
		return sample;
	}
	
	public <T, S extends T> T randomDistinct(Collection<T> c, S distinct) {
		return randomDistinct(c, Tools.listWithObjects(distinct));
	}
	
	public <T> T random(Collection<T> c) {
		int randomInt = rand.nextInt(c.size());;
	
		if (c instanceof List)
			return ((List<T>)c).get(randomInt);
		else {
			Iterator<T> i = c.iterator();
			for (int count = 0; count < randomInt; count++)
				if (i.hasNext())
					i.next();
			return i.next();
		}
	}
	
	public <K, V> Map.Entry<K, V> random(Map<K, V> m) {
		return random(m.entrySet());
	}
	
	public <K> K randomKey(Map<K, ?> m) {
		return this.random(m.keySet());
	}
	
	public <V> V randomValue(Map<?, V> m) {
		return m.get(randomKey(m));
	}
	
	/**
	 * 
	 * @param elements
	 * @return a map who only consists of pairs.  No collisions, so if the map has (K,V1) in its entries, then it will also have (V1,K) in its entries.
	 */
	public <T> Map<T, T> randomPairings(Collection<T> elements) {
		Map<T, T> pairing = new HashMap<T, T>();
		LinkedList<T> list = new LinkedList<T>();
		list.addAll(elements);
		// Elements are removed two at a time, so with an odd count one element is left out of the
		// map.
		while (list.size() > 1) {
			T elt1 = list.remove(rand.nextInt(list.size()));
			T elt2 = list.remove(rand.nextInt(list.size()));
			pairing.put(elt1, elt2);
			pairing.put(elt2, elt1);
		}
		return pairing;
	}
	
	
	
}//end class
