package app.metrics;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Iterator;

public final class WordTextUtils {
    /**
     * Each match is a non-space run plus the spaces after it; "  ab cd " gives "ab " and "cd ".
     */
    public static final Regex WORD_PATTERN = new Regex("\\S+\\s*");

    // Splits the text into words, each keeping its trailing whitespace.
    public static final void splitWords(String text, ArrayList parts) {
        // Empty text leaves parts untouched.
        if (text.length() == 0) {
            return;
        }
        Iterator<MatchResult> matchIterator = WORD_PATTERN.findAll(text, 0).iterator();
        while (matchIterator.hasNext()) {
            String word = matchIterator.next().getValue();
            if (word.length() > 0) {
                parts.add(new PlainText(word));
            }
        }
    }

    public static final String stripHighlightTags(String text) {
        return text.replace("<hu>", "").replace("</hu>", "");
    }
}
