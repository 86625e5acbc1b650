/*
 * SlashInnerLine is an immutable value holding a rectangle's left, top, right and bottom edges
 * plus a radius. equals and hashCode cover all five floats, using Float.compare and Float.hashCode
 * so that the two agree for NaN and for signed zeros.
 */
package vocab.notebook;

public final class SlashInnerLine {
  public final float left;
  public final float top;
  public final float right;
  public final float bottom;
  public final float radius;

  public SlashInnerLine(float left, float top, float right, float bottom, float radius) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
    this.radius = radius;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SlashInnerLine) {
        SlashInnerLine that = (SlashInnerLine)obj;
        // Fields are checked in order and the first mismatch returns false; NaN equals NaN here,
        // while 0.0F and -0.0F differ.
        if (Float.compare(this.left, that.left) != 0) {
          return false;
        } else if (Float.compare(this.top, that.top) != 0) {
          return false;
        } else if (Float.compare(this.right, that.right) != 0) {
          return false;
        } else if (Float.compare(this.bottom, that.bottom) != 0) {
          return false;
        } else {
          return Float.compare(this.radius, that.radius) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // SlashInnerLine(0F, 0F, 0F, 0F, 1F) hashes to 1065353216, the bit pattern of 1F, because the
    // zero fields add nothing.
    int result = Float.hashCode(this.left);
    result = result * 31 + Float.hashCode(this.top);
    result = result * 31 + Float.hashCode(this.right);
    result = result * 31 + Float.hashCode(this.bottom);
    return result * 31 + Float.hashCode(this.radius);
  }

  public String toString() {
    // The output is labelled BelmeRiaSlashInnerLine rather than with the class name, so search
    // logs for that label.
    StringBuilder sb = new StringBuilder("BelmeRiaSlashInnerLine(")
        .append("left=").append(this.left)
        .append(", top=").append(this.top)
        .append(", right=").append(this.right)
        .append(", bottom=").append(this.bottom)
        .append(", radius=").append(this.radius)
        .append(")");
    return sb.toString();
  }
}
