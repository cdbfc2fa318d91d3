/*
 * Command-line simulation mixing preferential attachment with gene duplication. Each of n
 * iterations adds exactly one vertex. With probability d, and always on the first iteration, the
 * vertex is linked to up to m existing vertices weighted by degree. Otherwise it copies the
 * neighbours of a random existing vertex, keeping each with probability 1 − w. The degree
 * distribution and run time are then printed, and the graph is written to the out file.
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
import java.util.Random;

import tools.GlobalTimer;
import tools.RandomSampler;
import tools.Tools;
import tools.transformer.AuxiliaryTransformer;
import tools.transformer.CompositeTransformer;
import tools.transformer.MethodTransformer;
import tools.transformer.Transformer;
import tools.verbosifier.StandardVerbosifier;

public class ALN {

    public static void main(String[] args) {
        Random rand = new Random();
        RandomSampler rsampler = new RandomSampler();

        int numNodes = 5000;
        int newConnections = 20;    // m
        double d = 0.1;             // probability of a BA step
        double dupConnectionsLost = 0.65; // w

        String filename = "tmp";

        // Recognised options are out, n, m, d and w; any that are absent keep the defaults above.
        Map<String,String> parsedArgs = (Map<String,String>) Tools.parseCommandLineArgs(args);
        if (parsedArgs.containsKey("out")) filename = parsedArgs.get("out");
        if (parsedArgs.containsKey("n")) numNodes = Integer.parseInt(parsedArgs.get("n"));
        if (parsedArgs.containsKey("m")) newConnections = Integer.parseInt(parsedArgs.get("m"));
        if (parsedArgs.containsKey("d")) d = Double.parseDouble(parsedArgs.get("d"));
        if (parsedArgs.containsKey("w")) dupConnectionsLost = Double.parseDouble(parsedArgs.get("w"));

        StandardVerbosifier verbose = new StandardVerbosifier(10, 10*1000L, 60*1000L);
        verbose.println("n=" + numNodes + " m=" + newConnections + " d=" + d + " w=" + dupConnectionsLost);

        Graph graph = new UndirectedSparseGraph();

        // initialize degree -> probability transformer (used in BA part)
        Transformer<Integer,Double> degToProb = new AuxiliaryTransformer<Graph, Integer, Double>(graph) {
            public Double transform(Integer deg) {
                return deg.doubleValue() / (2 * aux.numEdges());
            }
        };

        Transformer<Vertex,Double> prob = new CompositeTransformer<Vertex,Integer,Double>(
                new MethodTransformer<Vertex,Integer>("degree"),
                degToProb);

        Object timer = new Object();
        GlobalTimer.startTime(timer);

        for (int i=0; i<numNodes; i++) {
            // The first iteration is forced to be a BA step so the duplication branch never picks
            // from an empty graph. With no vertices present, it requests 0 neighbours and adds an
            // isolated vertex.
            if (i == 0 || rand.nextDouble() <= d) {     // BA part
                verbose.printlnIter("Adding vertex " + i + " Num edges: " + graph.numEdges());

                Vertex v = new SparseVertex();

                // Sampling before addVertex keeps v from choosing itself, and the min stops the
                // request from exceeding the vertices present.
                List<Vertex> newNbrs = rsampler.random(
                        graph.getVertices(),
                        Math.min(graph.numVertices(), newConnections),
                        prob);

                graph.addVertex(v);
                for (Vertex w : newNbrs) {
                    GraphUtils.addEdge(graph, v, w);
                }
            }
            else {  // duplication part
                verbose.printlnIter("Creating duplicate vertex " + i + " Num edges: " + graph.numEdges());

                Vertex v = new SparseVertex();
                // toDup is picked before v is added, so it is never v, and v is never linked to
                // toDup itself.
                Vertex toDup = (Vertex) rsampler.random(graph.getVertices());

                graph.addVertex(v);
                for (Vertex w : (Iterable<Vertex>) toDup.getNeighbors()) {
                    // With w = 0.65 and an original with 20 neighbours, about 7 edges are copied.
                    if (rand.nextDouble() > dupConnectionsLost) {   // with prob 1-w, add neighbor
                        GraphUtils.addEdge(graph, v, w);
                    }
                }
            }
            verbose.incrementCount(1);
        }

        System.out.println("Total time: " + GlobalTimer.recordTime(timer));
        System.out.println(new SimpleDegreeDistribution(graph));

        IO.writeGraph(graph, filename, false);
    }
}
