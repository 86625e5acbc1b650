/*
 * SlashCut is an immutable value holding an angle in degrees, an offset in pixels and a flipped
 * flag. equals and hashCode cover all three fields.
 */
package vocab.notebook;

public final class SlashCut {
  public final float angleDeg;
  public final float offsetPx;
  public final boolean flipped;

  public SlashCut(float angleDeg, float offsetPx, boolean flipped) {
    this.angleDeg = angleDeg;
    this.offsetPx = offsetPx;
    this.flipped = flipped;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SlashCut) {
        SlashCut that = (SlashCut)obj;
        // Float.compare treats NaN as equal to itself and -0.0F as unequal to 0.0F.
        if (Float.compare(this.angleDeg, that.angleDeg) != 0) {
          return false;
        } else if (Float.compare(this.offsetPx, that.offsetPx) != 0) {
          return false;
        } else {
          return this.flipped == that.flipped;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, so SlashCut(0F, 0F, true) hashes to
    // 1231.
    int result = Float.hashCode(this.angleDeg);
    result = result * 31 + Float.hashCode(this.offsetPx);
    return result * 31 + Boolean.hashCode(this.flipped);
  }

  public String toString() {
    // The output is labelled BelmeRiaSlashCut.
    StringBuilder sb = new StringBuilder("BelmeRiaSlashCut(")
        .append("angleDeg=").append(this.angleDeg)
        .append(", offsetPx=").append(this.offsetPx)
        .append(", flipped=").append(this.flipped)
        .append(")");
    return sb.toString();
  }
}
