// Small stand-in for the Sen Japanese morphological analyzer (net.java.sen): hands out the
// tagger. The stand-in has no dictionary, so the configuration argument is ignored.
package net.java.sen;

public final class SenFactory {
  private static final StringTagger TAGGER = new StringTagger();

  private SenFactory() {
  }

  public static StringTagger getStringTagger(String configuration) {
    return TAGGER;
  }
}
