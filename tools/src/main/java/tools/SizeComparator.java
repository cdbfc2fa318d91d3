/*
 * Orders collections by their element counts alone, through one shared instance created on the
 * first request.
 */
package tools;

import java.util.Collection;
import java.util.Comparator;

/**
 * Compares two collections according to their size.
 */
public class SizeComparator implements Comparator<Collection<?>>
{
  static private SizeComparator theComparator;

  static public SizeComparator getInstance()
  {
    if(theComparator == null)
    {
      theComparator = new SizeComparator();
    }
    return theComparator;
  }

  private SizeComparator()
  {
  }

  /**
   * Returns 1, 0 or -1 rather than a size difference; for sizes 3 and 5 the result is -1.
   */
  public int compare(Collection<?> c1, Collection<?> c2)
  {
    int size1 = c1.size();
    int size2 = c2.size();

    if(size1 > size2)
    {
      return 1;
    }
    else if(size1 == size2)
    {
      return 0;
    }
    else
    {
      return -1;
    }
  }
}
