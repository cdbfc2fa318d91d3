/*
 * Groups a graph's vertices by degree and derives the vertex count and the edge count from them.
 * Equality and hashing depend only on how many vertices have each degree, not on which vertices
 * they are. So two graphs with the same degree sequence compare equal.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.MapUtils;
import tools.MathUtils;
import tools.transformer.SizeTransformer;

public class SimpleDegreeDistribution implements Iterable<Integer>{
	
	private Map<Integer, Set<Vertex>> degreeToVertices;
	private int numVerts = 0, numEdges = 0;
	
	public SimpleDegreeDistribution(Graph g) {
		this.degreeToVertices = new HashMap();
		
		for(Vertex v : (Iterable<Vertex>) g.getVertices()) {
			numVerts++;
			int deg = v.degree();
			// The degrees are summed here and halved after the loop. In a triangle the degrees are
			// 2, 2 and 2, which sum to 6 and give 3 edges.
			numEdges += deg;
			if(degreeToVertices.containsKey(deg)) {
				degreeToVertices.get(deg).add(v);
			} else {
				Set<Vertex> verts = new HashSet();
				verts.add(v);
				degreeToVertices.put(deg, verts);
			}
		}
		
		numEdges = numEdges / 2;
	}
	
	/**
	 * Only this object's degrees are checked. Once the vertex totals are equal and every one of
	 * this object's degree counts matches, those counts already add up to all of the other
	 * object's vertices. So the other object cannot have any extra degrees.
	 */
	public boolean equals(Object o) {
		if(o instanceof SimpleDegreeDistribution) {
			SimpleDegreeDistribution dd = (SimpleDegreeDistribution)o;
			
			if(numEdges == dd.numEdges && numVerts == dd.numVerts) {
				for(int d : degreeToVertices.keySet())
					if(numberWithDegree(d) != dd.numberWithDegree(d))
						return false;
				
				return true;
			} else return false;
		} else return false;
	}
	
	/**
	 * The degrees are sorted first, so the hash does not depend on HashMap order. The i-th
	 * smallest degree is weighted by the prime at i mod 10, so larger distributions reuse the
	 * primes.
	 */
	public int hashCode() {
		int[] primes = {2,3,5,7,11,13,17,19,23,29};
		
		int hash = 0;
		List<Integer> degrees = new ArrayList(degreeToVertices.keySet());
		Collections.sort(degrees);
		for(int i = 0; i < degrees.size(); i++) {
			int deg = degrees.get(i);
			hash += primes[i % primes.length] * MathUtils.modBySmaller(deg, numberWithDegree(deg));
		}
		return hash;
	}
	
	public int numberWithDegree(int deg) {
		Set<Vertex> verts = degreeToVertices.get(deg);
		return verts == null ? 0 : verts.size();
	}
	
	/**
	 * Returns null for a degree no vertex has, whereas numberWithDegree returns 0. The set is a
	 * read-only view of the live internal set.
	 */
	public Set<Vertex> verticesWithDegree(int deg) {
                Set<Vertex> verts = degreeToVertices.get(deg);
                if (verts == null)
                    return null;
                else
                    return Collections.unmodifiableSet(verts);
        }

        public Set<Integer> getDegrees(){
            return Collections.unmodifiableSet(degreeToVertices.keySet());
        }
	
	public Map<Integer, Integer> degreeToCountMap() {
		return MapUtils.mapValues(degreeToVertices, SizeTransformer.getSizeTransformer());
	}
	
	public String toString() {
		return degreeToCountMap().toString();
	}

        @Override
        public Iterator<Integer> iterator() {
            // Iterates over the distinct degrees in HashMap order, not sorted.
            return degreeToVertices.keySet().iterator();
        }
}
