/*
 * Command-line Barabási–Albert simulation. Starting from an empty graph, each of n iterations adds
 * one vertex linked to up to k existing vertices chosen with weight degree/(2·edges). It then
 * prints the degree distribution and writes the graph to the out file.
 */
package branotix.sim;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.IO;
import branotix.SimpleDegreeDistribution;

import java.util.List;
import java.util.Map;

import tools.RandomSampler;
import tools.Tools;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.CompositeTransformer;
import tools.transformer.MethodTransformer;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

public class BarabasiAlbert {

    public static void main(String[] args) {
        RandomSampler rsampler = new RandomSampler();

        int numNodes = 5000;
        int newConnections = 3;    // k
        String filename = "tmp";

        // The options out, n and k override the defaults.
        Map<String,String> parsedArgs = (Map<String,String>) Tools.parseCommandLineArgs(args);
        if (parsedArgs.containsKey("out")) filename = parsedArgs.get("out");
        if (parsedArgs.containsKey("n")) numNodes = Integer.parseInt(parsedArgs.get("n"));
        if (parsedArgs.containsKey("k")) newConnections = Integer.parseInt(parsedArgs.get("k"));

        StandardVerbosifier verbose = new StandardVerbosifier(100, 10*1000L, 60*1000L);
        verbose.println("n=" + numNodes + " k=" + newConnections);

        Graph graph = new UndirectedSparseGraph();

        // initialize degree -> probability transformer
        Transformer<Integer,Double> degToProb = new AuxiliaryTransformer<Graph, Integer, Double>(graph) {
            public Double transform(Integer deg) {
                return deg.doubleValue() / (2 * aux.numEdges());
            }
        };

        Transformer<Vertex,Double> prob = new CompositeTransformer<Vertex,Integer,Double>(
                new MethodTransformer<Vertex,Integer>("degree"),
                degToProb);

        for (int i=0; i<numNodes; i++) {
            verbose.printlnIter("Adding vertex " + i + " Num edges: " + graph.numEdges());

            Vertex v = new SparseVertex();

            // The min makes early vertices take what exists: with k = 3 the requests are 0, 1, 2,
            // then 3 for every later vertex. Sampling happens before addVertex, so there are no
            // self-links.
            List<Vertex> newNbrs = rsampler.random(
                    graph.getVertices(),
                    Math.min(graph.numVertices(), newConnections),
                    prob);

            graph.addVertex(v);
            for (Vertex w : newNbrs) {
                GraphUtils.addEdge(graph, v, w);
            }

            verbose.incrementCount(1);
        }

        System.out.println(new SimpleDegreeDistribution(graph));

        IO.writeGraph(graph, filename, false);
    }
}
