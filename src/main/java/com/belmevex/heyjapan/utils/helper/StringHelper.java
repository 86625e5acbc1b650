/*
 * Static Japanese-text helpers. The furigana builders split a word into alternating kanji and kana
 * runs using isKanji, then match each run against the reading and emit one ruby element per run.
 * getHtmlFuriganaSentence tokenises a sentence with a Sen tagger and wraps Japanese tokens in
 * dictionary-link anchors, optionally with readings. convertKanjiToHira first checks the fixed
 * readings in hiraVocabFixList and otherwise uses a lazily created shared tagger and WanaKanaJava
 * converter. The remaining methods classify chars by constant code ranges and parse time strings,
 * video ids, furigana markup and asset text.
 */
package com.belmevex.heyjapan.utils.helper;

import android.content.Context;
import android.text.Html;

import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.PositionCharObject;
import com.belmevex.heyjapan.new_jlpt.utils.JapaneseDeconjugator;
import com.belmevex.heyjapan.new_jlpt.utils.VerbConjugator;
import com.belmevex.heyjapan.utils.WanaKanaJava;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.java.sen.SenFactory;
import net.java.sen.StringTagger;
import net.java.sen.dictionary.Token;

/**
 * Every member is static, so the lazily created tagger and converter are shared by all callers for
 * the life of the process.
 */
public class StringHelper {
    public static final String tagSpan = "<span>%s</span>";
    /**
     * Built at class load, before any method can run. getHtmlFuriganaSentence links each of these
     * multi-character words as a whole before linking per token. Every word it links this way is
     * added to its handled text, so the tagger's split of that word is never linked separately.
     */
    public static final List<String> vocabFixList = getVocabFixList();
    /**
     * Readings returned directly by convertKanjiToHira, without running the tagger. Its keys
     * overlap vocabFixList but are not identical: 通って appears only here and 募集 only in the list.
     */
    private static final Map<String, String> hiraVocabFixList = getHiraVocabFixList();
    /**
     * Created on the first convertKanjiToHira call and reused by every later call;
     * getHtmlFuriganaSentence creates its own tagger instead.
     */
    private static StringTagger tagger;
    private static WanaKanaJava wanaKanaJava;
    /**
     * First slot is the base text and second is the reading. An empty reading still produces an
     * empty rt element, which htlm2Furigana later turns into "{x;}".
     */
    private static final String tagRuby = "<ruby>%s<rt>%s</rt></ruby>";
    /**
     * Inclusive bounds compared with single UTF-16 chars. Every bound is below the surrogate
     * range, so a character written as a surrogate pair never falls inside any of them.
     */
    private static final int HIRAGANA_START = 12352,
        HIRAGANA_END = 12447,
        KATAKANA_START = 12448,
        KATAKANA_END = 12543,
        KANJI_START = 19968,
        KANJI_END = 40879,
        RARE_KANJI_START = 13312,
        RARE_KANJI_END = 19903,
        KATAKANA_PHONETIC_START = 12784,
        KATAKANA_PHONETIC_END = 12799,
        JAPANESE_STYLE_START = 12288,
        JAPANESE_STYLE_END = 12351;

