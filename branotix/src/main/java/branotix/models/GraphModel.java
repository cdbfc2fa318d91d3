/*
 * Contract for generators: generateGraph builds a whole graph, singleStep grows it once.
 */
package branotix.models;

public abstract class GraphModel {
    public abstract void generateGraph();

    public abstract void singleStep();
}
