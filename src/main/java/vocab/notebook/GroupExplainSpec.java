/*
 * GroupExplainSpec is an immutable value holding five int settings and a HintKind. equals and
 * hashCode cover all six fields, so it can serve as a map key as long as extra is set.
 */
package vocab.notebook;

public final class GroupExplainSpec {
  public final int bgAttr;
  public final int lightAttr;
  public final int strongAttr;
  public final int badge;
  public final int descGap;
  public final HintKind extra;

  public GroupExplainSpec(
      int bgAttr,
      int lightAttr,
      int strongAttr,
      int badge,
      int descGap,
      HintKind extra
  ) {
    this.bgAttr = bgAttr;
    this.lightAttr = lightAttr;
    this.strongAttr = strongAttr;
    this.badge = badge;
    this.descGap = descGap;
    this.extra = extra;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof GroupExplainSpec) {
        GroupExplainSpec that = (GroupExplainSpec)obj;
        // extra is compared with ==, so equal specs must share the same HintKind instance.
        return this.bgAttr == that.bgAttr && this.lightAttr == that.lightAttr && this.strongAttr == that.strongAttr && this.badge == that.badge && this.descGap == that.descGap && this.extra == that.extra;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    int result = Integer.hashCode(this.bgAttr);
    result = result * 31 + Integer.hashCode(this.lightAttr);
    result = result * 31 + Integer.hashCode(this.strongAttr);
    result = result * 31 + Integer.hashCode(this.badge);
    result = result * 31 + Integer.hashCode(this.descGap);
    // extra must not be null: calling hashCode on it throws NullPointerException, while equals
    // still works when both sides hold null.
    return result * 31 + this.extra.hashCode();
  }

  public String toString() {
    // The output is labelled BelmeRiaGroupExplainSpec rather than with the class name.
    StringBuilder sb = new StringBuilder("BelmeRiaGroupExplainSpec(")
        .append("bgAttr=").append(this.bgAttr)
        .append(", lightAttr=").append(this.lightAttr)
        .append(", strongAttr=").append(this.strongAttr)
        .append(", badge=").append(this.badge)
        .append(", descGap=").append(this.descGap)
        .append(", extra=").append(this.extra)
        .append(")");
    return sb.toString();
  }
}
