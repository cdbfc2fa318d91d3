package tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import tools.pair.OrderedPair;
import tools.transformer.CollectionTransformer;
import tools.transformer.CompositeTransformer;
import tools.transformer.EqualsTwoTransformer;
import tools.transformer.MethodTransformer;
import tools.transformer.Transformer;
import tools.transformer.TransformingComparator;

public class MapUtils {

	protected MapUtils() {}

	public static <V> Set<V> minimalBlock(Collection< Map<V,V> > permGp) {
		List<V> elts = new ArrayList<V>(permGp.iterator().next().keySet());
		Map<V,Integer> eltsIndex = new HashMap<V,Integer>();
		for (int i=0; i<elts.size(); i++) {
			eltsIndex.put(elts.get(i), i);
		}
		V v0 = elts.get(0);
		List<Map<V,V>> stab0 = mapsFixing(permGp, v0);
		Map<V, Map<V,V>> repMap = stabCosetRepresentatives(v0, permGp);
		List<Map<V,V>> reps = new ArrayList<Map<V,V>>();
		for (int i=0; i<elts.size(); i++) {
			reps.add(repMap.get(elts.get(i)));
		}
		V v1 = elts.get(1);

		// Es is a list of subsets E_j of elts, and xs holds a chosen element x_j of each E_j.
		// The initial subset is {v1}. v0 is added to the block upon termination.
		List<Set<V>> Es = Tools.listWithObjects( Tools.setWithObjects(v1) // E_1
		);
		List<V> xs = Tools.listWithObjects(
				v1 // the unique element in E_1
		);
		Set<V> E = Es.get(Es.size()-1); // the last E_j
		V x = E.iterator().next();
		while (true) {
			for (V i : E) {
				V m = repMap.get(x).get(i);
				int mIndex = -1;
				if (eltsIndex.get(m)==0) {
					mIndex = 0;
				}
				for (int j=0; j<Es.size(); j++) {
					if (Es.get(j).contains(m)) {
						mIndex = j;
						break;
					}
				}
				if (mIndex!=-1) { // if m ∈ E_j for some j
					if (mIndex>=Es.size()-1) { // if m is in the last E_j
						E.add(v0);
						return E;
					}
					// otherwise merge from mIndex onwards into a new E, keeping as x the element of the largest merged set
					E = new HashSet<V>();
					x = null;
					int maxSize = 0;
					for (int k=mIndex; k<Es.size(); k++) {
						Set<V> Ei = Es.get(k);
						if (Ei.size()>maxSize) {
							maxSize = Ei.size();
							x = xs.get(k);
						}
						E.addAll(Ei);
					}
					while (Es.size()>mIndex) {
						Es.remove(mIndex);
						xs.remove(mIndex);
					}
					Es.add(E);
					xs.add(x);
				} 
				else {
					E = orbit(m, stab0);
					x = E.iterator().next();
					Es.add(E);
					xs.add(x);
				}
			}
		}
	}

	public static <V> Map< V,Map<V,V> > stabCosetRepresentatives(V v0, Collection<Map<V,V>> gp) {
		throw new UnsupportedOperationException("Not finished implementing...");
	}

	/** Returns a new map whose key set is the same as m1's and st comp.get(key)=m2.get(m1.get(key)). */
	public static <K,V1,V2> Map<K,V2> compose(Map<? extends K,? extends V1> m1, Map<? extends V1, ? extends V2> m2) {
		Map<K,V2> comp = new HashMap<K,V2>();
		for (K k : m1.keySet()) {
			// Keys of m1 whose image is not a key of m2 map to null.
			comp.put(k, m2.get(m1.get(k)));
		}
		return comp;
	}

	/**
	 * perm must map its key set onto itself; the inner loop follows images until it returns to the
	 * cycle's start. E.g. {1->2, 2->1, 3->3} gives cycles [1,2] and [3].
	 */
	public static <V> List<List<V>> cycles(Map<V,V> perm) {
		Set<V> eltsLeft = new HashSet<V>(perm.keySet());
		List<List<V>> cycles = new ArrayList<List<V>>();
		while (!eltsLeft.isEmpty()) {
			V v = eltsLeft.iterator().next();
			List<V> thisCycle = new ArrayList<V>();
			// The isEmpty test lets the starting element in, since it trivially equals itself.
			while (thisCycle.isEmpty() || !thisCycle.get(0).equals(v)) {
				thisCycle.add(v); 
				eltsLeft.remove(v);
				v = perm.get(v);
			}
			cycles.add(thisCycle);
		}
		return cycles;
	}

