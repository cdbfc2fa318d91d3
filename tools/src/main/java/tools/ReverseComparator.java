/*
 * Wraps a comparator and returns the negation of each of its results, so a sort using it runs in
 * the opposite order.
 */
package tools;

import java.util.Comparator;

/**
 * Reverses the sense of any comparator.
 */
public class ReverseComparator<C> implements Comparator<C>
{
  private Comparator<C> theComparator;

  public ReverseComparator(Comparator<C> c)
  {
    theComparator = c;
  }

  public int compare(C o1, C o2)
  {
    return - theComparator.compare(o1, o2);
  }
}
