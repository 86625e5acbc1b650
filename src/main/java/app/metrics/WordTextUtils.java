package app.metrics;

import kotlin.text.MatchResult;
import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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

    /**
     * Splits a title with <hu>…</hu> markers into regions: the text outside the markers as one
     * PlainText per word (splitWords, so a flow layout can wrap between words) and each marked part
     * as one HighlightText. An unclosed <hu> marks the rest of the text.
     */
    public final List<TextContent> parseRegions(String text) {
        ArrayList<TextContent> regions = new ArrayList<>();
        int from = 0;
        while (from < text.length()) {
            int open = text.indexOf("<hu>", from);
            if (open < 0) {
                splitWords(text.substring(from), regions);
                break;
            }
            splitWords(text.substring(from, open), regions);
            int start = open + 4;
            int close = text.indexOf("</hu>", start);
            String marked = close < 0 ? text.substring(start) : text.substring(start, close);
            if (marked.length() > 0) {
                regions.add(new HighlightText(marked));
            }
            from = close < 0 ? text.length() : close + 5;
        }
        return regions;
    }
}
