/*
 * WritingCellLook is an immutable value holding background and text ints plus ring and arrow
 * flags. equals and hashCode cover all four fields.
 */
package vocab.notebook;

public final class WritingCellLook {
  public final int background;
  public final int text;
  public final boolean ring;
  public final boolean arrow;

  public WritingCellLook(int background, int text, boolean ring, boolean arrow) {
    this.background = background;
    this.text = text;
    this.ring = ring;
    this.arrow = arrow;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof WritingCellLook) {
        WritingCellLook that = (WritingCellLook)obj;
        // Every field must match with ==, and the int fields need an exact match.
        return this.background == that.background && this.text == that.text && this.ring == that.ring && this.arrow == that.arrow;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // WritingCellLook(0, 0, true, false) hashes to 1231*31 + 1237 = 39398, since Boolean.hashCode
    // gives 1231 for true and 1237 for false.
    int result = Integer.hashCode(this.background);
    result = result * 31 + Integer.hashCode(this.text);
    result = result * 31 + Boolean.hashCode(this.ring);
    return result * 31 + Boolean.hashCode(this.arrow);
  }

  /**
   * Output is labelled BelmeRiaWritingCellLook rather than the class name, so search logs for
   * that label.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("BelmeRiaWritingCellLook(")
        .append("background=").append(this.background)
        .append(", text=").append(this.text)
        .append(", ring=").append(this.ring)
        .append(", arrow=").append(this.arrow)
        .append(")");
    return sb.toString();
  }
}
