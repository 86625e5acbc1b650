/*
 * NodeComparator orders StudyMode objects by their order field, smallest first, whatever kind is
 * set.
 */
package vocab.notebook;

import java.util.Comparator;

import syrevel.StudyMode;

public final class NodeComparator implements Comparator {
  public final int kind;

  public NodeComparator(int kind) {
    this.kind = kind;
  }

  public final int compare(Object a, Object b) {
    // Both variants order by the same field.
    switch (this.kind) {
      case 0:
        // Arguments that are not StudyMode throw ClassCastException. Unlike a - b, Integer.compare
        // cannot overflow.
        return Integer.compare(((StudyMode)a).order, ((StudyMode)b).order);
      default:
        return Integer.compare(((StudyMode)a).order, ((StudyMode)b).order);
    }
  }
}
