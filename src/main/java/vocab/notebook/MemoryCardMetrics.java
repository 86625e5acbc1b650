/*
 * MemoryCardMetrics is an immutable value holding a width, height and gap in dp. equals and
 * hashCode cover all three floats.
 */
package vocab.notebook;

public final class MemoryCardMetrics {
  public final float widthDp;
  public final float heightDp;
  public final float gapDp;

  public MemoryCardMetrics(float widthDp, float heightDp, float gapDp) {
    this.widthDp = widthDp;
    this.heightDp = heightDp;
    this.gapDp = gapDp;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof MemoryCardMetrics) {
        MemoryCardMetrics that = (MemoryCardMetrics)obj;
        // Float.compare makes NaN equal to NaN and 0.0F unequal to -0.0F, which matches
        // Float.hashCode.
        if (Float.compare(this.widthDp, that.widthDp) != 0) {
          return false;
        } else if (Float.compare(this.heightDp, that.heightDp) != 0) {
          return false;
        } else {
          return Float.compare(this.gapDp, that.gapDp) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // MemoryCardMetrics(0F, 0F, 0F) hashes to 0, since Float.hashCode(0.0F) is 0. A -0.0F gap
    // gives a different hash, which agrees with equals.
    int result = Float.hashCode(this.widthDp);
    result = result * 31 + Float.hashCode(this.heightDp);
    return result * 31 + Float.hashCode(this.gapDp);
  }

  public String toString() {
    // The output is labelled BelmeRiaMemoryCardMetrics.
    StringBuilder sb = new StringBuilder("BelmeRiaMemoryCardMetrics(")
        .append("widthDp=").append(this.widthDp)
        .append(", heightDp=").append(this.heightDp)
        .append(", gapDp=").append(this.gapDp)
        .append(")");
    return sb.toString();
  }
}
