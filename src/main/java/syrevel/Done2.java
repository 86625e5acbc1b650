/*
 * Immutable end-of-session Progress value carrying ready and total counts, the session's outcome
 * and a shown flag, compared by all four fields.
 */
package syrevel;

/**
 * Finished progress state: ready count, total count, how the session ended and whether
 * this state has been shown.
 */
public final class Done2 implements Progress {
  public final int ready;
  public final int total;
  public final SessionMode outcome;
  public final boolean shown;

  public Done2(int ready, int total, SessionMode outcome, boolean shown) {
    this.ready = ready;
    this.total = total;
    this.outcome = outcome;
    this.shown = shown;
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
    if (!(other instanceof Done2)) return false;
    Done2 o = (Done2) other;
    if (this.ready != o.ready) return false;
    if (this.total != o.total) return false;
    // Compares outcome by reference, so two Done2 values match only when they hold the very same
    // SessionMode object.
    if (this.outcome != o.outcome) return false;
    if (this.shown != o.shown) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.ready);
    result = 31 * result + this.total;
    // Calls outcome.hashCode() directly, so a Done2 built with a null outcome throws
    // NullPointerException when hashed, even though equals still works on it.
    result = 31 * result + this.outcome.hashCode();
    result = 31 * result + Boolean.hashCode(this.shown);
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    // Prints the label Done and the key end for outcome rather than the class and field names,
    // which matters when searching logs.
    sb.append("Done(ready=").append(ready).append(", total=").append(total).append(", end=").append(outcome).append(", shown=").append(shown).append(")");
    return sb.toString();
  }
}
