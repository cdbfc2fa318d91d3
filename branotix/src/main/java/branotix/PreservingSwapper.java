/*
 * Randomizes a graph's edges, then uses simulated annealing to bring its counts of small subgraphs
 * back toward the counts of the original graph. permuteEdges counts the subgraphs and scrambles
 * the graph with a SwapPermuter. It then tries several candidate edge swaps per round, keeps the
 * one whose energy change is lowest, and accepts it by a temperature test while the temperature
 * cools. Subclasses supply the energy that compares the original and current histograms. Time
 * spent in each phase is added up in GlobalTimer under the static key objects.
 */
package branotix;

import edu.uci.ics.jung.graph.Edge;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.random.permuters.EdgePermuter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import tools.GlobalTimer;
import tools.RandomSampler;
import tools.Tools;
import tools.transformer.MethodTransformer;
import tools.verbosifier.StandardVerbosifier;

public abstract class PreservingSwapper implements EdgePermuter {

    protected List<Graph> subgraphs;
    protected SwapPermuter initialPermuter;
    protected RandomSampler sampler;
    protected Random rand;
    /**
     * startTemp and minTemp are rescaled by the constructor, and minTemp is rescaled again per
     * run. tempFactor and maxSameCount are overwritten at the start of every permuteEdges call.
     */
    protected double startTemp = 10; // the starting temperature
    protected double tempFactor = 0.99; // the factor to multiply the temperature by each iteration
    protected double minTemp = 1.0e-4; // the minimum permitted temperature
    protected int numTries = 10; // # swap/unswap tries per iteration
    protected int maxSameCount = 10000; // maximum allowed iterations with the same energy

    public PreservingSwapper(int subgraphSize, int numInitRewirings) {
        this(subgraphSize, false, numInitRewirings);
    }

    public PreservingSwapper(int subgraphSize, boolean directed, int numInitRewirings) {
        subgraphs = directed ? GraphGenerator.directedGraphsOfSize(subgraphSize) : GraphGenerator.simpleGraphsOfSize(subgraphSize);
        initialPermuter = new SwapPermuter(numInitRewirings);
        sampler = new RandomSampler();
        rand = new Random();
        // The multiplier is 10^(-2(size-3)): size 3 leaves both temperatures unchanged, while size
        // 4 gives 0.01, making startTemp 0.1 and minTemp 1e-6.
        double constructorTempMultiplier = Math.pow(10, -2 * (subgraphSize - 3));
        startTemp *= constructorTempMultiplier;
        minTemp *= constructorTempMultiplier;
    }

    /**
     * Sets the number of rewirings used for the initial edge permutation.
     * @return the old number of rewirings
     */
    public int setNumRewirings(int newNumRewirings) {
        return initialPermuter.setNumRewirings(newNumRewirings);
    }

    public void permuteEdges(Graph g) {
        permuteEdges(g, new StandardVerbosifier());
    }

    //stopwatches for timing
    public static final Object getSwapEdgesTimeKey = new Object();
    public static final Object swapAndUpdateKey = new Object();
    public static final Object energyTimeKey = new Object();
    public static final Object permuteTimeKey = new Object();
    public static final Object countTimeKey = new Object();

