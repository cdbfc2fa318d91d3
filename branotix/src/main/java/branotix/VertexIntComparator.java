/*
 * Orders vertices by the integer that follows the first character of their string form, using a
 * single lazily created shared instance.
 */
package branotix;

import edu.uci.ics.jung.graph.Vertex;

import java.util.Comparator;

public class VertexIntComparator implements Comparator<Vertex> {
  private static VertexIntComparator theComparator;

  public static VertexIntComparator getInstance() {
    if (theComparator == null)
      theComparator = new VertexIntComparator();
    return theComparator;
  }

  protected VertexIntComparator() { }

  public int compare(Vertex o1, Vertex o2) {
    // For example, "v12" parses to 12. A string whose remainder is not an integer makes parseInt
    // throw NumberFormatException.
    int i1 = Integer.parseInt(o1.toString().substring(1));
    int i2 = Integer.parseInt(o2.toString().substring(1));
    if (i1 < i2)
      return -1;
    else if (i1 == i2)
      return 0;
    else
      return 1;
  }
}
