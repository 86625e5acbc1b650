// Small stand-in for the Sen Japanese morphological analyzer (net.java.sen). Without a
// dictionary it splits text into runs of one script (kanji, hiragana, katakana, Latin letters and
// digits, other symbols; whitespace separates tokens and is dropped). A kana run reads as itself
// in katakana, as Sen gives readings; a kanji run has no reading.
package net.java.sen;

import net.java.sen.dictionary.Morpheme;
import net.java.sen.dictionary.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringTagger {
  private enum Script { KANJI, HIRAGANA, KATAKANA, LATIN, SYMBOL, SPACE }

  StringTagger() {
  }

  public List<Token> analyze(String text, List<Token> tokens) throws IOException {
    if (text == null || text.isEmpty()) {
      return tokens;
    }
    int start = 0;
    Script current = scriptOf(text.codePointAt(0), null);
    for (int i = Character.charCount(text.codePointAt(0)); i <= text.length(); ) {
      Script next = i < text.length() ? scriptOf(text.codePointAt(i), current) : null;
      if (next != current) {
        if (current != Script.SPACE) {
          tokens.add(makeToken(text.substring(start, i), start, current));
        }
        start = i;
        current = next;
      }
      if (i == text.length()) {
        break;
      }
      i += Character.charCount(text.codePointAt(i));
    }
    return tokens;
  }

  private static Script scriptOf(int c, Script previous) {
    if (Character.isWhitespace(c)) {
      return Script.SPACE;
    }
    // The prolonged sound mark and iteration marks continue the run they follow.
    if ((c == 'ー' || c == '々' || c == 'ゝ' || c == 'ゞ' || c == 'ヽ' || c == 'ヾ') && previous != null
        && previous != Script.SPACE && previous != Script.SYMBOL && previous != Script.LATIN) {
      return previous;
    }
    Character.UnicodeScript script = Character.UnicodeScript.of(c);
    if (script == Character.UnicodeScript.HAN || c == '々' || c == '〆') {
      return Script.KANJI;
    }
    if (script == Character.UnicodeScript.HIRAGANA) {
      return Script.HIRAGANA;
    }
    if (script == Character.UnicodeScript.KATAKANA || c == 'ー') {
      return Script.KATAKANA;
    }
    if (Character.isLetterOrDigit(c)) {
      return Script.LATIN;
    }
    return Script.SYMBOL;
  }

  private static Token makeToken(String surface, int start, Script script) {
    List<String> readings;
    if (script == Script.HIRAGANA || script == Script.KATAKANA) {
      readings = Collections.singletonList(toKatakana(surface));
    } else {
      readings = Collections.emptyList();
    }
    String partOfSpeech = script == Script.SYMBOL ? "記号" : "名詞";
    return new Token(surface, start, new Morpheme(partOfSpeech, surface, readings));
  }

  private static String toKatakana(String kana) {
    StringBuilder out = new StringBuilder(kana.length());
    for (int i = 0; i < kana.length(); i++) {
      char c = kana.charAt(i);
      // Hiragana ぁ (U+3041) to ゖ (U+3096), and ゝ ゞ, sit 0x60 below their katakana.
      boolean hiragana = (c >= '\u3041' && c <= '\u3096') || c == '\u309D' || c == '\u309E';
      out.append(hiragana ? (char) (c + 0x60) : c);
    }
    return out.toString();
  }
}
