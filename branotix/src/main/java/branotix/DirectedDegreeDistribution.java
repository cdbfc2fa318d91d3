package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.MapUtils;
import tools.MathUtils;
import tools.Tools;
import tools.transformer.SizeTransformer;
import tools.transformer.Transformer;

/**
 * A class for comparing the degree distribution of directed graphs.  All fields are immutable, so if the underlying graph is modified, 
 * this will not be reflected here.
 */

public class DirectedDegreeDistribution implements Iterable<Degree>
{
    /**
     * This is filled once in the constructor and never changed afterwards.
     */
    private Map<Degree, Set<Vertex>> degreeToVertices; // maps a degree to the vertices of that degree
    private int numVerts = 0; // the number of vertices
    private int numDirEdges = 0; // the number of directed edges
    private int numUndirEdges = 0; // the number of undirected edges
    
    public DirectedDegreeDistribution( Graph g )
    {
        degreeToVertices = new HashMap<Degree, Set<Vertex>>();
        for ( Vertex v : (Iterable<Vertex>) g.getVertices() )
        {
            numVerts++;
            Degree deg = new Degree( v );
            // Summing in-degrees counts each directed edge exactly once, at its destination.
            numDirEdges += deg.inDegree();
            numUndirEdges += deg.undirDegree();
            if ( degreeToVertices.containsKey( deg ) )
            {
                degreeToVertices.get( deg ).add( v );
            } else
            {
                degreeToVertices.put( deg, Tools.setWithObjects( v ) );
            }
        }
        // Each undirected edge was seen at both endpoints. For example, a single undirected edge
        // sums to 2 and halves to 1.
        numUndirEdges /= 2;
    }
    
    public boolean equals( Object o )
    {
        if ( o instanceof DirectedDegreeDistribution )
        {
            DirectedDegreeDistribution dd = (DirectedDegreeDistribution)o;
            if ( numDirEdges != dd.numDirEdges || numUndirEdges != dd.numUndirEdges
                    || numVerts != dd.numVerts )
            {
                return false;
            }
            // Only this side's degrees are checked. Because the vertex totals already match, a
            // degree present only in dd would leave one of these counts unequal.
            for ( Degree deg : degreeToVertices.keySet() )
            {
                if ( numberWithDegree( deg ) != dd.numberWithDegree( deg ) )
                {
                    return false;
                }
            }
            return true;
        } else
        {
            return false;
        }
    }
    
    public int hashCode()
    {
        // The hash uses only degrees and their counts, as equals does. The prime multipliers
        // repeat after ten degrees.
        int[] primes = { 2, 3, 5, 7, 11, 13, 17, 19, 23, 29 };
        int hash = 0;
        // we order the degrees lexicographically
        List<Degree> degrees = new ArrayList<Degree>( degreeToVertices.keySet());
        // Sorting makes the result independent of HashMap iteration order, so equal distributions
        // hash alike.
        Collections.sort(degrees, Degree.getLexComp()) ;
        for ( int i = 0; i < degrees.size(); i++ )
        {
            Degree deg = degrees.get( i );
            int num = numberWithDegree( deg );
            hash += primes[ i % primes.length ] * ( MathUtils.modBySmaller( deg.inDegree(), num ) + MathUtils.modBySmaller( deg.outDegree(), num ) + MathUtils.modBySmaller( deg.degree(), num ) );
        }
        return hash;
    }
    
    /**
     * Returns the number of vertices having the given in-, out- and total degree
     */
    public int numberWithDegree( int in, int out, int deg )
    {
        return numberWithDegree( new Degree( in, out, deg ) );
    }
    
    /**
     * Returns the number of vertices having the given degree
     */
    public int numberWithDegree( Degree deg )
    {
        Set<Vertex> verts = degreeToVertices.get( deg );
        return ( verts == null ? 0 : verts.size() );
    }
    
    /**
     *
     * @param in in-degree
     * @param out out-degree
     * @param deg total degree
     * @return the set of vertices of the given degree
     */
    public Set<Vertex> verticesWithDegree( int in, int out, int deg )
    {
        return verticesWithDegree( new Degree( in, out, deg ) );
    }
    
    public Set<Vertex> verticesWithDegree( Degree deg )
    {
        Set<Vertex> verts = degreeToVertices.get( deg );
        if ( verts == null )
        {
            // An absent degree gives null, not an empty set.
            return null;
        } else
        {
            return Collections.unmodifiableSet( verts );
        }
    }
    
    public Set<Degree> getDegrees()
    {
        return Collections.unmodifiableSet( degreeToVertices.keySet() );
    }
    
    public Map<Degree, Integer> degreeToCountMap()
    {
        return MapUtils.mapValues( degreeToVertices, (Transformer)SizeTransformer.getSizeTransformer() );
    }
    
    public String toString()
    {
        return degreeToCountMap().toString();
    }

    public Iterator<Degree> iterator()
    {
        return degreeToVertices.keySet().iterator();
    }

    public Set<Degree> getDegreeSet()
    {
        // Unlike getDegrees, this returns the live key set without wrapping it.
        return degreeToVertices.keySet(); 
    }
}
