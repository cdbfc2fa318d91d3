/*
 * Edge change kinds: undirected, one directed edge, or directed edges both ways.
 */
package branotix;

public enum EdgeClosureDirection
{
	UNDIRECTED,
	ONE_WAY,
	BOTH_WAYS;
	
	public boolean isDirected()
	{
		if(this == UNDIRECTED)
			return false;
		else
			return true;
	}
	
	public boolean isOneEdge()
	{
		if(this == BOTH_WAYS)
			return false;
		else
			return true;
	}
}
