/*
 * SourceNotePalette is an immutable trio of ints for background, border and content. equals and
 * hashCode cover all three.
 */
package vocab.notebook;

public final class SourceNotePalette {
  public final int background;
  public final int border;
  public final int content;

  public SourceNotePalette(int background, int border, int content) {
    this.background = background;
    this.border = border;
    this.content = content;
  }

  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof SourceNotePalette) {
        SourceNotePalette that = (SourceNotePalette)obj;
        // Every field is an int compared with ==, so equality needs an exact match on all three.
        return this.background == that.background && this.border == that.border && this.content == that.content;
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    // Integer.hashCode returns the value itself, so SourceNotePalette(1, 2, 3) hashes to
    // (1*31+2)*31+3 = 1026.
    int result = Integer.hashCode(this.background);
    result = result * 31 + Integer.hashCode(this.border);
    return result * 31 + Integer.hashCode(this.content);
  }

  public String toString() {
    // The output is labelled BelmeRiaSourceNotePalette.
    StringBuilder sb = new StringBuilder("BelmeRiaSourceNotePalette(")
        .append("background=").append(this.background)
        .append(", border=").append(this.border)
        .append(", content=").append(this.content)
        .append(")");
    return sb.toString();
  }
}
