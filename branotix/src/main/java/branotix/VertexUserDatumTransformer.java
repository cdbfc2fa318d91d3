/*
 * Maps a vertex to its user datum stored under a fixed key.
 */
package branotix;

import edu.uci.ics.jung.graph.Vertex;

import tools.transformer.Transformer;

public class VertexUserDatumTransformer<U> implements Transformer<Vertex, U> {
  private Object key;
  
  public VertexUserDatumTransformer(Object key) {
    this.key = key;
  }
  /**
   * The cast is unchecked, so a datum of the wrong type fails only where the caller uses it as U.
   */
  @SuppressWarnings("unchecked")
  public U transform(Vertex v){
    return (U)v.getUserDatum(key);
  }
}
