/*
 * Immutable wrapper around a single BlockReason, equal to another only when both hold the same
 * reason object; hashing needs a non-null reason because hashCode calls reason.hashCode()
 * directly.
 */
package syrevel;

/**
 * A session that cannot be built, with the reason why.
 */
public final class Unbuildable {

  public final BlockReason reason;

  public Unbuildable(BlockReason reason) {
    this.reason = reason;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Unbuildable)) return false;
    Unbuildable o = (Unbuildable) other;
    return this.reason == o.reason;
  }

  @Override
  public final int hashCode() {
    return this.reason.hashCode();
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("Unbuildable(reason=").append(reason).append(")");
    return sb.toString();
  }
}