    public void permuteEdges(Graph g, StandardVerbosifier verbose) {
        verbose.println("Counting subgraphs...");
        GlobalTimer.startTime(countTimeKey);
        GraphHistogramFast originalHist = Properties.countSubgraphs(g, subgraphs);
        verbose.println(originalHist.toString());
        GraphHistogramFast curHist = new GraphHistogramFast(originalHist);

        GlobalTimer.recordTime(countTimeKey);
        // The run is stopped after ten times the edge count of consecutive rejected rounds,
        // replacing the field's initial 10000.
        maxSameCount = g.numEdges() * 10;
        // This local shadows the field and grows with the number of subgraph types. For example,
        // 1e-4 times 11 types gives a floor of 1.1e-3.
        double minTemp = this.minTemp * originalHist.numGraphs();
        // The temperature falls by a factor of e^-6 (about 0.0025) over as many rounds as there
        // are edges. For example, 600 edges gives tempFactor = exp(-0.01), which is about 0.990.
        tempFactor = Math.exp(-6.0 / g.numEdges());
        verbose.println("tempFactor=" + tempFactor + " maxSameCount=" + maxSameCount);

        verbose.println("Done counting subgraphs (time=" + GlobalTimer.getTotalTime(countTimeKey) + ").  Permuting edges...");

        GlobalTimer.startTime(permuteTimeKey);
        // The scramble does not track the histogram, so the subgraphs are counted again
        // afterwards.
        initialPermuter.permuteEdges(g);
        curHist = Properties.countSubgraphs(g, subgraphs);
        GlobalTimer.recordTime(permuteTimeKey);

        assert(curHist.equals(Properties.countSubgraphs(g, subgraphs)));

        verbose.println("Done permuting edges (time=" + GlobalTimer.getTotalTime(permuteTimeKey) + ").  Restoring subgraph distribution...");
        verbose.setPrintEvery(50000);

        double temp = this.startTemp;
        double curEnergy = energy(originalHist, curHist);
        int sameCount = 0; // how many times in a row did we not find a good swap?
        // The loop ends when the energy reaches zero or when more than maxSameCount rounds in a
        // row reject their swap.
        while (curEnergy > 0 && sameCount <= maxSameCount) {
            verbose.printlnIter("Current energy: " + curEnergy + " " + curHist.countsToString() + " Temp: " + temp + " GetSwap: " + GlobalTimer.getTotalTime(getSwapEdgesTimeKey) + " SwapUpdate: " + GlobalTimer.getTotalTime(swapAndUpdateKey) + " Energy: " + GlobalTimer.getTotalTime(energyTimeKey));
            Set<Edge> edges = g.getEdges();
            List<List<EdgeClosure>> multiSwapClosures = new ArrayList();
            List<Double> multiEnergyChange = new ArrayList();
            List<GraphHistogramFast> multiNewHist = new ArrayList();

            // Each try applies a swap, scores it and undoes it, so the graph is unchanged between
            // tries. Only the histogram copies and closures are kept.
            for (int i = 0; i < numTries; i++) {
                List<EdgeClosure> swapClosures = null;
                GlobalTimer.startTime(getSwapEdgesTimeKey);
                // getSwapEdgeClosures yields null for a pair that cannot be swapped, so sampling
                // repeats until a swappable pair is found.
                while (swapClosures == null) {
                    swapClosures = Utils.getSwapEdgeClosures(sampler.randomPair(edges));
                }
                GlobalTimer.recordTime(getSwapEdgesTimeKey);

                // The inverse closures are built before the swap runs, so the graph can be
                // restored after scoring.
                List<EdgeClosure> undoClosures = Tools.map(swapClosures, new MethodTransformer("inverseClosure"));
                GraphHistogramFast newHist = new GraphHistogramFast(curHist);

                GlobalTimer.startTime(swapAndUpdateKey);
                // The swap is applied to the graph while the private copy newHist is updated, so
                // the energy can be scored without recounting.
                Utils.executeClosures(swapClosures, newHist);
                GlobalTimer.recordTime(swapAndUpdateKey);

                GlobalTimer.startTime(energyTimeKey);
                double newEnergy = energy(originalHist, newHist);
                double energyChange = newEnergy - curEnergy;
                GlobalTimer.recordTime(energyTimeKey);
                // The graph is restored to its current state. The copy in newHist still reflects
                // the swap.
                Utils.executeClosures(undoClosures);
                multiSwapClosures.add(swapClosures);
                multiNewHist.add(newHist);
                multiEnergyChange.add(energyChange);
            }
            
            // The lowest energy change wins. Ties and the exact choice are left to Tools.argmin.
            int indexToUse = Tools.argmin(multiEnergyChange);
            GraphHistogramFast newHist = multiNewHist.get(indexToUse);
            double energyChange = multiEnergyChange.get(indexToUse);
            // A swap that does not raise the energy is always accepted. A worse swap is accepted
            // with probability exp(-change/temp), and only while temp has not dropped below
            // minTemp. For example, a change of 0.05 at temp 0.1 is accepted with probability
            // exp(-0.5), about 0.61.
            if (energyChange <= 0 || (temp >= minTemp && (rand.nextDouble() <= Math.exp(-energyChange/temp)))) {
                // The chosen swap is re-applied to the graph only, because its histogram was
                // already computed into newHist.
                Utils.executeClosures(multiSwapClosures.get(indexToUse));
                curHist = newHist;
                // The energy is updated incrementally, which equals newEnergy for the chosen try.
                curEnergy += energyChange;
                sameCount = 0;
            } else {
                sameCount++;
            }

            // decrease the temperature if it's not already at the minimum
            if (temp > minTemp) {
                temp *= tempFactor;
            }
            verbose.incrementCount(1);
        }
        verbose.println(curHist.toString());

        verbose.println("Count: " + GlobalTimer.getTotalTime(countTimeKey) + " Permute: " + GlobalTimer.getTotalTime(permuteTimeKey) + " GetSwap: " + GlobalTimer.getTotalTime(getSwapEdgesTimeKey) + " SwapUpdate: " + GlobalTimer.getTotalTime(swapAndUpdateKey) + " Energy: " + GlobalTimer.getTotalTime(energyTimeKey));
    }

    /**
     * The result is compared with zero to end the run, and differences between its values drive
     * acceptance.
     */
    protected abstract double energy(GraphHistogramFast originalHist, GraphHistogramFast curHist);

    public int getNumTries() {
        return numTries;
    }

    /**
     * With zero tries the candidate lists stay empty, and the get calls after argmin have nothing
     * to return.
     */
    public void setNumTries(int numTries) {
        this.numTries = numTries;
    }
}
