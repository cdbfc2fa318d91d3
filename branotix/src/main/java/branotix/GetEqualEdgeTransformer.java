/*
 * Maps each edge to its equal edge in the graph given at construction, for use wherever a
 * Transformer is expected.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;

import tools.transformer.AuxiliaryTransformer;

public class GetEqualEdgeTransformer extends AuxiliaryTransformer<Graph,Edge,Edge>
{
	public GetEqualEdgeTransformer(Graph g)
	{
		super(g);
	}
	
	@Override
    public Edge transform(Edge input)
	{
		return (Edge)input.getEqualEdge(getAux());
	}
}
