/*
 * Runs a sequence of tools-package demonstrations, printing each result: summing a list through a
 * transformer, max and argmax, a pair, map building, number formatting, permutation cycles, a
 * BigInteger square root, a Bag, NaN comparison, a reciprocal table and all length-3 strings over
 * three symbols.
 */
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tools.Bag;
import tools.IOUtils;
import tools.MapUtils;
import tools.MathUtils;
import tools.SizeComparator;
import tools.Tools;
import tools.pair.OrderedPair;
import tools.pair.SimilarOrderedPair;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.PrintTransformer;

public class Examples {
	public static void main(String[] args){
		List<Integer> list = Tools.listWithObjects(1,2,3,4,5);
		// aux starts at 0 and each transform call adds its argument to it and returns null, so the
		// running total is read back later with getAux.
		final AuxiliaryTransformer<Integer,Integer,Object> sum = new AuxiliaryTransformer<Integer,Integer,Object>(0){
			public Object transform(Integer x) {
				this.aux = aux + x;
				return null;
			}
		};

		Tools.apply(list,sum);
		Tools.apply(list,new PrintTransformer(" "));

		System.out.println();
		System.out.println(sum.getAux());

		System.out.println(Tools.maxAndArgmax(list));

		SimilarOrderedPair<Integer> pair = new SimilarOrderedPair<Integer>(1,2);
		int total = 0;
		for(int x : pair)
			total += x;
		System.out.println(total);

		Map<Integer,Integer> m = MapUtils.mapWithEntries(new OrderedPair(1,2), new OrderedPair(2,3));
		System.out.println(m);

		double d = 123456789.0123456789;
		System.out.println(Tools.toString(d,0));
		System.out.println(Tools.toString(d,0,true));
		System.out.println(Tools.toString(d,2));
		System.out.println(Tools.toString(d,2,true));
		System.out.println(Tools.toString(12354624,0,true));

		Map<Integer,Integer> p = new HashMap<Integer,Integer>();
		p.put(4,5);
		p.put(5,4);
		p.put(1,2);
		p.put(2,3);
		p.put(3,1);
		p.put(7,7);
		// The map is a permutation with cycles (1 2 3), (4 5) and the fixed point 7.
		System.out.println(MapUtils.cycleNotation(p,null,SizeComparator.getInstance(),false));

		System.out.println(Integer.MAX_VALUE);
		// Squaring Integer.MAX_VALUE in BigInteger avoids int overflow, so the root can be checked
		// against the value printed just above.
		System.out.println(MathUtils.sqrt(BigInteger.valueOf(Integer.MAX_VALUE).multiply(BigInteger.valueOf(Integer.MAX_VALUE))));

		Bag<Integer> b = new Bag<Integer>(Tools.listWithObjects(1,1,1,2,2,3,3,3,3));
		System.out.println(b);

		// Double.compare treats NaN as equal to itself, so this prints 0.
		System.out.println(Double.compare(Double.NaN,Double.NaN));

		double[][] arr = new double[5][5];
		for(int i = 0; i < 5; i++)
			for(int j = 0; j < 5; j++)
				arr[i][j] = 1.0/(i*j);
		IOUtils.printArray(arr," ");

		List<Integer> alphabet = new ArrayList<Integer>();
		alphabet.add(1);
		alphabet.add(2);
		alphabet.add(3);
		List<List<Integer>> strings = Tools.allStrings(3,alphabet);
		System.out.println(strings);

		Iterator<List<Integer>> strIter = Tools.allStringsIterator(3,alphabet);
		List<Integer> lastString = null;
		while(strIter.hasNext()){
			lastString = strIter.next();
			System.out.print(lastString+" ");
		}
		System.out.println();
	}
}