	public static <V> String cycleNotation(Map<V,V> perm, final Comparator<? super V> comp, final Comparator<? super List<V>> cycleComp, boolean displayFixedPoints) {
		if (perm.size()==0) { return "()"; }
		StringBuffer sb = new StringBuffer();
		boolean isComparable = false;
		List<List<V>> cycles = cycles(perm);
		// Fixed points are exactly the cycles of length one.
		if (displayFixedPoints==false) { // filter out cycles of size 1
			cycles = (List<List<V>>) Tools.filter(cycles, new Transformer<List<V>,Boolean>() {
				public Boolean transform(List<V> l) {
					if (l.size()>1) { return true; } else { return false; }
				}
			});
		}
		// First take each cycle and rearrange it to put the minimal element first
		List<List<V>> newCycles = new ArrayList<List<V>>();
		for (List<V> thisCycle : cycles) {
			V min = null;
			// The minimum comes from comp, else from natural order when the first element is
			// Comparable, else the cycle stays as found.
			if (comp!=null) {
				min = Collections.min(thisCycle, comp);
			}
			else if (thisCycle.get(0) instanceof Comparable) {
				isComparable = true;
				min = (V) Collections.min(thisCycle, ImplicitComparator.getInstance());
			}
			else {
				min = thisCycle.get(0);
			}
			int index = thisCycle.indexOf(min);
			if (index>0) {
				List<V> newCycle = new ArrayList<V>();
				// Rotation keeps cyclic order; e.g. [3,1,2] with minimum 1 becomes [1,2,3].
				for (int j=0; j<thisCycle.size(); j++) {
					newCycle.add(thisCycle.get(index));
					index = (index+1) % thisCycle.size();
				}
				newCycles.add(newCycle);
			}
			else {
				newCycles.add(thisCycle);
			}
		}
		cycles = newCycles;
		// Cycles are ordered by cycleComp if given, else by their first, now minimal, elements.
		if (cycleComp!=null) {
			Collections.sort(cycles, cycleComp);
		}
		else if (comp!=null) { 
			Collections.sort(cycles, new TransformingComparator<List<V>,V>(new Transformer<List<V>,V>() {
				public V transform(List<V> lst) {
					return lst.get(0);
				}
			}, comp));
		}
		else if (isComparable) {
			Collections.sort(cycles, new TransformingComparator<List<V>,Comparable>(new Transformer<List<V>,Comparable>() {
				public Comparable transform(List<V> lst) {
					return (Comparable) lst.get(0);
				}
			}));
		}
		for (List<V> thisCycle : cycles) {
			sb.append("(");
			for (V v : thisCycle) {
				sb.append(v+",");
			}
			// Drops the comma after the cycle's last element.
			sb.deleteCharAt(sb.length()-1);
			sb.append(")");
		}
		// When every cycle was filtered out as a fixed point, the identity prints as "()".
		if (cycles.isEmpty()) {
			return "()";
		}
		else {
			return sb.toString();
		}
	}
	public static <V> String cycleNotation(Map<V,V> perm, final Comparator<? super V> comp) {
		return cycleNotation(perm, comp, null, true);
	}
	public static <V> String cycleNotation(Map<V,V> perm) {
		return cycleNotation(perm, null, null, true);
	}

	public static <K,V> Map<K,V> mapWithEntries(OrderedPair<? extends K,? extends V> ... entries) {
		Map<K,V> theMap = new HashMap<K,V>();
		for (OrderedPair<? extends K,? extends V> entry : entries) {
			theMap.put(entry.getFirst(), entry.getSecond());
		}
		return theMap;
	}

	/** Adds change to the count stored for key; an absent key gets change as its count. */
	public static <T> void changeMapCountSafe(Map<T,Integer> theMap, T key, int change) {
		if (theMap.containsKey(key)) {
			theMap.put(key, theMap.get(key)+change);
		} else {
			theMap.put(key, change);
		}
	}

