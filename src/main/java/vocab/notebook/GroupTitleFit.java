/*
 * GroupTitleFit pairs a text size in sp with a line limit, and it also holds one shared list of
 * sizes.
 */
package vocab.notebook;

import java.util.List;

public final class GroupTitleFit {
  /**
   * The list is shared by all instances and plays no part in equals, hashCode or toString.
   */
  public static final List fitSizesSp;
  public final int sizeSp;
  public final int maxLines;

  public GroupTitleFit(int sizeSp, int maxLines) {
    this.sizeSp = sizeSp;
    this.maxLines = maxLines;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof GroupTitleFit) {
        GroupTitleFit that = (GroupTitleFit)obj;
        return this.sizeSp == that.sizeSp && this.maxLines == that.maxLines;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    int result = Integer.hashCode(this.sizeSp);
    // For example, GroupTitleFit(14, 2) hashes to 14*31 + 2 = 436.
    return result * 31 + Integer.hashCode(this.maxLines);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("BelmeRiaGroupTitleFit(")
        .append("sizeSp=").append(this.sizeSp)
        .append(", maxLines=").append(this.maxLines)
        .append(")");
    return sb.toString();
  }

  static {
    // This runs once, when the class initializes, and holds 14, 13, 12 and 11 in that order.
    fitSizesSp = com.bumptech.glide.BindingHelpers.listOfElements(new Integer[]{14, 13, 12, 11});
  }
}
