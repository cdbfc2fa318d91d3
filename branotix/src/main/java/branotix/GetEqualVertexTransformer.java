/*
 * Maps each vertex to its equal vertex in the graph given at construction, for use wherever a
 * Transformer is expected.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import tools.transformer.AuxiliaryTransformer;

public class GetEqualVertexTransformer extends AuxiliaryTransformer<Graph,Vertex,Vertex>
{
	public GetEqualVertexTransformer(Graph g)
	{
		super(g);
	}

	@Override
    public Vertex transform(Vertex input)
	{
		return (Vertex)input.getEqualVertex(getAux());
	}
}