	public static Map<String,String> parseMap(String mapStr, String delim, String equal) {
		Map<String,String> theMap = new HashMap<String,String>();
		// Only entries followed by delim are parsed; e.g. "a=1;b=2;" gives {a=1, b=2} but
		// "a=1;b=2" gives only a. split treats equal as a regular expression, and a segment
		// without it throws ArrayIndexOutOfBoundsException.
		while (mapStr.contains(delim)) {
			int delimIndex = mapStr.indexOf(delim);
			String[] entry = mapStr.substring(0, delimIndex).split(equal);
			theMap.put(entry[0], entry[1]);
			mapStr = mapStr.substring(delimIndex+delim.length());
		}
		return theMap;
	}

	public static <T> Map<T,Integer> partitionToMap(List<Set<T>> partition) {
		Map<T,Integer> theMap = new HashMap<T,Integer>();
		for (int i=0; i<partition.size(); i++) {
			for (T elt : partition.get(i)) {
				// An element listed in several sets keeps the index of the last one.
				theMap.put(elt, i);
			}
		}
		return theMap;
	}

	public static <T> List<Set<T>> mapToPartition(Map<T,?> partitionMap) {
		// Parts come out in HashMap order of their labels, so their positions need not match
		// partitionToMap's indices.
		return new ArrayList<Set<T>>(retractMap(partitionMap).values());
	}

	/** Returns a new map whose keys are f.transform(key) for the keys of theMap, each taking the value of its original key. */
	public static <KI,KO,V> Map<KO,V> mapKeys(Map<? extends KI,? extends V> theMap, Transformer<? super KI, KO> f) {
		Map<KO, V> outMap = new HashMap<KO, V>();
		for (KI key : theMap.keySet()) {
			// Keys that transform to equal values collide, and the last one in iteration order
			// wins.
			outMap.put(f.transform(key), theMap.get(key));
		}
		return outMap;
	}

	public static <KO,KI extends KO,V> Map<KO,V> mapKeysUnlessNull(Map<? extends KI,? extends V> theMap, Transformer<? super KI, KO> f) {
		Map<KO, V> outMap = new HashMap<KO, V>();
		for (KI key : theMap.keySet()) {
			KO newKey = f.transform(key);
			if (newKey==null) {
				// A null result keeps the original key, which the KI extends KO bound permits.
				newKey = key;
			}
			outMap.put(newKey, theMap.get(key));
		}
		return outMap;
	}

	/** Returns a new map whose key set is the same as theMap's and st newMap.get(key)=f.transform(theMap.get(key)). */
	public static <K,VI,VO> Map<K,VO> mapValues(Map<? extends K,? extends VI> theMap, Transformer<? super VI, VO> f) {
		Map<K, VO> outMap = new HashMap<K, VO>();
		for (K key : theMap.keySet()) {
			outMap.put(key, f.transform(theMap.get(key)));
		}
		return outMap;
	}

	public static <K,VO,VI extends VO> Map<K,VO> mapValuesUnlessNull(Map<? extends K,? extends VI> theMap, Transformer<? super VI, VO> f) {
		Map<K, VO> outMap = new HashMap<K, VO>();
		for (K key : theMap.keySet()) {
			VI val = theMap.get(key);
			VO newVal = f.transform(val);
			if (newVal==null) {
				newVal = val;
			}
			outMap.put(key, newVal);
		}
		return outMap;
	}

	public static boolean isInjective(Map theMap) {
		Set vals = new HashSet();
		for (Object key : theMap.keySet()) {
			Object val = theMap.get(key);
			// Two keys with equal values, two nulls included, make the map non-injective.
			if (!vals.add(val)) {
				return false;
			}
		}
		return true;
	}

	public static <K,V> Map<V,K> inverseMap(Map<K,V> theMap) {
		if (!isInjective(theMap)) {
			throw new IllegalArgumentException("Cannot take the inverse of a non-injective map.  (There is some value that appears more than once.)  Try using retractMap instead.");
		}
		Map<V,K> invMap = new HashMap<V,K>();
		for (K key : theMap.keySet()) {
			invMap.put(theMap.get(key), key);
		}
		return invMap;
	}

	public static <K,V> Map<V,Set<K>> retractMap(Map<K,V> theMap) {
		Map<V,Set<K>> invMap = new HashMap<V,Set<K>>();
		for (K key : theMap.keySet()) {
			V val = theMap.get(key);
			if (invMap.containsKey(val)) {
				invMap.get(val).add(key);
			} else {
				Set<K> theseKeys = new HashSet<K>();
				theseKeys.add(key);
				invMap.put(val, theseKeys);
			}
		}
		return invMap;
	}

