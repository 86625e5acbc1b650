/*
 * Immutable in-progress Progress value with ready and total counts plus a visible flag, compared
 * by all three fields.
 */
package syrevel;

/**
 * Waiting progress state: ready count, total count and whether it is visible.
 */
public final class Waiting implements Progress {
  public final int ready;
  public final int total;
  public final boolean visible;

  public Waiting(int ready, int total, boolean visible) {
    this.ready = ready;
    this.total = total;
    this.visible = visible;
  }

  @Override
  public final int total() {
    return this.total;
  }

  @Override
  public final int ready() {
    return this.ready;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Waiting)) return false;
    Waiting o = (Waiting) other;
    if (this.ready != o.ready) return false;
    if (this.total != o.total) return false;
    if (this.visible != o.visible) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Folds the fields in order: for Waiting(2, 5, true) it is 31 * 2 + 5 = 67, then 31 * 67 +
    // 1231 = 3308, so changing only visible gives a different hash.
    int result = Integer.hashCode(this.ready);
    result = 31 * result + this.total;
    result = 31 * result + Boolean.hashCode(this.visible);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Waiting(ready=").append(ready).append(", total=").append(total).append(", visible=").append(visible).append(")");
    return sb.toString();
  }
}
