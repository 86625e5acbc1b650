package app.metrics;

import Yo.l;
import Yo.n_2;
import Yo.q_2;
import Yo.z_2;

import java.util.ArrayList;

public final class WordTextUtils {
    /**
     * Each match is a non-space run plus the spaces after it; "  ab cd " gives "ab " and "cd ".
     */
    public static final q_2 WORD_PATTERN = new q_2("\\S+\\s*");

    // Splits the text into words, each keeping its trailing whitespace.
    public static final void splitWords(String text, ArrayList parts) {
        // Empty text leaves parts untouched.
        if (text.length() == 0) {
            return;
        }
        Xo.c_2 matches = q_2.c(WORD_PATTERN, text);
        Xo.i_2 matchIterator = new Xo.i_2(matches);
        while (matchIterator.hasNext()) {
            String word = ((n_2) (l) matchIterator.next()).c();
            if (word.length() > 0) {
                parts.add(new PlainText(word));
            }
        }
    }

    public static final String stripHighlightTags(String text) {
        return z_2.M(z_2.M(text, "<hu>", ""), "</hu>", "");
    }
}
