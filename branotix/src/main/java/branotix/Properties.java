package branotix;

import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.Vertex;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tools.MapUtils;
import tools.Tools;
import tools.verbosifier.StandardVerbosifier;

/**
 * <p>Properties of graphs: distances, subgraph counts and motif clustering.</p>
 */
public final class Properties {
    // Disallow instantiation.
    protected Properties() {}

    /**
     * @return the greatest shortest-path distance, in edges, between two
     *         vertices of g, edge direction ignored
     */
    public static int diameter(Graph g) {
        // Breadth-first search from every vertex, so it costs one search per vertex. Vertices in
        // other components are never reached. An empty graph, or one with no edges, gives 0.
        int diam = 0;
        for (Vertex v : (Iterable<Vertex>) g.getVertices()) {
            Set<Vertex> reached = Tools.setWithObjects(v);
            Set<Vertex> vertsAtDist = Tools.setWithObjects(v);
            for (int curDist = 0; !vertsAtDist.isEmpty(); ++curDist) {
                // The level's distance is recorded before expanding, so the loop's final empty
                // level is never counted.
                diam = Math.max(diam, curDist);
                vertsAtDist = Utils.getNeighbors(vertsAtDist);
                // Dropping reached vertices keeps each vertex at its first (shortest) distance and
                // lets the loop end.
                vertsAtDist.removeAll(reached);
                reached.addAll(vertsAtDist);
            }
        }
        return diam;
    }

    /**
     * @return a histogram of the given graphs, in their order, counting for
     *         each the induced subgraphs of g isomorphic to it
     */
    public static GraphHistogramFast countSubgraphs(Graph g,
            List<Graph> subgraphs) {
        GraphHistogramFast hist = new GraphHistogramFast(subgraphs);
        for (int i = 0; i < hist.numGraphs(); ++i) {
            hist.changeCount(i, MappingIsomorphism.getInstance()
                    .numInducedSubgraphs(hist.getGraph(i), g));
        }
        return hist;
    }

    /**
     * Counts the connected induced subgraphs of g with size vertices by
     * trying every vertex subset of that size.
     *
     * @return the histogram of those subgraphs by isomorphism class
     */
    public static GraphHistogramFast countSubgraphsOfSizeSlow(Graph g,
            int size, StandardVerbosifier verbose) {
        GraphHistogramFast hist = new GraphHistogramFast();
        Vertex[] verts = Utils.getVerticesAsArray(g);
        int[] index = new int[size];
        for (int i = 0; i < size; ++i) {
            index[i] = i;
        }
        // A subset larger than the vertex set cannot exist, so the loop is skipped and the
        // histogram stays empty.
        int i = size > verts.length ? -1 : 0;
        while (i >= 0) {
            List<Vertex> subset = new ArrayList<Vertex>();
            for (int j : index) {
                subset.add(verts[j]);
            }
            verbose.printlnIter("Subset " + subset + " " + hist.countsToString());
            Graph sub = Utils.copyInducedSubgraph(subset);
            // Disconnected subsets are enumerated but not counted.
            if (GraphComponents.isConnected(sub)) {
                hist.increaseCount(sub);
            }
            verbose.incrementCount(1);

            // Move on to the next subset in lexicographic order.
            for (i = size - 1; i >= 0 && index[i] == verts.length - size + i; --i);
            // Position i is the rightmost one below its maximum, verts.length - size + i. With 5
            // vertices and size 3, {0,1,4} becomes {0,2,3}, and {2,3,4} ends the loop.
            if (i >= 0) {
                ++index[i];
                for (int j = i + 1; j < size; ++j) {
                    index[j] = index[j - 1] + 1;
                }
            }
        }
        return hist;
    }

    /**
     * The motif clustering of a motif's instances in a network: the number of
     * unordered pairs of distinct instances (distinct sets of network
     * vertices) that share at least one network vertex.
     *
     * @param instances maps from the motif's vertices to the network's
     */
    public static BigDecimal motifClustering6(
            List<Map<Vertex, Vertex>> instances) {
        // Instances that differ only by an automorphism of the motif share a vertex set and
        // collapse into one entry here.
        List<Set<Vertex>> vertSets = new ArrayList<Set<Vertex>>(
                new HashSet<Set<Vertex>>(MapUtils.mapsToValueSets(instances)));
        // The number of pairs grows quadratically with the instance count, hence a long.
        long numPairs = 0;
        for (int i = 0; i < vertSets.size(); ++i) {
            for (int j = i + 1; j < vertSets.size(); ++j) {
                if (!Collections.disjoint(vertSets.get(i), vertSets.get(j))) {
                    ++numPairs;
                }
            }
        }
        return new BigDecimal(numPairs);
    }
}
