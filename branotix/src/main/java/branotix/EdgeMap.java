/*
 * Holds a mapping from edges of one graph to edges of another together with the vertex mapping it
 * implies, keeping the two consistent. Entries enter only through the pair-based put or forcePut,
 * which record each endpoint's image and refuse a vertex already mapped elsewhere; the plain Map
 * put and putAll always throw. remove also drops vertex mappings that no remaining key uses, while
 * reads go straight to the edge map.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Vertex;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import tools.pair.SimilarOrderedPair;

public class EdgeMap implements Map<Edge,Edge>
{
	protected Map<Edge,Edge> theMap;
	protected Map<Vertex,Vertex> vertMap;
	
	public EdgeMap()
	{
		theMap = new HashMap<Edge,Edge>();
		vertMap = new HashMap<Vertex,Vertex>();
	}
	
	/**
	 * Copies both maps, so the new EdgeMap can change independently of em.
	 */
	public EdgeMap(EdgeMap em)
	{
		theMap = new HashMap<Edge,Edge>(em.theMap);
		vertMap = new HashMap<Vertex,Vertex>(em.vertMap);
	}
	
	public Vertex getVertex(Vertex k)
	{
		return vertMap.get(k);
	}
	
	public int numVertices()
	{
		return vertMap.size();
	}
	
	public int numEdges()
	{
		return theMap.size();
	}
	
	public Set<Vertex> vertexKeySet()
	{
		return vertMap.keySet();
	}
	
	public Collection<Vertex> vertexValues()
	{
		return vertMap.values();
	}
	
	/**
	 * Endpoints correspond by position: after (a,b) to (x,y), putting (a,c) to (z,w) throws
	 * because a already maps to x. Vertex mappings are written before the edges are looked up, so
	 * a throw on the second endpoint leaves the first endpoint's mapping stored.
	 */
	public Edge put(SimilarOrderedPair<Vertex> endpts1, SimilarOrderedPair<Vertex> endpts2)
	{
		Vertex[][] v = new Vertex[][] {endpts1.toArray(new Vertex[0]), endpts2.toArray(new Vertex[0])};
		
		for(int i = 0;i < 2;i++)
		{
			if(vertMap.containsKey(v[0][i]) && !vertMap.get(v[0][i]).equals(v[1][i]))
				throw new IllegalStateException("Trying to map inconsistent edges.");
		
			vertMap.put(v[0][i], v[1][i]);
		}
		
		Edge key = v[0][0].findEdge(v[0][1]);
		Edge val = v[1][0].findEdge(v[1][1]);
		
		Edge oldVal = theMap.put(key, val);
		
		return oldVal;
	}
	
	/**
	 * Turns each edge's endpoints into an ordered pair so edges can be passed directly, with the
	 * same consistency check as the pair-based put.
	 */
	public Edge forcePut(Edge e1, Edge e2)
	{
		return put(
				SimilarOrderedPair.ensureOrdered(Utils.getEndpoints(e1)), 
				SimilarOrderedPair.ensureOrdered(Utils.getEndpoints(e2))
			);
	}
	
	/**
	 * Read-only view; the vertex mapping changes only through put, remove and clear.
	 */
	public Map<Vertex,Vertex> getVertMap()
	{
		return Collections.unmodifiableMap(vertMap);
	}
	
	@Override
    public void clear()
	{
		theMap.clear();
		vertMap.clear();
	}

	@Override
    public boolean containsKey(Object key)
	{
		return theMap.containsKey(key);
	}

	@Override
    public boolean containsValue(Object value) 
	{
		return theMap.containsValue(value);
	}

	@Override
    public Set<Map.Entry<Edge,Edge>> entrySet() 
	{
		return theMap.entrySet();
	}

	@Override
    public Edge get(Object key) 
	{
		return theMap.get(key);
	}

	@Override
    public boolean isEmpty()
	{
		return theMap.isEmpty();
	}

	@Override
    public Set<Edge> keySet()
	{
		return theMap.keySet();
	}

	@Override
    public Edge put(Edge key, Edge value)
	{
		throw new UnsupportedOperationException("Must use EdgeMap.put(SimilarOrderedPair<Vertex>,SimilarOrderedPair<Vertex>).");
	}

	@Override
    public void putAll(Map<? extends Edge,? extends Edge> t)
	{
		throw new UnsupportedOperationException("Must use EdgeMap.put(SimilarOrderedPair<Vertex>,SimilarOrderedPair<Vertex>).");
	}

	@Override
    public Edge remove(Object key)
	{
		Edge oldVal = theMap.remove(key);
		// drop vertex mappings no longer used by any remaining edge
		for(Vertex v : Utils.getEndpoints((Edge)key))
		{
			boolean keepVert = false;
			for(Edge e : theMap.keySet())
				if(e.isIncident(v))
				{
					keepVert = true;
					break;
				}
			
			if(!keepVert)
				vertMap.remove(v);
		}
		
		return oldVal;
	}

	@Override
    public int size()
	{
		return theMap.size();
	}

	@Override
    public Collection<Edge> values()
	{
		return theMap.values();
	}
	
	@Override
    public String toString()
	{
		return "{edges: " + theMap + " verts: " + vertMap + "}";
	}
}
