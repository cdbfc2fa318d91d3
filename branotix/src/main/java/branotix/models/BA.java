/*
 * Grows a graph by preferential attachment. Each step adds one vertex and links it to existing
 * vertices that the sampler picks with weight degree/(2·edges). The weight transformer is built
 * once over the shared graph, so each step reads the live edge count. generateGraph repeats
 * singleStep until the vertex target is met.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.utils.GraphUtils;

import java.util.List;

import tools.RandomSampler;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.CompositeTransformer;
import tools.transformer.MethodTransformer;
import tools.transformer.Transformer;

public class BA extends GraphModel {
    protected Graph graph;
	protected RandomSampler rsampler;
	protected Transformer<Integer,Double> degToProb = null;
	protected Transformer<Vertex,Double> prob = null;
	
    protected int numNbrs;
    protected int numNodes;

    public BA(Graph g, int numNodes, int numNbrs) {
        this.graph = g;
        this.numNbrs = numNbrs;
        this.numNodes = numNodes;
        
        this.rsampler = new RandomSampler();

        // Degrees sum to twice the edge count, so these weights sum to 1 over all vertices; e.g. 4
        // edges and degree 2 give 0.25.
        degToProb = new AuxiliaryTransformer<Graph, Integer, Double>(graph) {
            public Double transform(Integer deg) {
            	return deg.doubleValue() / (2 * aux.numEdges());
            }
        };

        prob = new CompositeTransformer<Vertex, Integer, Double>(
        		(Transformer<Vertex, Integer>) new MethodTransformer("degree"),
        		degToProb);
    }

    public void generateGraph() {
        while (this.graph.numVertices() < this.numNodes) {
            singleStep();
        }
    }

    public void singleStep() {
    	Vertex v = new SparseVertex();

    	// Sampling happens before v is added, so v cannot pick itself. The min caps the request at
    	// the existing vertex count, e.g. 2 vertices with numNbrs 3 asks for 2.
    	List<Vertex> newNbrs = rsampler.random(
    			graph.getVertices(), 
    			Math.min(graph.numVertices(), this.numNbrs),
    			prob);

    	graph.addVertex(v);
    	for (Vertex w : newNbrs) {
    		GraphUtils.addEdge(graph, v, w);
    	}
    }
}
