/*
 * Describes one edge change, adding or removing an edge between two vertices, that transform
 * applies later to a given graph after mapping the endpoints onto equal vertices of that graph. A
 * closure is built from two vertices and an EdgeClosureDirection, or from an existing edge, which
 * is then copied or looked up itself. inverseClosure yields the opposite change. getAddedEdge
 * works only after transform has run on an adding closure.
 */
package branotix;

import edu.uci.ics.jung.graph.DirectedEdge;
import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.DirectedSparseEdge;
import edu.uci.ics.jung.graph.impl.UndirectedSparseEdge;

import tools.pair.SimilarOrderedPair;
import tools.pair.SimilarPair;
import tools.pair.SimilarUnorderedPair;
import tools.transformer.Transformer;

public class EdgeClosure implements Transformer<Graph,Object>
{
	protected boolean remove;

	protected EdgeClosureDirection direction;

	protected Vertex v1;
	protected Vertex v2;
	protected Edge e;

	protected Edge addedEdge;

	/**
	 * True only for closures built from an Edge; transform then works through that edge instead of
	 * the stored endpoints.
	 */
	protected boolean byEdge() { if(e != null) return true; else return false; }

	/**
	 * Placeholder closure with null endpoints: transform does nothing, it equals only itself and
	 * hashes to 0.
	 */
	public static final EdgeClosure NO_EDGE = new EdgeClosure(null, null, EdgeClosureDirection.UNDIRECTED)
	{
		@Override
        public Object transform(Graph g) { return null; }

		@Override
        public boolean equals(Object o)
		{
			if(o == NO_EDGE)
				return true;
			else
				return false;
		}

		@Override
        public int hashCode() { return 0; }
	};

	public EdgeClosure(Vertex v1, Vertex v2, EdgeClosureDirection dir)
	{
		this(v1, v2, dir, false);
	}

	public EdgeClosure(Vertex v1, Vertex v2, EdgeClosureDirection direction, boolean remove)
	{
		this.direction = direction;
		this.v1 = v1;
		this.v2 = v2;
		this.remove = remove;
	}

	/**
	 * A DirectedEdge gives a ONE_WAY closure from source to destination; any other edge is treated
	 * as UNDIRECTED with its endpoints in pair order.
	 */
	public EdgeClosure(Edge e, boolean remove)
	{
		this.e = e;
		this.remove = remove;

		if(e instanceof DirectedEdge)
		{
			this.direction = EdgeClosureDirection.ONE_WAY;

			this.v1 = ((DirectedEdge)e).getSource();
			this.v2 = ((DirectedEdge)e).getDest();
		}
		else
		{
			this.direction = EdgeClosureDirection.UNDIRECTED;

			this.v1 = (Vertex)e.getEndpoints().getFirst();
			this.v2 = (Vertex)e.getEndpoints().getSecond();
		}
	}

	/**
	 * Built from the endpoints only, so the inverse of an edge-based closure no longer refers to
	 * the edge.
	 */
	public EdgeClosure inverseClosure()
	{
		return new EdgeClosure(v1, v2, direction, !remove);
	}

	public Edge getEdgeToRemove()
	{
		if(!remove)
			throw new IllegalStateException("Cannot call getEdgeToRemove() on an EdgeClosure that is adding edges.");

		// Only ONE_WAY and UNDIRECTED closures stand for a single edge; BOTH_WAYS covers two.
		if(!direction.isOneEdge())
			throw new IllegalStateException("Cannot get the edge to be removed from an EdgeClosure that is removing more than one edge.");

		return byEdge() ? this.e : v1.findEdge(v2);
	}

	public Edge getAddedEdge()
	{
		if(remove)
		{
			throw new IllegalStateException("Cannot cal getAddedEdge() on a closure that is REMOVING an edge.");
		}
		else
			if(addedEdge == null)
				throw new IllegalStateException("Closure has not been executed yet, so no edge has been added.");
			else
				return addedEdge;
	}

