/*
 * Grows a graph by edge-based attachment: each step samples numEdges existing edges and joins a
 * new vertex to the union of their endpoints. singleStep first tops the graph up to two vertices
 * and one edge, so it also works from an empty graph. generateGraph repeats it until numNodes
 * vertices exist.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tools.RandomSampler;

public class DMS extends GraphModel {
    protected Graph graph;
    protected int numNodes;
    protected int numEdges;

    protected RandomSampler rsampler;

    public DMS(Graph g, int numNodes) {
        this(g, numNodes, 1);
    }

    public DMS(Graph g, int numNodes, int numEdges) {
        this.graph = g;
        this.numNodes = numNodes;
        this.numEdges = numEdges;

        rsampler = new RandomSampler();
    }

    public void generateGraph() {
        while (this.graph.numVertices() < this.numNodes) {
            singleStep();
        }
    }

    public void singleStep() {
        // From an empty graph, the first call adds two vertices, an edge between them and then the
        // new vertex, leaving three.
        if (graph.numVertices() < 2) GraphUtils.addVertices(graph, 2 - graph.numVertices());

        if (graph.numEdges() == 0) {
            List<Vertex> verts = rsampler.random(graph.getVertices(), 2);
            GraphUtils.addEdge(graph, verts.get(0), verts.get(1));
        }

        Vertex newV = new SparseVertex();

        List<Edge> edges = rsampler.random(graph.getEdges(), numEdges);
        // The set merges shared endpoints: edges a-b and b-c give three new edges, not four. With
        // one edge, the new vertex closes a triangle.
        Set<Vertex> verts = new HashSet<Vertex>();
        for (Edge e : edges) {
            for (Vertex v : Utils.getEndpoints(e)) verts.add(v);
        }

        graph.addVertex(newV);
        for (Vertex oldV : verts) {
            GraphUtils.addEdge(graph, newV, oldV);
        }
    }

}
