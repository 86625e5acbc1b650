// Small stand-in for the Sen Japanese morphological analyzer (net.java.sen.dictionary): the
// part of speech, base form and katakana readings of a token.
package net.java.sen.dictionary;

import java.util.List;

public class Morpheme {
  private final String partOfSpeech;
  private final String basicForm;
  private final List<String> readings;

  public Morpheme(String partOfSpeech, String basicForm, List<String> readings) {
    this.partOfSpeech = partOfSpeech;
    this.basicForm = basicForm;
    this.readings = readings;
  }

  public String getPartOfSpeech() {
    return partOfSpeech;
  }

  public String getBasicForm() {
    return basicForm;
  }

  public List<String> getReadings() {
    return readings;
  }
}
