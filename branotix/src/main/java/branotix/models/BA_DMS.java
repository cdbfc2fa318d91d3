/*
 * Mixes two growth rules on one shared graph: each step runs a BA step with probability q,
 * otherwise a DMS step, until the shared vertex count reaches numNodes.
 */
package branotix.models;

import edu.uci.ics.jung.graph.Graph;

import branotix.GraphGenerator;
import branotix.Utils;

import java.util.Random;

public class BA_DMS extends GraphModel {
    protected BA ba;
    protected DMS dms;
    protected double q;

    protected Graph graph;
    protected Random rand;
    protected int numNodes;

    public BA_DMS(Graph g, int numNodes, int m, double q) {
        this.graph = g;

        // Seeds the graph with a complete graph on m vertices, so for m of 2 or more the BA
        // weights start from a nonzero edge count.
        Utils.addCopy(GraphGenerator.complete(m), graph);

        this.ba = new BA(graph, numNodes, m);
        // m/2 is integer division, so m = 5 gives DMS steps that sample 2 edges.
        this.dms = new DMS(graph, numNodes, m/2);
        this.q = q;

        this.rand = new Random();
        this.numNodes = numNodes;
    }

    public void generateGraph() {
        while (this.graph.numVertices() < this.numNodes) {
            singleStep();
        }
    }

    public void singleStep() {
        if (rand.nextDouble() <= q) {
            ba.singleStep();
        }
        else {
            dms.singleStep();
        }
    }
}