	/**
	 * Returns the graph of the first non-null among v1, v2, the added edge and the source edge.
	 */
	public Graph getGraph()
	{
		if(v1 != null)
			return (Graph)v1.getGraph();
		else
			if(v2 != null)
				return (Graph)v2.getGraph();
			else
				if(addedEdge != null)
					return (Graph)addedEdge.getGraph();
				else
					if(e != null)
						return (Graph)e.getGraph();
					else
						return null;
	}

	public SimilarPair<Vertex> getEndpoints()
	{
		if(byEdge())
			return Utils.getEndpoints(e);
		else
			if(direction == EdgeClosureDirection.ONE_WAY)
				return new SimilarOrderedPair<>(v1, v2);
			else
				return new SimilarUnorderedPair<>(v1, v2);
	}

    /**
     * Always returns null; the effect is the change to g and, when adding, the addedEdge field.
     */
    public Object transform(Graph g)
	{
		Vertex[] v = new Vertex[] {v1, v2};

		// map the endpoints onto their equal vertices in the target graph
		if(!byEdge())
			for(int i = 0;i < 2;i++)
				if(v[i].getGraph() != g)
					v[i] = (Vertex)v[i].getEqualVertex(g);

		if(remove)
		{
			// Edge-based closures look up the equal edge in g; the others find the edge between
			// the mapped endpoints.
			Edge e1 = byEdge() ? (Edge)e.getEqualEdge(g) : v[0].findEdge(v[1]);

			switch(direction)
			{
				case ONE_WAY:
					g.removeEdge(e1);
					break;

				case BOTH_WAYS:
					// The reverse edge from v[1] to v[0] is removed before the forward one found
					// above.
					g.removeEdge(v[1].findEdge(v[0]));
					g.removeEdge(e1);
					break;

				case UNDIRECTED:
					g.removeEdge(e1);
					break;
			}
		}
		else
			if(byEdge())
				addedEdge = (Edge)e.copy(g);
			else
			{
				assert(!v[0].equals(v[1]));
				switch(direction)
				{
					case ONE_WAY:
						addedEdge = g.addEdge(new DirectedSparseEdge(v[0], v[1]));
						break;

					case BOTH_WAYS:
						if(!v[0].equals(v[1]))
							g.addEdge(new DirectedSparseEdge(v[1], v[0]));
						// For BOTH_WAYS, addedEdge records only the v[0] to v[1] edge, not the
						// reverse one.
						addedEdge = g.addEdge(new DirectedSparseEdge(v[0], v[1]));

						break;

					case UNDIRECTED:
						addedEdge = g.addEdge(new UndirectedSparseEdge(v[0], v[1]));
						break;
				}
			}

		return null;
	}

	@Override
    public boolean equals(Object o)
	{
		EdgeClosure other = (EdgeClosure)o;
		if(remove != other.remove)
			return false;
		if(!getEndpoints().equals(other.getEndpoints()))
			return false;

		boolean dirEq = direction == other.direction;
		boolean directednessEq = direction.isDirected() == other.direction.isDirected();

		// Differing directions still count as equal when both are directed or both undirected and
		// the closure is a self-loop.
		if(!dirEq)
			if(!(directednessEq && v1.equals(v2)))
				return false;

		return true;
	}

	@Override
    public int hashCode()
	{
		// ONE_WAY weights v1 by 2 and v2 by 5 so swapping endpoints changes the hash; other
		// directions add both hashes symmetrically, matching their unordered endpoint pairs.
		return
			direction.hashCode() +
			(direction == EdgeClosureDirection.ONE_WAY ? 2 : 1)*v1.hashCode() +
			(direction == EdgeClosureDirection.ONE_WAY ? 5 : 1)*v2.hashCode();
	}

	public boolean isRemoving() { return remove; }

	@Override
    public String toString()
	{
		return "[" + remove + " " + direction + " " + e + " " +
			v1 + " " + v2 + " " + v1.isNeighborOf(v2) + " " +
			v2.isNeighborOf(v1) + " " + addedEdge + "]";
	}
}
