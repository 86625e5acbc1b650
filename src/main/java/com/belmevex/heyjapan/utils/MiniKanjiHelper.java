package com.belmevex.heyjapan.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Sino-Vietnamese (Han-Viet) reading of the kanji in a word, shown to Vietnamese learners beside
 * the word. The table (mini_kanji.txt, one "kanji TAB reading" per line, the first kVietnamese
 * reading of each character in the Unicode Unihan data) is a Java resource next to this class and
 * is loaded once on first use.
 */
public class MiniKanjiHelper {

    private static Map<Integer, String> table;

    private static synchronized Map<Integer, String> getTable() {
        if (table == null) {
            Map<Integer, String> map = new HashMap<>();
            InputStream in = MiniKanjiHelper.class.getResourceAsStream("mini_kanji.txt");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        int tab = line.indexOf('\t');
                        if (tab > 0) map.put(line.codePointAt(0), line.substring(tab + 1));
                    }
                } catch (IOException ignored) {
                }
            }
            table = map;
        }
        return table;
    }

    /**
     * Returns " (READING READING ...)" for the kanji of [word] in order, e.g. 日本 gives
     * " (NHẬT BẢN)", so callers can append it to the word; characters without a reading (kana,
     * Latin, unknown kanji) contribute nothing, and a word with none gives "".
     */
    public static String getMiniKanji(String word) {
        if (word == null || word.isEmpty()) return "";
        Map<Integer, String> readings = getTable();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < word.length(); ) {
            int cp = word.codePointAt(i);
            String reading = readings.get(cp);
            if (reading != null) {
                if (sb.length() > 0) sb.append(' ');
                sb.append(reading.toUpperCase(new Locale("vi")));
            }
            i += Character.charCount(cp);
        }
        return sb.length() == 0 ? "" : " (" + sb + ")";
    }
}
