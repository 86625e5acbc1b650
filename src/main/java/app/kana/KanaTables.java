package app.kana;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 46 basic kana of each script in gojuon order (あ row first, ん last). The first five are the
 * あ / ア row.
 */
public final class KanaTables {

    public static final ArrayList<String> hiragana = new ArrayList<>(Arrays.asList(
            "あ", "い", "う", "え", "お", "か", "き", "く", "け", "こ",
            "さ", "し", "す", "せ", "そ", "た", "ち", "つ", "て", "と",
            "な", "に", "ぬ", "ね", "の", "は", "ひ", "ふ", "へ", "ほ",
            "ま", "み", "む", "め", "も", "や", "ゆ", "よ",
            "ら", "り", "る", "れ", "ろ", "わ", "を", "ん"));

    /** The same table in katakana: each hiragana moved by 0x60 (あ -> ア). */
    public static final ArrayList<String> katakana = new ArrayList<>();

    static {
        for (String kana : hiragana) {
            katakana.add(String.valueOf((char) (kana.charAt(0) + 0x60)));
        }
    }

    private KanaTables() {
    }
}
