/*
 * Tracks the connected components of a graph and keeps them current as the graph changes.
 * components hands out one instance per underlying graph, unwrapping IsomorphicGraph, and each
 * instance registers itself as a listener so that edge and vertex events merge, split or drop
 * components. Components live in a list ordered by SizeComparator, paired with a vertex-to-index
 * map; both are rebuilt together whenever the list is restructured, and modCount lets iterators
 * detect that. Static helpers compute components or connectivity once, without listening.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.event.GraphEvent;
import edu.uci.ics.jung.graph.event.GraphEventListener;
import edu.uci.ics.jung.graph.event.GraphEventType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;

import tools.MapComparator;
import tools.MapUtils;
import tools.SizeComparator;
import tools.Tools;
import tools.transformer.SizeTransformer;

public class GraphComponents implements GraphEventListener, Iterable<Set<Vertex>>
{
	/**
	 * Disjoint vertex sets; positions in this list are the component indices stored in
	 * vertexToComponent.
	 */
	private List<Set<Vertex>> components;

	private Map<Vertex,Integer> vertexToComponent;

	private Graph theGraph;

	/**
	 * Walks components by index and throws ConcurrentModificationException from next if the list
	 * was restructured since creation; each element is an unmodifiable copy.
	 */
	private class GraphComponentsIterator implements Iterator<Set<Vertex>>
	{
		private int index = 0;
		private int expectedModCount;

		private GraphComponentsIterator()
		{
			this.expectedModCount = GraphComponents.this.modCount;
		}

		public boolean hasNext()
		{
			if(index < GraphComponents.this.numComponents())
				return true;
			else
				return false;
		}

		public Set<Vertex> next()
		{
			if(GraphComponents.this.modCount != expectedModCount)
				throw new ConcurrentModificationException();

			try
			{
				return Collections.unmodifiableSet(GraphComponents.this.getComponent(index++));
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new NoSuchElementException();
			}
		}

		public void remove() { throw new UnsupportedOperationException(); }
	}

	// weak, so that a graph and its listener are released together once the graph is no longer used
	private static Map<Graph,WeakReference<GraphComponents>> graphToGC = new WeakHashMap<>();

	/**
	 * Instances are cached weakly per graph, so repeated calls for the same graph, or for an
	 * IsomorphicGraph over it, share one listener.
	 */
	public static GraphComponents components(Graph g)
	{
		if(g instanceof IsomorphicGraph)
			g = ((IsomorphicGraph)g).getUnderlyingGraph();

		if(graphToGC.containsKey(g))
			return graphToGC.get(g).get();
		else
		{
			GraphComponents gc = new GraphComponents(g);

			graphToGC.put(g, new WeakReference<>(gc));

			return gc;
		}
	}

	public static List<Set<Vertex>> connectedComponents(Graph g)
	{
		return connectedComponents(g.getVertices());
	}

	/**
	 * Iterative depth-first search with a LinkedList as stack; a vertex may be pushed more than
	 * once before it is visited, and the set keeps it once. Edges a-b and b-c plus an isolated d
	 * give two sets, {a,b,c} and {d}; an empty input gives an empty list.
	 */
	public static List<Set<Vertex>> connectedComponents(Set<Vertex> verts)
	{
		List<Set<Vertex>> components = new ArrayList<>();

		Set<Vertex> notVisited = new HashSet<>(verts);
		while(!notVisited.isEmpty())
		{
			Set<Vertex> vertsInComp = new HashSet<>();

			Vertex start = notVisited.iterator().next();
			LinkedList<Vertex> stack = new LinkedList<>();
			stack.add(start);
			while(!stack.isEmpty())
			{
				Vertex v = stack.removeFirst();
				notVisited.remove(v);

				vertsInComp.add(v);

				Set<Vertex> neighbors = v.getNeighbors();
				for(Vertex nbr : neighbors)
					if(!vertsInComp.contains(nbr))
						stack.addFirst(nbr);
			}

			components.add(vertsInComp);
		}

		return components;
	}

	/**
	 * The index map is built after sorting so that indices match final list positions.
	 */
	@SuppressWarnings("unchecked")
	private GraphComponents(Graph g)
	{
		components = connectedComponents(g);
		Collections.sort(components, SizeComparator.getInstance());

		vertexToComponent = MapUtils.partitionToMap(components);

		theGraph = g;
		g.addListener(this, GraphEventType.ALL_SINGLE_EVENTS);
	}

	/**
	 * Equal when both track the same graph object.
	 */
	@Override
    public boolean equals(Object o)
	{
		if(o instanceof GraphComponents)
		{
			GraphComponents gc = (GraphComponents)o;

			if(gc.theGraph == this.theGraph)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	@Override
    public int hashCode() { return theGraph.hashCode(); }

	public Graph getGraph() { return theGraph; }

	public MapComparator<Vertex,Integer> getComponentIndexComparator() { return new MapComparator<>(vertexToComponent); }

	public Map<Vertex,Integer> getVertexToIndexMap() { return new HashMap<>(vertexToComponent); }

	/**
	 * Unboxing throws NullPointerException for a vertex that has no component index.
	 */
	public int indexOfComponent(Vertex v) { return vertexToComponent.get(v); }

	public int[] sizeOfComponents()
	{
		int[] sizes = new int[components.size()];
		for(int i = 0;i < sizes.length;i++)
			sizes[i] = components.get(i).size();

		return sizes;
	}

	public int sizeOfComponent(int index) { return components.get(index).size(); }

	public int sizeOfComponent(Vertex v) { return sizeOfComponent(vertexToComponent.get(v)); }

	public Set<Vertex> getComponent(Vertex v) { return getComponent(vertexToComponent.get(v).intValue()); }

	/**
	 * On ties the earliest component in list order wins.
	 */
	public Set<Vertex> getLargestComponent()
	{
		Set<Vertex> largest = null;
		int size = 0;
		for(Set<Vertex> comp : components)
			if(comp.size() > size)
			{
				largest = comp;
				size = comp.size();
			}

		return Collections.unmodifiableSet(largest);
	}

	/**
	 * Returns 0 when there are no components.
	 */
	public int sizeOfLargestComponent()
	{
		if(numComponents() == 0)
			return 0;
		else
			return Tools.max(Tools.map(components, SizeTransformer.getSizeTransformer()));
	}

	/**
	 * Returns a copy, so callers cannot change the tracked sets.
	 */
	public Set<Vertex> getComponent(int index) { return new HashSet<>(components.get(index)); }

	public int numComponents() { return components.size(); }

	public int numVertices() { return theGraph.numVertices(); }

	public boolean isConnected() { if(numComponents() == 1) return true; else return false; }

	public String verboseToString() { return toString(true); }

	@Override
    public String toString() { return toString(false); }

	@Override
    public void edgeAdded(GraphEvent event) { edgeChanged(event, true); }

	@Override
    public void edgeRemoved(GraphEvent event) { edgeChanged(event, false); }

	@Override
    public void vertexAdded(GraphEvent event) { vertexChanged(event, true); }

	@Override
    public void vertexRemoved(GraphEvent event) { vertexChanged(event, false); }

	/**
	 * An edge joining {a,b} at index 0 with {c} at index 2 moves c into index 0 and empties index
	 * 2; updateComponent(2) then finds no component in the empty set, removes it, re-sorts and
	 * reindexes every vertex. On removal, the edge's component is split if it is no longer
	 * connected; an edge inside one component changes nothing.
	 */
	private void edgeChanged(GraphEvent event, boolean added)
	{
		Edge e = (Edge)event.getGraphElement();
		Vertex[] verts = Utils.getEndpointsAsArray(e);
		int index = vertexToComponent.get(verts[0]).intValue();
		int other = vertexToComponent.get(verts[1]).intValue();
		if(added && index != other)
		{
			// the edge joins two components: move the other one into this one, leaving it empty
			components.get(index).addAll(components.get(other));
			components.get(other).clear();
			index = other;
		}

		updateComponent(index);
	}

	/**
	 * A new isolated vertex is appended as a singleton without re-sorting or bumping modCount; a
	 * vertex with neighbors joins its first neighbor's component. A removed vertex leaves its set,
	 * which is then split or, if empty, dropped.
	 */
	private void vertexChanged(GraphEvent event, boolean added)
	{
		Vertex v = (Vertex)event.getGraphElement();

		if(added)
		{
			Set<Vertex> nbrs = v.getNeighbors();
			if(nbrs.size() == 0)
			{
				Set<Vertex> newComp = new HashSet<>();
				newComp.add(v);

				components.add(newComp);
				vertexToComponent.put(v, components.size()-1);
			}
			else
			{
				Vertex nbr = nbrs.iterator().next();
				int index = vertexToComponent.get(nbr).intValue();
				components.get(index).add(v);
				vertexToComponent.put(v, index);
			}
		}
		else
		{
			int index = vertexToComponent.remove(v).intValue();
			components.get(index).remove(v);
			updateComponent(index);
		}
	}

	// splits the component at index if it is no longer connected, or drops it if it is empty
	private void updateComponent(int index)
	{
		Set<Vertex> oldComp = components.get(index);
		List<Set<Vertex>> newComps = connectedComponents(oldComp);
		if(newComps.size() != 1)
		{
			// Only this restructuring bumps modCount, so iterators notice splits, merges and drops
			// but not appended singletons.
			modCount++;

			components.remove(index);
			components.addAll(newComps);

			Collections.sort(components, SizeComparator.getInstance());
			// Removing and re-sorting shift positions, so every vertex's index is rewritten.
			for(int i = 0;i < numComponents();i++)
				for(Vertex v : components.get(i))
					vertexToComponent.put(v, i);
		}
	}

	/**
	 * Lists component sizes, or the full vertex sets when verbose.
	 */
	private String toString(boolean verbose)
	{
		StringBuffer sb = new StringBuffer("{");

		for(int i = 0;i < components.size();i++)
		{
			sb.append(verbose ? components.get(i) : components.get(i).size());
			if(i < components.size()-1)
				sb.append(", ");
		}

		sb.append("}");

		return sb.toString();
	}

	// depth-first search
	public static boolean isConnected(Graph g)
	{
		// Quick rejections: fewer than n-1 edges cannot connect n vertices (4 vertices with 2
		// edges fail here), and any isolated vertex disconnects a graph with more than one vertex;
		// an empty graph counts as connected.
		if(g.numEdges() < g.numVertices()-1)
			return false;

		for(Vertex v : (Iterable<Vertex>) g.getVertices())
			if(v.degree() == 0 && g.numVertices() > 1) return false;

		if(g.numVertices() == 0) return true;

		Set<Vertex> vertsInComp = new HashSet<>();

		LinkedList<Vertex> stack = new LinkedList<>();
		stack.add((Vertex) g.getVertices().iterator().next());
		while(!stack.isEmpty())
		{
			Vertex v = stack.removeFirst();

			vertsInComp.add(v);

			Set<Vertex> neighbors = v.getNeighbors();
			for(Vertex nbr : neighbors)
				if(!vertsInComp.contains(nbr))
					stack.addFirst(nbr);
		}

		if(vertsInComp.size() == g.numVertices())
			return true;
		else
			return false;
	}

	@Override
    public Iterator<Set<Vertex>> iterator() { return new GraphComponentsIterator(); }

	protected transient int modCount = 0;
}
