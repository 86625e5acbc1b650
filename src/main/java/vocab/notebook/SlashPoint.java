/*
 * SlashPoint is an immutable x and y pair compared by value, with NaN equal to NaN and 0.0F
 * unequal to -0.0F.
 */
package vocab.notebook;

public final class SlashPoint {
  public final float x;
  public final float y;

  public SlashPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SlashPoint) {
        SlashPoint that = (SlashPoint)obj;
        if (Float.compare(this.x, that.x) != 0) {
          return false;
        } else {
          return Float.compare(this.y, that.y) == 0;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // SlashPoint(1F, 0F) hashes to 1065353216 * 31, which wraps to -1333788672.
    int result = Float.hashCode(this.x);
    return result * 31 + Float.hashCode(this.y);
  }

  public String toString() {
    StringBuilder sb = new StringBuilder("BelmeRiaSlashPoint(")
        .append("x=").append(this.x)
        .append(", y=").append(this.y)
        .append(")");
    return sb.toString();
  }
}
