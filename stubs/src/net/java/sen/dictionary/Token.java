// Small stand-in for the Sen Japanese morphological analyzer (net.java.sen.dictionary): one token
// of analysed text.
package net.java.sen.dictionary;

public class Token {
  private final String surface;
  private final int start;
  private final Morpheme morpheme;

  public Token(String surface, int start, Morpheme morpheme) {
    this.surface = surface;
    this.start = start;
    this.morpheme = morpheme;
  }

  public String getSurface() {
    return surface;
  }

  public int getStart() {
    return start;
  }

  public int getLength() {
    return surface.length();
  }

  public Morpheme getMorpheme() {
    return morpheme;
  }

  @Override
  public String toString() {
    return surface;
  }
}
