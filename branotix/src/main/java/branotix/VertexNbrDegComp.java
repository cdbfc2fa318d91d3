/*
 * Compares vertices by the integer lists stored in their user data under a given key. It also
 * tests whether one vertex dominates another by degree and by those lists.
 */
package branotix;

import edu.uci.ics.jung.graph.Vertex;

import java.util.Comparator;
import java.util.List;

import tools.IntLexComp;

public class VertexNbrDegComp implements Comparator<Vertex> {
  protected Object key;
  /**
   * When true, compare uses IntLexComp's safe comparator instead of the plain lexicographic one.
   */
  protected boolean safe = false;

  public VertexNbrDegComp(Object key) {
    this.key = key;
  }

  public VertexNbrDegComp(Object key, boolean safe) {
    this.key = key;
    this.safe = safe;
  }

  public int compare(Vertex v1, Vertex v2) {
    return (safe ? IntLexComp.getSafeComp() : IntLexComp.getIntLexComp()
            ).compare((List)v1.getUserDatum(key), (List)v2.getUserDatum(key));
  }

  /**
   * Both conditions must hold: v1's degree is at least v2's, and v1's list dominates v2's under
   * IntLexComp. Otherwise the result is false.
   */
  public boolean dominates(Vertex v1, Vertex v2) {
    if (v1.degree() >= v2.degree() &&
        IntLexComp.getIntLexComp().dominates((List)v1.getUserDatum(key),
                                             (List)v2.getUserDatum(key)))
      return true;
    return false;
  }
}
