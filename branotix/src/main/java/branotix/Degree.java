/*
 * Holds a vertex's in-, out- and total degree as three ints, read once from the vertex, given
 * directly or copied from another Degree, with no setters. Equality and hashing use all three
 * values, dominance compares each of them, and a lexicographic comparator is built on first use
 * and then shared.
 */
package branotix;

import edu.uci.ics.jung.graph.Vertex;

import java.util.Comparator;

/**
 * A class to represent the degree of a directed vertex.  This class is immutable.
 */

public class Degree
{
    private int in; // the number of incoming edges
    private int out; // the number of outgoing edges
    /**
     * Counts undirected edges as well, which is why undirDegree subtracts in and out: total 5 with
     * in 1 and out 2 leaves 2.
     */
    private int deg; // the total degree of the vertex
    private static Comparator<Degree> lexComp;
    
    public Degree( Vertex v )
    {
        this.in = v.inDegree();
        this.out = v.outDegree();
        this.deg = v.degree();
    }
    
    public Degree( int in, int out, int deg )
    {
        this.in = in;
        this.out = out;
        this.deg = deg;
    }
    
    public Degree( Degree d )
    {
        in = d.in;
        out = d.out;
        deg = d.deg;
    }
    
    public int inDegree() { return in; }
    public int outDegree() { return out; }
    public int degree() { return deg; }
    public int undirDegree() { return deg - out - in; }
    
    /**
     * Returns true if this degree dominates the given one
     * @param d a degree
     * @return true iff this degree has at least as many of each degree
     */
    public boolean dominates( Degree d )
    {
        // (2,1,4) dominates (1,1,3), but neither of (2,0,3) and (1,1,3) dominates the other.
        if ( in >= d.in && out >= d.out && deg >= d.deg )
        {
            return true;
        } else
        {
            return false;
        }
    }
    
    /**
     * Built on first call and reused; it orders by in, then by out, then by total.
     */
    public static Comparator<Degree> getLexComp()
    {
        if ( lexComp == null )
        {
            lexComp = new Comparator<Degree>() {
                public int compare( Degree d1, Degree d2 )
                {
                    if ( d1.in > d2.in )
                    {
                        return 1;
                    } else if ( d1.in < d2.in )
                    {
                        return -1;
                    } else
                    {
                        if ( d1.out > d2.out )
                        {
                            return 1;
                        } else if ( d1.out < d2.out )
                        {
                            return -1;
                        } else
                        {
                            if ( d1.deg > d2.deg )
                            {
                                return 1;
                            } else if ( d1.deg < d2.deg )
                            {
                                return -1;
                            } else
                            {
                                return 0;
                            }
                        }
                    }
                }
            };
        }
        return lexComp;
    }
    
    public String toString()
    {
        return ( "(" + in + "," + out + "," + deg + ")" );
    }
    
    public boolean equals( Object o )
    {
        if ( o instanceof Degree )
        {
            Degree d = (Degree)o;
            if ( in == d.in && out == d.out && deg == d.deg )
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }
    
    public int hashCode()
    {
        // Equal degrees give equal sums, so this agrees with equals; (1,2,4) gives 5+14+44=63, and
        // 63 % 13 = 11.
        return ( 5 * in + 7 * out + 11 * deg ) % 13;
    }
}