	public static <K,V> Set<K> inverseGet(Map<K,V> theMap, V val) {
		Set<K> keys = new HashSet<K>();
		for (K key : theMap.keySet()) {
			// A null value in theMap throws NullPointerException here.
			if (theMap.get(key).equals(val)) {
				keys.add(key);
			}
		}
		return keys;
	}

	public static <K,V> Set<K> inverseGet(Map<K,V> theMap, V val, EqualsTwoTransformer<V> eq) {
		Set<K> keys = new HashSet<K>();
		for (K key : theMap.keySet()) {
			if (eq.transform(theMap.get(key),val)) {
				keys.add(key);
			}
		}
		return keys;
	}

	/** Merges the part containing key2 into the part containing key1.  Modifies partitionMap.  */
	public static void combineParts(Map partitionMap, Object key1, Object key2) {
		Object part1Val = partitionMap.get(key1);
		Object part2Val = partitionMap.get(key2);
		for (Object key : partitionMap.keySet()) {
			// Relabels every key in key2's part, key2 included, with key1's part value; only
			// values of existing keys are replaced.
			if (partitionMap.get(key).equals(part2Val)) {
				partitionMap.put(key, part1Val);
			}
		}
	}

	public static <T> Set<T> partitionRepresentatives(Map<T,?> partitionMap) {
		Set<T> reps = new HashSet<T>();
		Map<?,Set<T>> retract = retractMap(partitionMap);
		for (Set<T> part : retract.values()) {
			if (part.size()>0) {
				reps.add(part.iterator().next());
			}
		}
		return reps;
	}

	/** Returns the set of elements that are mapped to themselves by the map. */
	public static <K,V> Set<K> fixedPoints(Map<K,V> map) {
		Set<K> fix = new HashSet<K>();
		for (K v : map.keySet()) {
			if (v.equals(map.get(v))) {
				fix.add(v);
			}
		}
		return fix;
	}

	/** Returns those of the given maps that map the given element to itself.  */
	public static <K,V> List<Map<K,V>> mapsFixing(Collection<Map<K,V>> maps, K elt) {
		List<Map<K,V>> goodMaps = new ArrayList<Map<K,V>>();
		for (Map<K,V> map : maps) {
			if (map.get(elt).equals(elt)) {
				goodMaps.add(map);
			}
		}
		return goodMaps;
	}

	/** Returns those of the given maps that map each element of elts to itself.  */
	public static <K,V> List<Map<K,V>> mapsFixing(Collection<Map<K,V>> maps, Collection<K> elts) {
		List<Map<K,V>> goodMaps = new ArrayList<Map<K,V>>();
		outer: for (Map<K,V> map : maps) {
			for (K elt : elts) {
				if (!map.get(elt).equals(elt)) {
					continue outer;
				}
			}
			goodMaps.add(map);
		}
		return goodMaps;
	}

	/** Returns those of the given maps that do not map elt1 to elt2 or elt2 to elt1.  */
	public static <K,V> List<Map<K,V>> mapsNotMapping(Collection<Map<K,V>> maps, K elt1, V elt2) {
		List<Map<K,V>> goodMaps = new ArrayList<Map<K,V>>();
		for (Map<K,V> map : maps) {
			// Both directions are checked, so a map is dropped if it sends elt1 to elt2 or elt2 to
			// elt1.
			if ((map.containsKey(elt1) && map.get(elt1).equals(elt2)) ||
					(map.containsKey(elt2) && map.get(elt2).equals(elt1))) {
				continue;
			}
			goodMaps.add(map);
		}
		return goodMaps;
	}

	public static <K1,V1,K2,V2> boolean isEquivalentMap(Map<K1,V1> map1, Map<K2,V2> map2, Map<K1,K2> keyMap) {
		// Beyond equal sizes, every key k of map1 must have keyMap.get(k) mapped by map2 to an
		// equal value.
		if (map1.keySet().size()!=map2.keySet().size()) {
			return false;
		}
		for (K1 k : map1.keySet()) {
			if (!map2.get(keyMap.get(k)).equals(map1.get(k))) {
				return false;
			}
		}
		return true;
	}

	public static <K,V> boolean isIdentity(Map<K,V> m) {
		for (K k : m.keySet()) {
			if (!m.get(k).equals(k)) {
				return false;
			}
		}
		return true;
	}

