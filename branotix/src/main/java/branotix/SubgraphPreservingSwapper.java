package branotix;

import edu.uci.ics.jung.graph.Graph;

public class SubgraphPreservingSwapper extends PreservingSwapper {

    public SubgraphPreservingSwapper(int subgraphSize, int numInitRewirings) {
        super(subgraphSize, numInitRewirings);
    }

    public SubgraphPreservingSwapper(int subgraphSize, boolean directed, int numInitRewirings) {
        super(subgraphSize, directed, numInitRewirings);
    }

    protected double energy(GraphHistogramFast original, GraphHistogramFast cur) {
        return standardEnergy(original, cur);
    }

    // weighted by how different its number of edges are from the average number in the original graph set
    protected double weightedEnergy(GraphHistogramFast originalHist, GraphHistogramFast curHist) {
        double sum = 0;

        double avgEdges = 0d;
        for (Graph g : originalHist) {
            avgEdges += (double)g.numEdges();
        }
        // Mean edge count over the original graphs, used as the reference for weighting.
        avgEdges /= (double)originalHist.numGraphs();

        for (int i = 0; i < originalHist.numNonzeroGraphs(); i++) {
            // Graphs whose edge count equals the mean get weight zero; e.g. mean 2.5 and 4 edges
            // gives weight 1.5.
            double edgeScaling = Math.abs(originalHist.getGraph(i).numEdges() - avgEdges);
            int gc = originalHist.getCount(i);
            int cc = curHist.getCount(i);
            sum += edgeScaling * Math.abs((double) (gc - cc)) / (double) (gc + cc);
        }
        return sum;
    }

    // standard energy function
    protected double standardEnergy(GraphHistogramFast originalHist, GraphHistogramFast curHist) {
        double sum = 0;
        // Each term lies in [0,1]; e.g. counts 3 and 1 give |3-1|/(3+1) = 0.5, so the sum is
        // bounded by the number of graphs.
        for (int i = 0; i < originalHist.numGraphs(); i++) {
            int gc = originalHist.getCount(i);
            int cc = curHist.getCount(i);
            // if both counts are zero the percent diff can't be computed,
            // so we count that as zero percent diff
            if (gc + cc != 0) {
                sum += (double) Math.abs(gc - cc) / (double) (gc + cc);
            }
        }
        return sum;
    }
}
