package branotix;

import edu.uci.ics.jung.graph.Vertex;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tools.transformer.Transformer;

/**
 * Restricts partial vertex maps so the fixed vertex's image label is never greater than the image
 * label of any mapped orbit vertex.
 */
public class OrbitSymmetryBreaker {

	private Vertex fixed;
	private Set<Vertex> orbit;
	private Transformer<Vertex, ? extends Comparable> vertexTransformer;
	
	public OrbitSymmetryBreaker(Vertex v, Collection<Vertex> orbit, Transformer<Vertex, ? extends Comparable> vertexTransformer) {
		super();
		fixed = v;
		this.orbit = new HashSet<Vertex>(orbit);
		this.vertexTransformer = vertexTransformer;
	}
	
	/**
	 * returns true if the fixed vertex has no image in the map so far, or if every other mapped vertex
	 * in the orbit has an image whose label is not less than the label of the fixed vertex's image.
	 */
	public boolean evaluate(Map<Vertex,Vertex> partialMap) {
		Vertex fixedImg = partialMap.get(fixed);
		if (fixedImg == null) return true;
		Comparable fixedLabel = vertexTransformer.transform(fixedImg);
		for (Vertex v : partialMap.keySet()) {
			// The fixed vertex may lie in its own orbit, so it is skipped.
			if (!v.equals(fixed) && involves(v)) {
				if (vertexTransformer.transform(partialMap.get(v)).compareTo(fixedLabel) < 0)
						return false;
			}
		}
		return true;
	}
	
	/**
	 * given a partial map and a possible additional vertex-vertex mapping, 
	 * returns true if mapping v to img keeps the partial map consistent with this symmetry breaker, else false
	 */
	public boolean evaluate(Map<Vertex,Vertex> partialMap, Vertex v, Vertex img) {
		if (involves(v)) {
			// Before the fixed vertex is mapped there is nothing to compare against; the check
			// runs when the fixed vertex itself is mapped.
			if (!v.equals(fixed) && !partialMap.keySet().contains(fixed)) return true;
			boolean newFixed = v.equals(fixed);
			Comparable newLabel = vertexTransformer.transform(img);
			Comparable fixedLabel = newFixed ? newLabel : vertexTransformer.transform(partialMap.get(fixed));
			if (newFixed) {
				for (Vertex orbitV : orbit) {
					if (partialMap.containsKey(orbitV)) {
						Comparable otherLabel = vertexTransformer.transform(partialMap.get(orbitV));
						if (otherLabel.compareTo(fixedLabel) < 0) return false;
					}
				}
				return true;
			}
			else { // v is not fixed point of this symm breaker
				// Equal labels pass, so ties never reject a mapping.
				if (newLabel.compareTo(fixedLabel) >= 0) return true;
				return false;
			}
		}
		else return true;
	}
	
	public boolean involves(Vertex v) {
		return orbit.contains(v);
	}
	
	public String toString() {
		return "(" + fixed + " <= " + orbit + ")";
	}
}
