/*
 * Wraps a JUNG graph so that two wrappers compare equal exactly when the Isomorphism strategy
 * finds the graphs isomorphic. The hash code comes from the degree distribution, so isomorphic
 * graphs share a hash bucket and can be collapsed in hash-based collections. All vertices, edges,
 * listeners and user data live in the wrapped graph, and the Graph methods forward to it
 * unchanged. copy, newInstance and clone wrap their result again with the same strategy.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;

/**
 * An IsomorphicGraph wraps an arbitrary graph, and uses that graph
 * for all data storage. However, two IsomorphicGraph's are considered
 * equal (according to the <tt>equals</tt> method) if and only if they
 * are <b>isomorphic</b> (ignoring node and edge labels). The <tt>equals</tt>
 * method may take some time to evaluate, as it uses the <tt>isIsomorphic</tt>
 * method from the <tt>Isomorphism</tt> class used internally.
 * <p/>
 * The hashCode of an IsomorphicGraph is defined by the DegreeDistribution
 *
 * @see SimpleDegreeDistribution
 */
public class IsomorphicGraph<T extends Graph> implements Graph
{
    /**
     * Holds all graph state; the wrapper keeps nothing but this reference and the strategy.
     */
    private T theGraph;
    /**
     * The default strategy comes from Isomorphism.getInstance(); the two-argument constructor or
     * setIsomorphism replaces it.
     */
    private Isomorphism iso = Isomorphism.getInstance();

    @SuppressWarnings("unchecked")
	public IsomorphicGraph(T g)
    {
        // Unwraps one level so wrappers don't nest: wrapping a wrapper around g stores g itself.
        // The inner wrapper's strategy is not carried over; this wrapper uses the default one.
        if(g instanceof IsomorphicGraph)
        {
            theGraph = (T) ((IsomorphicGraph)g).getUnderlyingGraph();
        }
        else
        {
            theGraph = g;
        }
    }

    /**
     * Unlike the one-argument constructor, this does not unwrap, so passing a wrapper here nests
     * it.
     */
    public IsomorphicGraph(T g, Isomorphism iso)
    {
        theGraph = g;
        this.iso = iso;
    }

    public T getUnderlyingGraph()
    {
        return theGraph;
    }

    public Isomorphism getIsomorphism()
    {
        return iso;
    }

    public void setIsomorphism(Isomorphism iso)
    {
        this.iso = iso;
    }

    @SuppressWarnings("unchecked")
	public boolean equals(Object o)
    {
        // Accepts any Graph, wrapped or not, and passes it as is to the strategy. A null or a
        // non-graph argument fails the instanceof test and yields false.
        if(o instanceof Graph)
        {
            Graph g = (Graph)o;
            return iso.isIsomorphic(theGraph, g);
        }
        return false;
    }

    /**
     * Two isomorphic graphs have the same degree distribution and thus
     * the same hashcode.
     *
     * @return the hashcode of the degree distribution
     * @see SimpleDegreeDistribution#hashCode
     */
    public int hashCode()
    {
        // Rebuilds the distribution on every call, so the cost grows with graph size. The hash
        // changes if vertices or edges are added after the wrapper is placed in a hash set.
        SimpleDegreeDistribution dd = new SimpleDegreeDistribution(this);
        return dd.hashCode();
    }

    public edu.uci.ics.jung.graph.Edge addEdge(edu.uci.ics.jung.graph.Edge e)
    {
        return theGraph.addEdge(e);
    }

    public edu.uci.ics.jung.graph.Vertex addVertex(edu.uci.ics.jung.graph.Vertex v)
    {
        return theGraph.addVertex(v);
    }

    public boolean isDirected()
    {
        return theGraph.isDirected();
    }

    public void removeEdge(edu.uci.ics.jung.graph.Edge e)
    {
        theGraph.removeEdge(e);
    }

    public void removeVertex(edu.uci.ics.jung.graph.Vertex v)
    {
        theGraph.removeVertex(v);
    }

    public void addListener(edu.uci.ics.jung.graph.event.GraphEventListener listener,
                            edu.uci.ics.jung.graph.event.GraphEventType type)
    {
        theGraph.addListener(listener, type);
    }

    public edu.uci.ics.jung.graph.ArchetypeGraph copy()
    {
        // Reuses this wrapper's strategy so the copy compares the same way; newInstance and clone
        // do the same.
        return new IsomorphicGraph<Graph>((Graph) theGraph.copy(),iso);
    }

    public java.util.Collection getEdgeConstraints()
    {
        return theGraph.getEdgeConstraints();
    }

    public java.util.Set getEdges()
    {
        return theGraph.getEdges();
    }

    public java.util.Collection getVertexConstraints()
    {
        return theGraph.getVertexConstraints();
    }

    public java.util.Set getVertices()
    {
        return theGraph.getVertices();
    }

    public edu.uci.ics.jung.graph.ArchetypeGraph newInstance()
    {
        return new IsomorphicGraph<Graph>((Graph) theGraph.newInstance(),iso);
    }

    public int numEdges()
    {
        return theGraph.numEdges();
    }

    public int numVertices()
    {
        return theGraph.numVertices();
    }

    public void removeAllEdges()
    {
        theGraph.removeAllEdges();
    }

    public void removeAllVertices()
    {
        theGraph.removeAllVertices();
    }

    public void removeEdges(java.util.Set edges)
    {
        theGraph.removeEdges(edges);
    }

    public void removeListener(edu.uci.ics.jung.graph.event.GraphEventListener gel,
                               edu.uci.ics.jung.graph.event.GraphEventType get)
    {
        theGraph.removeListener(gel, get);
    }

    public void removeVertices(java.util.Set vertices)
    {
        theGraph.removeVertices(vertices);
    }

    public void addUserDatum(Object key, Object datum,
                             edu.uci.ics.jung.utils.UserDataContainer.CopyAction copyAct)
    {
        theGraph.addUserDatum(key, datum, copyAct);
    }

    public Object clone() throws CloneNotSupportedException
    {
        return new IsomorphicGraph<Graph>((Graph) theGraph.clone(),iso);
    }

    public boolean containsUserDatumKey(Object key)
    {
        return theGraph.containsUserDatumKey(key);
    }

    public Object getUserDatum(Object key)
    {
        return theGraph.getUserDatum(key);
    }

    public edu.uci.ics.jung.utils.UserDataContainer.CopyAction getUserDatumCopyAction(Object key)
    {
        return theGraph.getUserDatumCopyAction(key);
    }

    public java.util.Iterator getUserDatumKeyIterator()
    {
        return theGraph.getUserDatumKeyIterator();
    }

    public void importUserData(edu.uci.ics.jung.utils.UserDataContainer udc)
    {
        theGraph.importUserData(udc);
    }

    public Object removeUserDatum(Object key)
    {
        return theGraph.removeUserDatum(key);
    }

    public void setUserDatum(Object key, Object datum,
                             edu.uci.ics.jung.utils.UserDataContainer.CopyAction copyAct)
    {
        theGraph.setUserDatum(key, datum, copyAct);
    }

}
