package branotix;

import edu.uci.ics.jung.graph.Vertex;

import java.util.Comparator;

/**
 * A class for comparing vertices by their degree.
 */

public class DegreeComparator implements Comparator<Vertex>
{
    private static DegreeComparator theComparator;
    
    // always use the instance for the comparator
    public static DegreeComparator getInstance()
    {
        if ( theComparator == null )
        {
            theComparator = new DegreeComparator();
        }
        return theComparator;
    }
    private DegreeComparator() {}
    
    /**
     * Compares total degree only, so vertices that differ just in direction compare equal and a
     * sorted set would keep one.
     */
    public int compare( Vertex v1, Vertex v2 )
    {
        // check their degrees
        int size1 = v1.degree();
        int size2 = v2.degree();
        
        if ( size1 > size2 )
        {
            return 1;
        } else if ( size1 == size2 )
        {
            return 0;
        } else
        {
            return -1;
        }
    }
}
