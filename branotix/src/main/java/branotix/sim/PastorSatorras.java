/*
 * Command-line duplication model with random new links, starting from GraphGenerator.cycle(5).
 * Each of n iterations adds one vertex v that copies a random vertex's neighbours, keeping each
 * with probability 1 − delta. It then links v to every other non-neighbour with probability alpha,
 * which shrinks as the edge count grows. The degree distribution and time are printed, and the
 * graph is written to the out file.
 */
package branotix.sim;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.GraphGenerator;
import branotix.IO;
import branotix.SimpleDegreeDistribution;
import branotix.Utils;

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

//FIXME: refactor this stuff to share more code between these different models.

public class PastorSatorras {

    public static void main(String[] args) {
        Random rand = new Random();
        RandomSampler rsampler = new RandomSampler();
        Map<String,String> parsedArgs;

        int numNodes = 5000;
        int numEdges = 5000; // scale factor
        double dupConnectionsLost = 0.562;

        String filename = "tmp";

        parsedArgs = (Map<String,String>) Tools.parseCommandLineArgs(args);

        // The options out, n, m and delta override the defaults.
        if (parsedArgs.containsKey("out")) filename = parsedArgs.get("out");
        if (parsedArgs.containsKey("n")) numNodes = Integer.parseInt(parsedArgs.get("n"));
        if (parsedArgs.containsKey("m")) numEdges = Integer.parseInt(parsedArgs.get("m"));
        if (parsedArgs.containsKey("delta")) dupConnectionsLost = Double.parseDouble(parsedArgs.get("delta"));

        // The defaults give (0.562 − 0.5)·5000 = 310. A delta below 0.5 makes this negative, and
        // then no random links are added.
        double newConnectionsGained = (dupConnectionsLost - 0.5) * (double)numEdges;

        StandardVerbosifier verbose = new StandardVerbosifier(10, 10*1000L, 60*1000L);
        verbose.println("n=" + numNodes + " alpha=" + newConnectionsGained + " delta=" + dupConnectionsLost);

        Graph graph = GraphGenerator.cycle(5);
        verbose.println("Initial graph: " + Utils.graphDescriptionShort(graph));

        // initialize degree -> probability transformer (unused in PS model)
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
            verbose.printlnIter("Creating duplicate vertex " + i + " Num edges: " + graph.numEdges());

            // alpha is computed from the edge count before v is added; e.g. 310 over 3100 edges
            // gives 0.1. Any alpha of 1 or more links v to every eligible vertex, since nextDouble
            // is below 1.
            double alpha = newConnectionsGained / (double)graph.numEdges();

            Vertex v = new SparseVertex();
            // toDup is drawn before v exists, so v never duplicates itself.
            Vertex toDup = (Vertex) rsampler.random(graph.getVertices());
            graph.addVertex(v);
            for (Vertex w : (Iterable<Vertex>) toDup.getNeighbors()) {
                if (rand.nextDouble() > dupConnectionsLost) {   // with prob 1-delta, add neighbor
                    GraphUtils.addEdge(graph, v, w);
                }
            }

            // add a new edge to all vertices with probability alpha
            for (Vertex w : (Iterable<Vertex>) graph.getVertices()) {
                // getVertices includes v, hence the self check. The neighbour check skips vertices
                // already linked by copying, so v gets no second edge to them.
                if (rand.nextDouble() < alpha && w != v && !w.isNeighborOf(v)) {   // with alpha prob
                    GraphUtils.addEdge(graph, v, w);
                }
            }

            verbose.incrementCount(1);
        }

        System.out.println("Total time: " + GlobalTimer.recordTime(timer));
        System.out.println(new SimpleDegreeDistribution(graph));

        IO.writeGraph(graph, filename, false);
    }
}