	/** Returns the set of values of each of the provided maps. */
	public static <K,V> Collection< ? extends Set<V> > mapsToValueSets ( Collection< Map<K,V> > maps ) {
		return (Collection) Tools.map( maps, new CompositeTransformer<               Map<K,V>,
										Collection<V>,
										Set<V>>( ( new Transformer[]{ new MethodTransformer<Map<K,V>,V>("values"),
										new CollectionTransformer<HashSet>(HashSet.class) } ) ) );
	}

	public static <K,V> boolean fixes(Map<K,V> map, Collection<K> elts) {
		for (K k : elts) {
			if (!map.get(k).equals(k)) {
				return false;
			}
		}
		return true;
	}

	/** Returns the set of elements that are not mapped to themselves by the map. */
	public static <K,V> Set<K> support(Map<K,V> map) {
		Set<K> supp = new HashSet<K>();
		for (K k : map.keySet()) {
			if (!k.equals(map.get(k))) {
				supp.add(k);
			}
		}
		return supp;
	}

	public static <K> Map<K,Integer> orbits(Set<K> elts, Collection< ? extends Map<K,? extends K> > auts) {
		Map<K,Integer> orbits = new HashMap<K, Integer>();
		int i=0;
		for (K k : elts) {
			// Each element starts in its own part; merging each element's part with its image's
			// leaves one shared label per orbit, e.g. a swap of 1 and 2 on {1,2,3} gives 1 and 2
			// one label and 3 another.
			orbits.put(k, i++);
		}
		for (Map<K,? extends K> aut : auts) {
			for (K k : elts) {
				combineParts(orbits, k, aut.get(k));
			}
		}
		return orbits;
	}

	/** Returns the images of elt under the given permutations. */
	public static <V> Set<V> orbit(V elt, Collection< ? extends Map<? extends V,? extends V> > perms) {
		Set<V> orbit = new HashSet<V>();
		for (Map<? extends V,? extends V> p : perms) {
			// Only direct images are collected, with no compositions, so this is the whole orbit
			// only when perms is closed under composition; a map lacking elt contributes null.
			orbit.add( p.get(elt) );
		}
		return orbit;
	}

	/** Returns the union of the maps for use with sets of disjoint maps.  If there is overlap, later maps in the collection take priority.  */
	public static <K,V> Map<K,V> union(Collection< ? extends Map<? extends K,? extends V> > maps) {
		Map<K,V> theMap = new HashMap<K,V>();
		for (Map<? extends K,? extends V> thisMap : maps) {
			// Later maps overwrite earlier ones on shared keys.
			theMap.putAll(thisMap);
		}
		return theMap;
	}

	/** Generate a random map with the given key set and values. */
	public static <K,V> Map<K,V> randomMap(Collection<? extends K> keys, Collection<? extends V> values) {
		return randomMap(keys,values,new Random());
	}

	public static <K,V> Map<K,V> randomMap(Collection<? extends K> keys, Collection<? extends V> values, Random rand) {
		RandomSampler rsampler = new RandomSampler(rand);
		Map<K,V> theMap = new HashMap<K,V>();
		for (K key : keys) {
			// Values are drawn independently per key, so several keys may share one value.
			V val = rsampler.random(values);
			theMap.put(key,val);
		}
		return theMap;
	}

	/** Generate a random map with the given key set and some subset of its values.  An injective map will be created. */
	public static <K,V> Map<K,V> randomInjectiveMap(Collection<? extends K> keys, Collection<? extends V> values) {
		return randomInjectiveMap(keys,values,new Random());
	}

	public static <K,V> Map<K,V> randomInjectiveMap(Collection<? extends K> keys, Collection<? extends V> values, Random rand) {
		RandomSampler rsampler = new RandomSampler(rand);
		// Copying into sets counts duplicates once and keeps the removals below from emptying the
		// caller's collection.
		keys = new HashSet<K>(keys); values = new HashSet<V>(values);
		if (keys.size()>values.size()) {
			throw new IllegalArgumentException("There are no injective maps from a set of size "+keys.size()+" to a set of size "+values.size());
		}
		Map<K,V> theMap = new HashMap<K,V>();
		for (K key : keys) {
			V val = rsampler.random(values);
			theMap.put(key,val);
			// Removing each drawn value keeps later keys from drawing it, which is what makes the
			// map injective.
			values.remove(val);
		}
		return theMap;
	}

}