    /**
     * Returns true as soon as any ASCII letter appears, so mixed text such as 漢字a counts as
     * English; digits, other scripts and null give false.
     */
    public static boolean isEnglish(String str) {
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; ++i) {
                if (str.charAt(i) >= 'a' && str.charAt(i) <= 'z' || str.charAt(i) >= 'A' && str.charAt(i) <= 'Z')
                    return true;
            }
        }
        return false;
    }

    /**
     * Punctuation-aware variant of stringToFurigana. Each 、 and 。 is removed from both word and
     * reading before the runs are matched, then reinserted after the same occurrence of the
     * character that preceded it. With no kanji, or when any substring goes out of range, the
     * untouched original word is returned with no markup.
     */
    public static String stringToFuriganaAdvance(String word, String reading) {
        String originalWord = word;
        ArrayList<Integer> kanjiPos = new ArrayList<>();
        StringBuilder furiganaHTML = new StringBuilder();

        List<PositionCharObject> positionCharObjects = new ArrayList<>();
        List<Character> lstSymbolReplace = new ArrayList<>();
        lstSymbolReplace.add('、');
        lstSymbolReplace.add('。');

        // For every mark, this records the preceding char and which occurrence of that char
        // (0-based) it follows, then deletes the mark. The later reinsertion depends on that
        // count.
        for (char c : lstSymbolReplace) {
            String sym = String.valueOf(c);

            // The search starts at index 1 so that charAt(valIndex - 1) below always has a
            // preceding char; a mark at index 0 is never recorded.
            int valIndex = 1;
            while (word.contains(sym)) {
                valIndex = word.indexOf(c, valIndex);
                if (valIndex == -1)
                    break;

                char preCharac = word.charAt(valIndex - 1);
                int fromIndex = -1;
                int nTimes = -1;
                // Counts the occurrences of the preceding char up to the mark. For はは、 the mark is
                // at 2 and preCharac is は; fromIndex moves to 0 (nTimes 0) and then to 1 (nTimes
                // 1), so the mark follows occurrence 1.
                while (fromIndex < (valIndex - 1)) {
                    fromIndex = word.indexOf(preCharac, fromIndex + 1);
                    nTimes += 1;
                }
                positionCharObjects.add(new PositionCharObject(c, nTimes, preCharac));

                // Only the first occurrence is removed. The next indexOf resumes from the removed
                // mark's old position, which now holds the following char.
                word = word.replaceFirst(sym, "");
            }

            // Bỏ các dấu đó trong reading
            reading = reading.replace(sym, "");
        }

        // Kiểm tra xem trong câu có chứa kanji không
        int kanjiIndex = -1;
        // isKanji also counts ASCII digits and most of the JAPANESE_STYLE range, so a word made
        // only of digits still reaches the ruby path.
        for (int i = 0; i < word.length(); i++) {
            if (StringHelper.isKanji(word.charAt(i))) {
                kanjiIndex = i;
                break;
            }
        }
        if (kanjiIndex == -1) {
            return originalWord;
        }

        // An empty reading puts the whole original word, punctuation included, into one ruby
        // element with an empty rt.
        if (reading == null || reading.isEmpty()) {
            return String.format(Locale.getDefault(), tagRuby, originalWord, "");
        }
        try {
            // Mark position kanji
            StringBuilder prefix;
            StringBuilder kajiStr;
            StringBuilder readingSb;

            // Leading kana before the first kanji is emitted with no reading. The same number of
            // characters, spaces ignored, is cut off the front of the reading: お茶 with おちゃ emits お
            // and leaves ちゃ for the kanji part.
            if (kanjiIndex > 0) {
                String s = word.substring(0, kanjiIndex);
                furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, s, ""));

                kajiStr = new StringBuilder(word.substring(kanjiIndex));

                String rubySpaceRemoved = reading.replace(" ", "");
                int len = s.replace(" ", "").length();
                s = rubySpaceRemoved.substring(len);

                readingSb = new StringBuilder(s);
            } else {
                kajiStr = new StringBuilder(word);

                String rubySpaceRemoved = reading.replace(" ", "");
                readingSb = new StringBuilder(rubySpaceRemoved);
            }

            // Xoá space của từ Kanji
            for (int i = 0; i < (kajiStr.length() - 2); i++) {
                if (isKanji(kajiStr.charAt(i)) && kajiStr.charAt(i + 1) == ' ' && (isKanji(kajiStr.charAt(i + 2)) || kajiStr.charAt(i + 2) == ' ')) {
                    String s = kajiStr.substring(0, i + 1) + kajiStr.substring(i + 2);
                    kajiStr = new StringBuilder(s);
                }
            }

            // Records every index where the char type switches, starting with a kanji run; kajiStr
            // begins with a kanji, so entry 0 is always 0. Even entries start kanji runs and odd
            // entries start kana runs: 食べ物 gives [0, 1, 2].
            boolean lastWasKanji = true;
            for (int i = 0; i < kajiStr.length(); i++) {
                if (isKanji(kajiStr.charAt(i)) == lastWasKanji) {
                    kanjiPos.add(i);
                    lastWasKanji = !lastWasKanji;
                }
            }

            // One entry means kajiStr is a single kanji run, so the whole remaining reading
            // belongs to it. The reading is emptied when it equals the run text.
            if (kanjiPos.size() == 1) {
                furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, kajiStr, kajiStr.toString().trim().equals(readingSb.toString()) ? "" : readingSb.toString()));
            } else {
                // Walks the run starts in pairs. One branch handles a kanji run followed by
                // trailing kana and another a final kanji run with no kana after it. The third
                // handles a kanji and kana pair with more runs to follow, and it consumes the
                // reading it used.
                for(int i = 0; i < kanjiPos.size(); i += 2) {
                    String kanji;
                    // Kanji run followed by kana to the end of the word. The kanji reading is
                    // whatever precedes the first match of that kana in the reading: 見る with みる
                    // finds る at 1, so the reading is み.
                    if((i + 1) == (kanjiPos.size() - 1)) {
                        String okurigana = kajiStr.substring(kanjiPos.get(i + 1));
                        String readingStr = readingSb.toString();
                        int len = readingStr.indexOf(okurigana.replace(" ", ""));
                        if (len > 0) {
                            prefix = new StringBuilder(readingStr.substring(0, len));
                        } else {
                            // Second attempt with わ mapped to は. Both letters are single chars, so
                            // an index found here is also valid in the unmodified reading used for
                            // the substring.
                            len = readingStr.replace("わ", "は").indexOf(okurigana.replace(" ", ""));
                            if (len > 0) {
                                prefix = new StringBuilder(readingStr.substring(0, len));
                            } else {
                                prefix = new StringBuilder();
                            }
                        }
                        furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, kanji = kajiStr.substring(kanjiPos.get(i), kanjiPos.get(i + 1)), kanji.trim().equals(prefix.toString().trim()) ? "" : prefix.toString()));
                        furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, okurigana, ""));
                    } else if (i == (kanjiPos.size() - 1)) {
                        String okurigana = kajiStr.substring(kanjiPos.get(i));
                        furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, okurigana, okurigana.trim().equals(readingSb.toString()) ? "" : readingSb.toString()));
                    } else {
                        // The two branches below differ only in whether i is 0. The kana search
                        // starts at kanji.length(), which assumes each kanji reads at least one
                        // kana. 食べ物 with たべもの finds べ at 1, so 食 gets た and もの is left for 物.
                        if (i == 0) {
                            kanji = kajiStr.substring(kanjiPos.get(i), kanjiPos.get(i + 1));
                            String okurigana = kajiStr.substring(kanjiPos.get(i + 1), kanjiPos.get(i + 2));
                            String readingStr = readingSb.toString();
                            // A match at 0 is treated as a miss, like -1, because an empty kanji
                            // reading cannot be right.
                            int len = readingStr.indexOf(okurigana.replace(" ", ""), kanji.length());
                            if (len > 0) {
                                prefix = new StringBuilder(readingStr.substring(0, len));
                            } else {
                                len = readingStr.replace("わ", "は").indexOf(okurigana.replace(" ", ""));
                                if (len > 0) {
                                    prefix = new StringBuilder(readingStr.substring(0, len));
                                } else {
                                    prefix = new StringBuilder();
                                    len = kanji.length();
                                }
                            }
                            furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, kanji, kanji.trim().equals(prefix.toString().trim()) ? "" : prefix.toString()));
                            furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, okurigana, ""));
                            // Drops the kanji reading and the kana run from the reading. When no
                            // match was found, len was set to kanji.length(), so one kana per
                            // kanji is assumed consumed.
                            readingSb = new StringBuilder(readingStr.substring(len + okurigana.replace(" ", "").trim().length()));
                        } else {
                            kanji = kajiStr.substring(kanjiPos.get(i), kanjiPos.get(i + 1));
                            String okurigana = kajiStr.substring(kanjiPos.get(i + 1), kanjiPos.get(i + 2));
                            String readingStr = readingSb.toString();
                            int len = readingStr.indexOf(okurigana.replace(" ", ""), kanji.length());
                            if (len > 0) {
                                prefix = new StringBuilder(readingStr.substring(0, len));
                            } else {
                                len = readingStr.replace("わ", "は").indexOf(okurigana.replace(" ", ""));
                                if (len > 0) {
                                    prefix = new StringBuilder(readingStr.substring(0, len));
                                } else {
                                    prefix = new StringBuilder();
                                    len = kanji.length();
                                }
                            }
                            furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, kanji, kanji.trim().equals(prefix.toString().trim()) ? "" : prefix.toString()));
                            furiganaHTML.append(String.format(Locale.getDefault(), tagRuby, okurigana, ""));
                            readingSb = new StringBuilder(readingStr.substring(len + okurigana.replace(" ", "").trim().length()));
                        }

                    }
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            // A reading shorter than the split expects makes a substring throw, and the plain
            // original word is returned.
            return originalWord;
        }

        String resultGen = furiganaHTML.toString();

        // Thêm lại những dấu đã loại bỏ
        if (!positionCharObjects.isEmpty()) {
            // For each recorded mark, the output is scanned for occurrences of its preceding char
            // and counted to the recorded occurrence. A char whose next tag is a closing rt is
            // inside a reading, so it is skipped and not counted.
            for (PositionCharObject positionCharObject : positionCharObjects) {
                int curPos = -1, nTimes = -1;
                while (nTimes < positionCharObject.getPos()) {
                    curPos = resultGen.indexOf(positionCharObject.getCharactPre(), curPos + 1);
                    if (curPos == -1)
                        break;

                    if (resultGen.indexOf('<', curPos) == resultGen
                        .indexOf("</rt>", curPos)){
                        curPos += 1;
                        continue;
                    }

                    nTimes += 1;
                    if (nTimes == positionCharObject.getPos()) {
                        // Nếu đây là 1 từ furigana
                        if (resultGen.indexOf("<rt>", curPos) > 0
                                && resultGen.indexOf("<rt>", curPos) == (curPos + 1)) {
                            // When the char is the base of a ruby element, the insertion point
                            // moves to the final > of the closing ruby tag (start index plus 6 of
                            // its 7 chars), so the mark lands after the element.
                            curPos = resultGen.indexOf("</ruby>", curPos) + 6;
                        }

                        // The mark is inserted followed by a space. Marks are reinserted in list
                        // order, all 、 before all 。.
                        resultGen = resultGen.substring(0, curPos + 1) + positionCharObject.getCharact() + " " + resultGen.substring(curPos + 1);
                        break;
                    }
                }
            }
        }

        return resultGen;
    }

    /**
     * Builds ruby HTML for a word from its kana reading, with per-character empty ruby elements
     * for text that needs no reading. An empty reading returns the word unchanged. Any
     * out-of-range substring during matching returns the word, including the substitutions made
     * below, with no markup.
     */
    public static String stringToFurigana(String word, String reading) {
        if (reading.isEmpty()) {
            return word;
        }

        // Middle dots are removed from both strings so that they do not break the positional match
        // between word and reading.
        if (word.contains("·")) {
            word = word.replace("·", "");
        }
        if (reading.contains("·")) {
            reading = reading.replace("·", "");
        }


        //region Check special numeric (数字)
        String number;
        String numberReading;
        int specialType;
        // isKanji treats ASCII digits as kanji, so a numeral would otherwise join a kanji run.
        // Each branch swaps one number string for its parenthesised kana in both word and reading.
        // That kana run then appears verbatim in both strings and anchors the split. Only the
        // first matching branch applies, and the number is restored at the end.
        if (word.contains("6") && !reading.contains("6") && reading.contains("ろく")) {
            number = "6";
            numberReading = "(ろく)";
            word = word.replace(number, numberReading);
            reading = reading.replace("ろく", numberReading);
            specialType = 1;
        } else if (word.contains("８") && !reading.contains("８") && reading.contains("はち")) {
            number = "８";
            numberReading = "(はち)";
            word = word.replace(number, numberReading);
            reading = reading.replace("はち", numberReading);
            specialType = 1;
        } else if (word.contains("７") && !reading.contains("７") && reading.contains("しち")) {
            number = "７";
            numberReading = "(しち)";
            word = word.replace(number, numberReading);
            reading = reading.replace("しち", numberReading);
            specialType = 1;
        } else if (word.contains("２回") && !reading.contains("２回") && reading.contains("にかい")) {
            number = "２回";
            numberReading = "(にかい)";
            word = word.replace(number, numberReading);
            reading = reading.replace("にかい", numberReading);
            specialType = 2;
        } else {
            number = "";
            numberReading = "";
            specialType = 0;
        }

        //endregion

        //region Create word have furigana
        ArrayList<Integer> kanjiPos = new ArrayList<>();
        StringBuilder furiganaHTML = new StringBuilder();
        int index = 0, kanjiIndex = -1;
        //get index of word in japanese
        for (int i = 0; i < word.length(); i++) {
            if (isKanji(word.charAt(i))) {
                kanjiIndex = i;
                break;
            }
        }
        // if not contain kanji return normal text
        if (kanjiIndex == -1) {
            // No kanji remains after the swap. Type 1 puts back the bare number; type 2 wraps it
            // in ruby with the kana, once the parentheses are stripped by substring(1, length -
            // 1).
            switch (specialType) {
                case 1:
                    return word.replace(numberReading, number);
                case 2:
                    return word.replace(numberReading, String.format(Locale.getDefault(), tagRuby, number, numberReading.substring(1, numberReading.length() - 1)));
                default:
                    return word;
            }
        }
        try {
            //Mark position kanji
            StringBuilder prefix;
            StringBuilder kajiStr;
            StringBuilder readingSb;
            if (kanjiIndex > 0) {
                String prefixWord = word.substring(index, kanjiIndex);
                // Leading kana is trimmed and split into one empty ruby per character. The reading
                // is shortened by the prefix length counted without spaces.
                furiganaHTML.append(appendTagRuby(prefixWord.trim()));
                kajiStr = new StringBuilder(word.substring(kanjiIndex));

                String readingRest = reading.replace(" ", "").substring(prefixWord.replace(" ", "").length());
                readingSb = new StringBuilder(readingRest);
            } else {
                kajiStr = new StringBuilder(word);
                readingSb = new StringBuilder(reading.replace(" ", ""));
            }
            // When the word ends in 。 and the reading does not, 。 is added to the reading so the
            // trailing run can still be found. 食べる。 with たべる then finds べる。 at 1, and 食 gets た
            // instead of an empty reading.
            if(kajiStr.toString().endsWith("。") && !reading.endsWith("。")){
                readingSb.append("。");
            }

            //xoá space của từ kanji
            for (int i = 0; i < (kajiStr.length() - 2); i++) {
                if (isKanji(kajiStr.charAt(i)) && kajiStr.charAt(i + 1) == ' ' && (isKanji(kajiStr.charAt(i + 2)) || kajiStr.charAt(i + 2) == ' ')) {
                    String s = kajiStr.substring(0, i + 1) + kajiStr.substring(i + 2);
                    kajiStr = new StringBuilder(s);
                }
            }
            // Same run marking as in stringToFuriganaAdvance: even entries start kanji runs and
            // odd entries start kana runs, beginning at 0.
            boolean lastWasKanji = true;
            for (int i = 0; i < kajiStr.length(); i++) {
                if (isKanji(kajiStr.charAt(i)) == lastWasKanji) {
                    kanjiPos.add(i);
                    lastWasKanji = !lastWasKanji;
                }
            }
            // A single kanji run whose text equals the reading is split into per-character empty
            // rubies; otherwise the run is wrapped with the whole reading.
            if (kanjiPos.size() == 1) {
                //if only one kanji
                furiganaHTML.append(
                    kajiStr.toString().trim().equals(readingSb.toString())
                        ? appendTagRuby(kajiStr.toString())
                        : String.format(Locale.getDefault(), tagRuby, kajiStr, readingSb));
            } else {
                //if many kanji in japanese
                for (int i = 0; i < kanjiPos.size(); i += 2) {
                    String kanji;
                    // Kanji run followed by trailing kana. Unlike the middle case, a later repeat
                    // of the kana in the reading wins.
                    if (i + 1 == kanjiPos.size() - 1) {
                        kanji = kajiStr.substring(kanjiPos.get(i), kanjiPos.get(i + 1));
                        String okurigana = kajiStr.substring(kanjiPos.get(i + 1));
                        String readingStr = readingSb.toString();
                        int len = readingStr.indexOf(okurigana.replace(" ", ""), kanji.length());
                        // When the kana occurs again after the first match, that later match is
                        // used. 可愛い with かわいい first finds い at 2, then again at 3, so 可愛 gets かわい
                        // and the final い stays plain.
                        int len0 = readingStr.indexOf(okurigana.replace(" ", ""), len + 1);
                        if (len0 > 0 && kanji.length() <= readingStr.substring(0, len).length()) {
                            len = readingStr.indexOf(okurigana.replace(" ", ""), len + 1);
                        }
                        if (len > 0) {
                            prefix = new StringBuilder(readingStr.substring(0, len));
                        } else {
                            // Fallback with わ read as は, which keeps the same indices. Failing
                            // both searches leaves the kanji without a reading.
                            len = readingStr.replace("わ", "は").indexOf(okurigana.replace(" ", ""));
                            if (len > 0) {
                                prefix = new StringBuilder(readingStr.substring(0, len));
                            } else {
                                prefix = new StringBuilder();
                            }
                        }
                        furiganaHTML.append(kanji.trim().equals(prefix.toString().trim()) ? appendTagRuby(kanji) : String.format(Locale.getDefault(), tagRuby, kanji, prefix));
                        furiganaHTML.append(appendTagRuby(okurigana));
                    } else if(i == kanjiPos.size() - 1) {
                        String okurigana = kajiStr.substring(kanjiPos.get(i));
                        furiganaHTML.append(okurigana.trim().equals(readingSb.toString())
                            ? appendTagRuby(okurigana)
                            : String.format(Locale.getDefault(), tagRuby, okurigana, readingSb));
                    } else {
                        // Kanji and kana pair followed by more runs. The reading up to the kana
                        // match belongs to the kanji, and that reading plus the kana is consumed
                        // before the next pair.
                        kanji = kajiStr.substring(kanjiPos.get(i), kanjiPos.get(i + 1));
                        String okurigana = kajiStr.substring(kanjiPos.get(i + 1), kanjiPos.get(i + 2));
                        String readingStr = readingSb.toString();
                        int len = readingStr.indexOf(okurigana.replace(" ", ""), kanji.length());
                        if (len > 0) {
                            prefix = new StringBuilder(readingStr.substring(0, len));
                        } else {
                            len = readingStr.replace("わ", "は").indexOf(okurigana.replace(" ", ""));
                            if (len > 0) {
                                prefix = new StringBuilder(readingStr.substring(0, len));
                            } else {
                                prefix = new StringBuilder();
                                len = kanji.length();
                            }
                        }
                        furiganaHTML.append(kanji.trim().equals(prefix.toString().trim()) ? appendTagRuby(kanji) : String.format(Locale.getDefault(), tagRuby, kanji, prefix));
                        furiganaHTML.append(appendTagRuby(okurigana));
                        readingSb = new StringBuilder(readingStr.substring(len + okurigana.replace(" ", "").trim().length()));
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            return word;
        }
        //endregion
        //region replace japanese have furigana
        switch (specialType) {
            // Type 1 replaces both the raw parenthesised kana and its per-character ruby form.
            // Kana outside a kanji run was split by appendTagRuby, so the raw text no longer
            // appears there contiguously.
            case 1:
                return furiganaHTML.toString().replace(numberReading, number).replace(appendTagRuby(numberReading), appendTagRuby(number));
            case 2:
                String fu = String.format(Locale.getDefault(), tagRuby, number, numberReading.substring(1, numberReading.length() - 1));
                return furiganaHTML.toString().replace(numberReading, fu).replace(appendTagRuby(numberReading), fu);
            default:
                return furiganaHTML.toString();
        }
        //endregion
    }

    /**
     * Wraps every UTF-16 char in its own ruby element with an empty reading. "ab" becomes two ruby
     * elements, and an empty string gives an empty result.
     */
    private static String appendTagRuby(String word) {
        StringBuilder builder = new StringBuilder();
        int length = word.length();
        for (int i = 0; i < length; i++) {
            builder.append(String.format(Locale.getDefault(), tagRuby, String.valueOf(word.charAt(i)), ""));
        }
        return builder.toString();
    }

    /**
     * Returns a hiragana reading. The fixed map is checked first. Otherwise the tagger's first
     * reading replaces the caller's reading, but only when the word analyses to exactly one token.
     * A word split into several tokens, or a failed analysis, keeps the passed reading.
     */
    public static String convertKanjiToHira(String word, String reading) {
        if (hiraVocabFixList.containsKey(word))
            return hiraVocabFixList.get(word);

        // The tagger and the converter are shared statics created on first use and reused by every
        // later call.
        if (tagger == null)
            tagger = SenFactory.getStringTagger(null);

        if (wanaKanaJava == null)
            wanaKanaJava = new WanaKanaJava(false);

        List<Token> result = new ArrayList<>();

        try {
            // An IOException is only printed. The token list stays empty, and the method falls
            // through to converting the caller's reading.
            tagger.analyze(word, result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (result.size() == 1) {
            if (result.get(0).getMorpheme() != null
                && result.get(0).getMorpheme().getReadings() != null
                && !result.get(0).getMorpheme().getReadings().isEmpty()) {

                reading = result.get(0).getMorpheme().getReadings().get(0);
            }
        }
        // Readings that are not already hiragana are converted, so a tagger reading in another
        // kana script comes back as hiragana.
        if (!wanaKanaJava.isHiragana(reading))
            return wanaKanaJava.toHiragana(reading);

        return reading;
    }

    /**
     * Normalises a search query to a dictionary base form. Romaji is turned into kana first. Text
     * not found in the dictionary is then fully deconjugated, and the original query is returned
     * for blank input.
     */
    public static String convertWordQuery(String query, Context context) {
        String result;
        // The verb table is initialised on every call, before any deconjugation.
        VerbConjugator.initVerbTable();
        WanaKanaJava converter = new WanaKanaJava(false);
        if (converter.isRomaji(query))
            result = converter.toKana(query);
        else
            result = query;
        // An all-whitespace query sets result to null, so the final line returns the query exactly
        // as given.
        if (!query.replaceAll("\\s+", "").equals("")) {
            if (!JapaneseDeconjugator.isInDictionary(context, result)) {
                String tbBaseForm = JapaneseDeconjugator.deconjugateFully(context, result);
                if (!tbBaseForm.equals(result)) {
                    result = tbBaseForm;
                }
            }
        } else {
            result = null;
        }
        return (result == null) ? query : result;
    }

    public static boolean isHira(char c) {
        return HIRAGANA_START <= c
            && c <= HIRAGANA_END;
    }

    /**
     * Includes the separate phonetic-extension range as well as the main katakana range.
     */
    public static boolean isKatakana(char c) {
        return KATAKANA_START <= c
            && c <= KATAKANA_END ||
            KATAKANA_PHONETIC_START <= c && c <= KATAKANA_PHONETIC_END;
    }

    /**
     * Also true for the JAPANESE_STYLE range minus the five listed char values. The ASCII digit
     * clause lies outside the exclusion parentheses, so '0' to '9' always count as kanji here.
     */
    public static boolean isKanji(char c) {
        return (c != 0x3001
            && c != 0x300C
            && c != 0x300D
            && c != 0x3002
            && c != 0x3000
            && (KANJI_START <= c && c <= KANJI_END
            || RARE_KANJI_START <= c && c <= RARE_KANJI_END
            || JAPANESE_STYLE_START <= c && c <= JAPANESE_STYLE_END))
            || 0x30 <= c && c <= 0x39;
    }

    /**
     * Accepts katakana but not ASCII digits, and excludes one more listed value than isKanji does.
     */
    public static boolean isKanjiWithKata(char c) {
        return (c != 0x30FB
            && c != 0x3001
            && c != 0x300C
            && c != 0x300D
            && c != 0x3002
            && c != 0x3000
            && (KANJI_START <= c && c <= KANJI_END
            || RARE_KANJI_START <= c && c <= RARE_KANJI_END
            || JAPANESE_STYLE_START <= c && c <= JAPANESE_STYLE_END
            || KATAKANA_START <= c && c <= KATAKANA_END
            || KATAKANA_PHONETIC_START <= c && c <= KATAKANA_PHONETIC_END));
    }

    /**
     * Ideograph ranges only, plus one listed value, with no digits and no JAPANESE_STYLE range.
     */
    public static boolean isKanji_Char(char c) {
        return c == 0x3005
            || KANJI_START <= c && c <= KANJI_END
            || RARE_KANJI_START <= c && c <= RARE_KANJI_END;
    }

    public static boolean isHiragana(char c) {
        return HIRAGANA_START <= c && c <= HIRAGANA_END;
    }

    /**
     * Convert a time string (HH:mm:ss or mm:ss) to milliseconds
     *
     * @param hmStr - String convert
     * @return int - total milliseconds
     */
    public static int ConvertStringToMillis(String hmStr) {
        // -1 marks input that is null, empty, has no colon, or splits into neither two nor three
        // parts.
        int msTotal = -1;

        if (hmStr != null && hmStr.length() > 0 && hmStr.contains(":")) {

            // Each field is parsed on its own; a field that does not parse adds 0 and leaves the
            // others in the total. 01:02:03,5 gives 3600000 + 120000 + 3500 = 3723500.
            List<String> hms = Arrays.asList(hmStr.split(":"));
            if (hms.size() == 3) {
                int h, m;
                double s;
                msTotal = 0;
                try {
                    h = Integer.parseInt(hms.get(0)) * 60 * 60 * 1000;
                    msTotal += h;
                } catch (NumberFormatException nfe) {

                }
                try {
                    m = Integer.parseInt(hms.get(1)) * 60 * 1000;
                    msTotal += m;
                } catch (NumberFormatException nfe) {

                }
                try {
                    // A comma is accepted as the decimal separator, and anything after the first
                    // space is dropped. The sum is truncated to int after adding the fractional
                    // milliseconds.
                    String sStr = hms.get(2).replace(',', '.');
                    if (sStr.contains(" ")) {
                        sStr = sStr.substring(0, sStr.indexOf(" "));
                    }
                    s = Double.parseDouble(sStr) * 1000;
                    msTotal = (int) (msTotal + s);
                } catch (NumberFormatException nfe) {

                }
            } else if (hms.size() == 2) {
                int m;
                double s;
                // Minutes and seconds only: 2:05 gives 120000 + 5000 = 125000.
                msTotal = 0;
                try {
                    m = Integer.parseInt(hms.get(0)) * 60 * 1000;
                    msTotal += m;
                } catch (NumberFormatException nfe) {

                }
                try {
                    String sStr = hms.get(1).replace(',', '.');
                    if (sStr.contains(" ")) {
                        sStr = sStr.substring(0, sStr.indexOf(" "));
                    }
                    s = Double.parseDouble(sStr) * 1000;
                    msTotal = (int) (msTotal + s);
                } catch (NumberFormatException nfe) {

                }
            }
        }

        return msTotal;
    }

    //region Change furigana method
    public static String enableFurigana(String usfifi) {
        // Entries are tab-separated and their fields space-separated. One or two fields keep the
        // first; exactly three become {first;third}; more than three are dropped. 日本 x にほん
        // followed by a tab and です gives {日本;にほん}です.
        StringBuilder kanji = new StringBuilder();
        for (String meaning : usfifi.split("\t")) {
            String[] parts = meaning.split(" ");
            if (parts.length <= 2)
                kanji.append(parts[0]);
            else if (parts.length == 3) {
                String docong_kanji = parts[0];
                String furigana = parts[2];
                kanji.append("{").append(docong_kanji).append(";").append(furigana).append("}");
            }

        }
        return kanji.toString();
    }

    /**
     * Keeps only the first space-separated field of each tab-separated entry and joins them with
     * no separator.
     */
    public static String disableFurigana(String usfifi) {
        StringBuilder kanji = new StringBuilder();
        for (String w : usfifi.split("\t")) {
            kanji.append(w.split(" ")[0]);
        }
        return kanji.toString();
    }

    /**
     * Rewrites ruby markup to {base;reading} before Html.fromHtml strips the remaining tags.
     * <ruby>見<rt>み</rt></ruby>る becomes {見;み}る, and an empty rt gives {見;}.
     */
    public static String htlm2Furigana(String html) {
        return Html.fromHtml(html.replaceAll("<ruby>", "{").replaceAll("<rt>", ";").replaceAll("</rt></ruby>", "}")).toString();
    }

    /**
     * Removes the ruby tags, and rt elements whose content is letters, digits, underscores or
     * hyphens together with that content. Html.fromHtml then drops the other markup and decodes
     * entities.
     */
    public static String html2String(String html) {
        return Html.fromHtml(html.replaceAll("/</?span[^>]*>/g", "").replaceAll("<ruby>", "").replaceAll("</ruby>", "").replaceAll("<rt>[\\w\\p{L}-]+</rt>", "")).toString();
    }

    /**
     * Returns "undefined" unless an id is found. With a query string, the value of the last v
     * parameter wins. Without one, an embed or short-link path yields the text after its last
     * slash. A malformed URL is only printed.
     */
    public static String extractYoutubeId(String url)  {
        String youtubeId = "undefined";
        try {
            URL result = new URL(url);
            String query = result.getQuery();
            if (query != null) {
                String[] param = query.split("&");
                for (String row : param) {
                    String[] param1 = row.split("=");
                    if (param1[0].equals("v")) {
                        youtubeId = param1[1];
                    }
                }
            } else if (url.contains("embed") && url.contains("/")){
                youtubeId = url.substring(url.lastIndexOf("/") + 1);
            } else if (url.contains("youtu.be") && url.contains("/") && url.lastIndexOf("/") < url.length()){
                youtubeId = url.substring(url.lastIndexOf("/") + 1);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return youtubeId;
    }

    /**
     * Folds the char codes in base ten and prints the int in hex. "12" gives 49 and then 49 × 10 +
     * 50 = 540, which is "21c". Longer strings wrap around int overflow.
     */
    public static String stringToHex(String display) {
        int result = 0;
        String nums = display;
        for (int i = 0; i < nums.length(); i++) {
            result = (result * 10) + nums.charAt(i);
        }

        return Integer.toHexString(result);
    }

    /**
     * Lines are concatenated without newlines, so line breaks in the asset are lost. A null
     * context or asset manager gives an empty string, not an exception.
     */
    public static String getStringFromAsset(Context context, String filename) throws IOException {
        if (context != null && context.getAssets() != null) {
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getAssets().open(filename);
            BufferedReader in =
                new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;

            while ((str = in.readLine()) != null) {
                buf.append(str);
            }

            in.close();
            return buf.toString();
        }
        return "";
    }

    /**
     * Wraps Japanese words of an HTML sentence in dictionary-link anchors, with ruby readings when
     * isTransFurigana is set. Tokenising runs on a tag-free copy and rewrites are applied to
     * content. higligh picks between the two link colours. An IOException or OutOfMemoryError
     * returns the input unchanged.
     */
    public static String getHtmlFuriganaSentence(String content, boolean higligh, boolean isTransFurigana, boolean isRemoveSudachiHtml) {
        if (content == null) {
            return "";
        }
        String original = content;
        // Xoá các thẻ trả lời khỏi đoạn dùng để phân tích
        String source = content;
        // Only the analysed copy loses the questionMulti paragraphs; content keeps them. Their
        // words are never tokenised, though linking another word still rewrites any matching text
        // inside them.
        if (isRemoveSudachiHtml) {
            source = content.replaceAll("<p class='questionMulti'>.*?</p>", "");
        }
        // Thu thập các từ Nhật đã xử lý
        String hexText = "", jpword = "";

        // Fixed words present in the analysed text are linked first as wholes so that the tagger
        // cannot split them.
        List<String> fixOriginal = new ArrayList<>();
        for (String s : vocabFixList)
            if (source.contains(s))
                fixOriginal.add(s);

        try {
            // Reading list
            List<Token> readingList = new ArrayList<>();
            // Reading text and all tags are removed so that the tagger sees only the visible
            // sentence.
            String katakana = source
                .replaceAll("<rt>.*?</rt>", "")
                .replaceAll("<.*?>", "");
            // render sentence to list word separated
            StringTagger Tagger = SenFactory.getStringTagger(null);
            Tagger.analyze(katakana, readingList);
            WanaKanaJava wanaKanaJava = new WanaKanaJava(true);
            String wordUnderline = null;
            String pattern = "<u>.*?</u>";
            Pattern p = Pattern.compile(pattern);
            // Only the first underlined span is used. It is excluded from per-token linking and is
            // linked once at the end.
            Matcher m = p.matcher(source);
            if (m.find()) {
                wordUnderline = m.group();
            } else {
                wordUnderline = "";
            }
            if (!fixOriginal.isEmpty()) {
                for (String old : fixOriginal) {
                    if (!wordUnderline.isEmpty() && old.equals(wordUnderline.replaceAll("<.*?>", ""))) {
                        continue;
                    } else {
                        String linkHigligh;
                        if (higligh) {
                            linkHigligh = "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>";
                        } else {
                            linkHigligh = "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>";
                        }
                        // replaceAll rewrites every occurrence in content, not only the first.
                        content = content.replaceAll(old, linkHigligh + old + "</a>");
                    }
                    // hexText accumulates handled words. Later tokens are skipped by a substring
                    // test, so any token contained in an already handled word is not linked again.
                    hexText += old;
                }
            }
            // Each token is examined once. Its first kanji or katakana char decides whether it is
            // linked, and the token is then recorded as handled whether or not it was linked.
            for (final Token token : readingList) {
                jpword = token.getSurface();
                if (jpword == null || jpword.isEmpty()) {
                    continue;
                }
                if (!hexText.contains(jpword) && !jpword.equals("明")) {
                    for (int i = 0; i < jpword.length(); i++) {
                        if (isKanjiWithKata(jpword.charAt(i))) {
                            if ((wordUnderline.isEmpty() || !wordUnderline.contains(jpword)) && stringContainsJapaneseText(jpword)) {
                                String linkHigligh;
                                if (higligh) {
                                    linkHigligh = "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>";
                                } else {
                                    linkHigligh = "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>";
                                }

                                // A reading is attached only when the tagger supplies one that
                                // still differs from the surface after conversion to hiragana;
                                // otherwise the token is linked without ruby.
                                if (isTransFurigana) {
                                    if (token.getMorpheme() != null && token.getMorpheme().getReadings() != null && !token.getMorpheme().getReadings().isEmpty()) {
                                        String furigana = token.getMorpheme().getReadings().get(0);
                                        if (furigana != null) {
                                            furigana = wanaKanaJava.toHiragana(furigana);
                                            if (furigana == null || furigana.equals(jpword)) {
                                                if (isKanji(jpword) || isKatakana(jpword)) {
                                                    content = content.replaceAll(jpword, linkHigligh + jpword + "</a>");
                                                }
                                            } else {
                                                if (isKanji(jpword) || isKatakana(jpword)) {
                                                    String temp = linkHigligh + "<ruby>" + jpword + "<rt>" + furigana + "</rt></ruby>" + "</a>";
                                                    content = content.replaceAll(jpword, temp);
                                                } else {
                                                    String temp = "<ruby>" + jpword + "<rt>" + furigana + "</rt></ruby>";
                                                    content = content.replaceAll(jpword, temp);
                                                }

                                            }


                                        } else if (isKanji(jpword) || isKatakana(jpword)) {
                                            if (higligh) {
                                                content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>" + jpword + "</a>");
                                            } else content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + jpword + "</a>");
                                        }
                                    } else if (isKanji(jpword) || isKatakana(jpword)) {
                                        if (higligh) {
                                            content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>" + jpword + "</a>");
                                        } else content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + jpword + "</a>");
                                    }
                                } else if (isKanji(jpword) || isKatakana(jpword)) {
                                    if (higligh) {
                                        content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>" + jpword + "</a>");
                                    } else content = content.replaceAll(jpword, "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + jpword + "</a>");
                                }
                            }
                            // Recorded after the first qualifying char, even when the underline or
                            // Japanese-text test skipped the linking, so the same surface is never
                            // processed twice.
                            hexText += jpword;
                            break;
                        }
                    }
                }
            }

            // Chèn link từ gạch chân
            if (!wordUnderline.isEmpty()) {
                // The underlined word is linked with a literal replace, and only when it holds
                // kanji or katakana.
                String underline = wordUnderline.replaceAll("<.*?>", "");
                if (isKanji(underline) || isKatakana(underline)) {
                    if (higligh) {
                        content = content.replace(underline, "<a href='javascript:void(0)' class='dicWin' style='color: #FFA000'>" + underline + "</a>");
                    } else content = content.replace(underline, "<a href='javascript:void(0)' class='dicWin' style='color: #387ef5'>" + underline + "</a>");

                }
            }

        } catch (IOException | OutOfMemoryError e) {
            // The trace is printed, and the original input, including the answer paragraphs, is
            // returned with no links.
            e.printStackTrace();
            return original;
        }
        return content;
    }

    /**
     * Words linked as wholes by getHtmlFuriganaSentence. Most of them also have fixed readings in
     * hiraVocabFixList.
     */
    private static List<String> getVocabFixList() {
        List<String> lst = new ArrayList<>();
        lst.add("四割引き");
        lst.add("一人");
        lst.add("1人");
        lst.add("二人");
        lst.add("2人");
        lst.add("十個");
        lst.add("二日目");
        lst.add("人々");
        lst.add("数億円");
        lst.add("募集");
        return lst;
    }

    /**
     * Exact-match readings that bypass the tagger in convertKanjiToHira.
     */
    private static Map<String, String> getHiraVocabFixList() {
        Map<String, String> lst = new HashMap<>();
        // Đoán sang dạng hiragana cho list fix
        lst.put("四割引き", "よんわりびき");
        lst.put("一人", "ひとり");
        lst.put("1人", "ひとり");
        lst.put("二人", "ふたり");
        lst.put("2人", "ふたり");
        lst.put("十個", "じゅうこ");
        lst.put("二日目", "ふつかめ");
        lst.put("人々", "ひとびと");
        lst.put("数億円", "すうおくえん");
        lst.put("通って", "かよって");
        return lst;
    }
    //endregion

    public static boolean isKanji(String str) {
        // True when any char qualifies under isKanji(char), so a lone ASCII digit is enough; null
        // gives false.
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; i++) {
                if (isKanji(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any single kanji, hiragana or katakana char suffices. Because isKanji accepts ASCII digits,
     * a string like 7 counts as Japanese text.
     */
    public static boolean stringContainsJapaneseText(String str) {
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; i++) {
                if (isKanji(str.charAt(i))
                    || isHiragana(str.charAt(i))
                    || isKatakana(str.charAt(i))
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any char is katakana, including the phonetic extension; null gives false.
     */
    public static boolean isKatakana(String str) {
        if (str != null) {
            int len = str.length();
            for (int i = 0; i < len; i++) {
                if (isKatakana(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ASCII digits count as non-Japanese here, unlike in isKanji, because isKanjiWithKata excludes
     * them.
     */
    public static boolean isNotCharJapanese(char c) {
        return !isHira(c) && !StringHelper.isKanjiWithKata(c);
    }
}
