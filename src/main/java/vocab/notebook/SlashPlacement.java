/*
 * SlashPlacement is an immutable value holding an x and y position in dp and a rotation in
 * degrees. equals and hashCode cover all three floats.
 */
package vocab.notebook;

public final class SlashPlacement {
  public final float xDp;
  public final float yDp;
  public final float rotationDeg;

  public SlashPlacement(float xDp, float yDp, float rotationDeg) {
    this.xDp = xDp;
    this.yDp = yDp;
    this.rotationDeg = rotationDeg;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SlashPlacement) {
        SlashPlacement that = (SlashPlacement)obj;
        // Float.compare is used so that NaN equals NaN and a rotation of -0.0F is unequal to 0.0F,
        // matching Float.hashCode.
        if (Float.compare(this.xDp, that.xDp) != 0) {
          return false;
        } else if (Float.compare(this.yDp, that.yDp) != 0) {
          return false;
        } else {
          return Float.compare(this.rotationDeg, that.rotationDeg) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // SlashPlacement(0F, 0F, 1F) hashes to 1065353216, the bit pattern of 1F, because the zero
    // fields add nothing.
    int result = Float.hashCode(this.xDp);
    result = result * 31 + Float.hashCode(this.yDp);
    return result * 31 + Float.hashCode(this.rotationDeg);
  }

  public String toString() {
    // The output is labelled BelmeRiaSlashPlacement.
    StringBuilder sb = new StringBuilder("BelmeRiaSlashPlacement(")
        .append("xDp=").append(this.xDp)
        .append(", yDp=").append(this.yDp)
        .append(", rotationDeg=").append(this.rotationDeg)
        .append(")");
    return sb.toString();
  }
}
