package com.belmevex.heyjapan.utils;

import java.util.HashMap;
import java.util.Map;

import app.japanese.KanaRomaji;

/**
 * Kana and romaji checks and conversions (Hepburn), on the app's kana table
 * {@link KanaRomaji}. With useObsoleteKana, "wi" and "we" become ゐ and ゑ instead of うぃ and うぇ.
 */
public class WanaKanaJava {
    private static final char HIRAGANA_START = '\u3041';
    private static final char HIRAGANA_END = '\u3096';
    private static final char KATAKANA_START = '\u30A1';
    private static final char KATAKANA_END = '\u30FA';
    private static final char PROLONGED_SOUND_MARK = '\u30FC';

    private static Map<String, String> romajiToHiragana;

    private final boolean useObsoleteKana;

    public WanaKanaJava(boolean useObsoleteKana) {
        this.useObsoleteKana = useObsoleteKana;
    }

    private static boolean isCharHiragana(char c) {
        return (c >= HIRAGANA_START && c <= HIRAGANA_END) || c == PROLONGED_SOUND_MARK;
    }

    private static boolean isCharKatakana(char c) {
        return c >= KATAKANA_START && c <= KATAKANA_END || c == PROLONGED_SOUND_MARK;
    }

    private static boolean isCharKana(char c) {
        return isCharHiragana(c) || isCharKatakana(c);
    }

    /** Whether every character is hiragana (the long-vowel mark included). Empty gives false. */
    public boolean isHiragana(String input) {
        if (input == null || input.isEmpty()) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!isCharHiragana(input.charAt(i))) return false;
        }
        return true;
    }

    /** Whether every character is hiragana or katakana. Empty gives false. */
    public boolean isKana(String input) {
        if (input == null || input.isEmpty()) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!isCharKana(input.charAt(i))) return false;
        }
        return true;
    }

    /** Whether the text has no kana: Latin letters, digits, spaces and punctuation only. */
    public boolean isRomaji(String input) {
        if (input == null || input.isEmpty()) return false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (isCharKana(c) || (c >= '\u4E00' && c <= '\u9FAF')) return false;
        }
        return true;
    }

    /** Katakana letters become the matching hiragana; the long-vowel mark and the rest stay. */
    public String _katakanaToHiragana(String input) {
        if (input == null) return null;
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= KATAKANA_START && c <= '\u30F6') out.append((char) (c - 0x60));
            else out.append(c);
        }
        return out.toString();
    }

    /** Hiragana letters become the matching katakana. */
    public String _hiraganaToKatakana(String input) {
        if (input == null) return null;
        StringBuilder out = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= HIRAGANA_START && c <= HIRAGANA_END) out.append((char) (c + 0x60));
            else out.append(c);
        }
        return out.toString();
    }

    /** Kana become Hepburn romaji; everything else is kept. */
    public String toRomaji(String input) {
        if (input == null) return null;
        return KanaRomaji.INSTANCE.toRomaji(input);
    }

    /** Romaji become hiragana; kana already there and other characters are kept. */
    public String toHiragana(String input) {
        if (input == null) return null;
        return romajiToKana(input, false);
    }

    /** Romaji become hiragana, and upper-case romaji become katakana. */
    public String toKana(String input) {
        if (input == null) return null;
        return romajiToKana(input, true);
    }

    private static synchronized Map<String, String> table() {
        if (romajiToHiragana == null) {
            Map<String, String> map = new HashMap<>();
            // The table lists each sound's usual spelling first (じ before ぢ, を before うぉ), so
            // the first full-size hiragana met for a romaji is kept.
            for (Map.Entry<String, String> e : KanaRomaji.INSTANCE.getTable().entrySet()) {
                String kana = e.getKey();
                if (!isCharHiragana(kana.charAt(0)) || isSmall(kana.charAt(0))) continue;
                if (!map.containsKey(e.getValue())) map.put(e.getValue(), kana);
            }
            map.put("n'", "ん");
            map.put("-", "ー");
            romajiToHiragana = map;
        }
        return romajiToHiragana;
    }

    private static boolean isSmall(char c) {
        return "ぁぃぅぇぉゃゅょゎっ".indexOf(c) >= 0;
    }

    private String romajiToKana(String input, boolean upperToKatakana) {
        Map<String, String> table = table();
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            char c = input.charAt(i);
            char lower = Character.toLowerCase(c);
            if (lower < 'a' || lower > 'z') {
                if (c == '-') out.append('ー');
                else out.append(c);
                i++;
                continue;
            }
            boolean katakana = upperToKatakana && Character.isUpperCase(c);
            // A doubled consonant other than n is a small tsu: "kka" gives っか.
            if (i + 1 < input.length() && lower != 'n' && "aeiou".indexOf(lower) < 0
                    && Character.toLowerCase(input.charAt(i + 1)) == lower) {
                out.append(katakana ? "ッ" : "っ");
                i++;
                continue;
            }
            String kana = null;
            int length = 0;
            for (int len = Math.min(3, input.length() - i); len > 0; len--) {
                String chunk = input.substring(i, i + len).toLowerCase();
                String found = table.get(chunk);
                if (found != null) {
                    // A lone n before a vowel or y belongs to the next kana ("na", "nya").
                    if (chunk.equals("n") && i + 1 < input.length()
                            && "aeiouy".indexOf(Character.toLowerCase(input.charAt(i + 1))) >= 0) {
                        continue;
                    }
                    kana = found;
                    length = len;
                    break;
                }
            }
            if (kana == null) {
                out.append(c);
                i++;
                continue;
            }
            if (!useObsoleteKana) {
                if (kana.equals("ゐ")) kana = "うぃ";
                else if (kana.equals("ゑ")) kana = "うぇ";
            }
            out.append(katakana ? _hiraganaToKatakana(kana) : kana);
            i += length;
        }
        return out.toString();
    }
}
