/*
 * Crop is an immutable value holding a scale, an x and y offset and a fillsSides flag. equals and
 * hashCode cover all four fields, so two Crops built from the same numbers match as keys in
 * hash-based collections.
 */
package vocab.notebook;

public final class Crop {
  public final float scale;
  public final float dx;
  public final float dy;
  public final boolean fillsSides;

  public Crop(float scale, float dx, float dy, boolean fillsSides) {
    this.scale = scale;
    this.dx = dx;
    this.dy = dy;
    this.fillsSides = fillsSides;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof Crop) {
        Crop that = (Crop)obj;
        // Float.compare treats NaN as equal to itself and 0.0F as different from -0.0F, unlike ==,
        // which keeps equals consistent with Float.hashCode below.
        if (Float.compare(this.scale, that.scale) != 0) {
          return false;
        } else if (Float.compare(this.dx, that.dx) != 0) {
          return false;
        } else if (Float.compare(this.dy, that.dy) != 0) {
          return false;
        } else {
          return this.fillsSides == that.fillsSides;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    int result = Float.hashCode(this.scale);
    result = result * 31 + Float.hashCode(this.dx);
    result = result * 31 + Float.hashCode(this.dy);
    return result * 31 + Boolean.hashCode(this.fillsSides);
  }

  public String toString() {
    // The label is Crop( with the class's plain name.
    StringBuilder sb = new StringBuilder("Crop(")
        .append("scale=").append(this.scale)
        .append(", dx=").append(this.dx)
        .append(", dy=").append(this.dy)
        .append(", fillsSides=").append(this.fillsSides)
        .append(")");
    return sb.toString();
  }
}
