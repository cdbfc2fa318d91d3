/*
 * Scores how far the current subgraph counts fall outside per-graph bounds, using copies of the
 * min and max histograms taken at construction. Each graph index adds a relative distance from the
 * violated bound, and counts inside the range add nothing.
 */
package branotix;

import edu.uci.ics.jung.graph.Graph;

public class MotifPreservingSwapper extends PreservingSwapper {

	protected GraphHistogramFast mins;
	protected GraphHistogramFast maxes;
	
	public MotifPreservingSwapper(GraphHistogramFast mins,
			GraphHistogramFast maxes, int subgraphSize, int numInitRewirings) {
		super(subgraphSize, numInitRewirings);
		this.mins = new GraphHistogramFast(mins);
		this.maxes = new GraphHistogramFast(maxes);
	}
	
	protected double energy(GraphHistogramFast originalHist, GraphHistogramFast curHist) {
		return standardEnergy(originalHist,curHist);
	}

	protected double standardEnergy(GraphHistogramFast originalHist, GraphHistogramFast curHist) {
		double sum = 0;
		for (int i=0; i<curHist.numGraphs(); i++) {
			int min = mins.getCount(i);
			int max = maxes.getCount(i);
			int curCount = curHist.getCount(i);
			if (curCount < min) {
				// The distance is scaled by the sum of the bound and the count, so min=10 and
				// count 6 adds 4/16 = 0.25.
				sum += (double) Math.abs(min-curCount) / (min + curCount);
			}
			else if (curCount > max) {
				sum += (double) Math.abs(curCount-max) / (max + curCount);
			}
		}
		return sum;
	}
	
	protected double avgEdges = 0;
	protected double weightedEnergy(GraphHistogramFast originalHist, GraphHistogramFast curHist) {
		double sum = 0;
		// The mean edge count over the histogram's graphs is computed while avgEdges is below 1,
		// then kept for later calls.
		if (avgEdges < 1) {
			for (Graph g : curHist) avgEdges += g.numEdges();
			avgEdges /= curHist.numGraphs();
		}
		for (int i=0; i<curHist.numGraphs(); i++) {
			int min = mins.getCount(i);
			int max = maxes.getCount(i);
			// Graphs whose edge count is far from the mean weigh more; a graph at the mean
			// contributes zero.
			double edgeScaling = Math.abs(originalHist.getGraph(i).numEdges() - avgEdges);
			int curCount = curHist.getCount(i);
			if (curCount < min) {
				sum += edgeScaling * Math.abs(min-curCount) / (min + curCount);
			}
			else if (curCount > max) {
				sum += edgeScaling * Math.abs(curCount-max) / (max + curCount);
			}
		}
		return sum;
	}
	

}
