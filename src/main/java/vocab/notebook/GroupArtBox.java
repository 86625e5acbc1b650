/*
 * GroupArtBox is an immutable value holding four ints (width, height, end, edge) and an alignTop
 * flag. equals, hashCode and toString each cover all five fields.
 */
package vocab.notebook;

public final class GroupArtBox {
  public final int width;
  public final int height;
  public final int end;
  public final int edge;
  public final boolean alignTop;

  public GroupArtBox(int width, int height, int end, int edge, boolean alignTop) {
    this.width = width;
    this.height = height;
    this.end = end;
    this.edge = edge;
    this.alignTop = alignTop;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof GroupArtBox) {
        GroupArtBox that = (GroupArtBox)obj;
        // All five fields must match; every field is an int or a boolean compared with ==, so
        // there is no float edge case here.
        return this.width == that.width && this.height == that.height && this.end == that.end && this.edge == that.edge && this.alignTop == that.alignTop;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Integer.hashCode returns the value itself, so GroupArtBox(10, 20, 0, 0, false) hashes to
    // ((10*31+20)*31*31*31)+1237 = 9832267; the int math wraps silently on overflow.
    int result = Integer.hashCode(this.width);
    result = result * 31 + Integer.hashCode(this.height);
    result = result * 31 + Integer.hashCode(this.end);
    result = result * 31 + Integer.hashCode(this.edge);
    return result * 31 + Boolean.hashCode(this.alignTop);
  }

  public String toString() {
    // The output is labelled BelmeRiaGroupArtBox rather than with the class name, so search logs
    // for that label.
    StringBuilder sb = new StringBuilder("BelmeRiaGroupArtBox(")
        .append("width=").append(this.width)
        .append(", height=").append(this.height)
        .append(", end=").append(this.end)
        .append(", edge=").append(this.edge)
        .append(", alignTop=").append(this.alignTop)
        .append(")");
    return sb.toString();
  }
}
