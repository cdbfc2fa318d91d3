/*
 * Command-line duplication–divergence simulation starting from a single vertex. Each step copies a
 * random vertex toDup into a new vertex v. It keeps each of toDup's neighbour links with
 * probability sigma, may delete original links with probability 1 − sigma2, and links v to toDup
 * with probability P. Isolated vertices are pruned after each step, so a step may leave the count
 * unchanged. The loop runs until n vertices remain, then reports and writes the graph.
 */
package branotix.sim;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;
import edu.uci.ics.jung.graph.impl.SparseVertex;
import edu.uci.ics.jung.graph.impl.UndirectedSparseGraph;
import edu.uci.ics.jung.utils.GraphUtils;

import branotix.IO;
import branotix.SimpleDegreeDistribution;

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

public class Ispolatov {

    public static void main(String[] args) {
        Random rand = new Random();
        RandomSampler rsampler = new RandomSampler();
        Map<String,String> parsedArgs;

        int numNodes = 5000;

        double dupConnectionsKept = 0.0;
        double origConnectionsKept = 0.5;
        double heterodimerization = 0.5;
        boolean arbitraryDivergence = false;

        String filename = "tmp";

        parsedArgs = (Map<String,String>) Tools.parseCommandLineArgs(args);

        if (parsedArgs.containsKey("out")) filename = parsedArgs.get("out");
        if (parsedArgs.containsKey("n")) numNodes = Integer.parseInt(parsedArgs.get("n"));
        if (parsedArgs.containsKey("P")) heterodimerization = Double.parseDouble(parsedArgs.get("P"));
        if (parsedArgs.containsKey("sigma")) dupConnectionsKept = Double.parseDouble(parsedArgs.get("sigma"));
        // Supplying sigma2 is what switches on loss of the original's links; without it,
        // origConnectionsKept is never read.
        if (parsedArgs.containsKey("sigma2")) {
            origConnectionsKept = Double.parseDouble(parsedArgs.get("sigma2"));
            arbitraryDivergence = true;
        }

        StandardVerbosifier verbose = new StandardVerbosifier(10, 10*1000L, 60*1000L);
        // The silent option swaps in a default-constructed verbosifier; the final time and
        // distribution also go through verbose.
        if (parsedArgs.containsKey("silent")) {
            verbose = new StandardVerbosifier();
        }

        verbose.println("n=" + numNodes + " P=" + heterodimerization + " sigma=" + dupConnectionsKept);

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

        Object timer = new Object();
        GlobalTimer.startTime(timer);

        // One seed vertex gives the first random pick something to duplicate.
        GraphUtils.addVertices(graph, 1);

        while (graph.numVertices() < numNodes) {
            verbose.printlnIter("Num vertices: " + graph.numVertices() + " Num edges: " + graph.numEdges() + " Steps: " + verbose.getCount());

            Vertex v = new SparseVertex();
            Vertex toDup = (Vertex) rsampler.random(graph.getVertices());
            graph.addVertex(v);
            for (Vertex w : (Iterable<Vertex>) toDup.getNeighbors()) {
                if (rand.nextDouble() <= dupConnectionsKept) {
                    GraphUtils.addEdge(graph, v, w);
                }

                // Each original link toDup–w is removed independently with probability 1 − sigma2,
                // and w is deleted if that leaves it isolated.
                if (arbitraryDivergence && rand.nextDouble() > origConnectionsKept) {
                    Edge e = toDup.findEdge(w);
                    graph.removeEdge(e);

                    if (w.degree() == 0) {
                        graph.removeVertex(w);
                    }
                }
            }

            if (rand.nextDouble() <= heterodimerization) {
                GraphUtils.addEdge(graph, v, toDup);
            }

            // Trace from the seed with the default sigma 0: v gets no copied links, so it survives
            // only if the P draw links it to toDup. Otherwise both are isolated, v is removed, and
            // toDup stays because it is the last vertex.
            if (v.degree() == 0) graph.removeVertex(v);
            // The size guard keeps at least one vertex, so the next pick never draws from an empty
            // graph.
            if (toDup.degree() == 0 && graph.numVertices() > 1) graph.removeVertex(toDup);

            verbose.incrementCount(1);
        }

        verbose.println("Total time: " + GlobalTimer.recordTime(timer));
        verbose.println(new SimpleDegreeDistribution(graph).toString());

        IO.writeGraph(graph, filename, false);
    }
}
