/*
 * SpeakGate is an immutable value holding a scale, a lift and an alpha. equals and hashCode cover
 * all three floats.
 */
package vocab.notebook;

public final class SpeakGate {
  public final float scale;
  public final float lift;
  public final float alpha;

  public SpeakGate(float scale, float lift, float alpha) {
    this.scale = scale;
    this.lift = lift;
    this.alpha = alpha;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SpeakGate) {
        SpeakGate that = (SpeakGate)obj;
        // Float.compare makes SpeakGate(0F, 0F, 0F) unequal to SpeakGate(0F, 0F, -0F), and it
        // treats NaN as equal to itself.
        if (Float.compare(this.scale, that.scale) != 0) {
          return false;
        } else if (Float.compare(this.lift, that.lift) != 0) {
          return false;
        } else {
          return Float.compare(this.alpha, that.alpha) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Float.hashCode hashes the bit pattern, so the signed zeros also hash differently, keeping
    // hashCode in line with equals.
    int result = Float.hashCode(this.scale);
    result = result * 31 + Float.hashCode(this.lift);
    return result * 31 + Float.hashCode(this.alpha);
  }

  public String toString() {
    // The output is labelled BelmeRiaSpeakGate.
    StringBuilder sb = new StringBuilder("BelmeRiaSpeakGate(")
        .append("scale=").append(this.scale)
        .append(", lift=").append(this.lift)
        .append(", alpha=").append(this.alpha)
        .append(")");
    return sb.toString();
  }
}
