/*
 * Maps a conjugated Japanese surface string back toward a dictionary form by stripping known
 * endings and checking candidates against a bundled word list. deconjugateOnce takes one step: it
 * tries masu endings first, then desu endings, then the longest suffix that is a key in
 * irregularForms, and it consults isInDictionary for some candidates. deconjugateFully repeats
 * that step until a candidate is in the dictionary or a step changes nothing. The shared static
 * tables feed these steps: only rows 0 and 1 of conjugationEndings are read, and irregularForms
 * and nonVerbEndings start empty and are only read in this class.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;

import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import svg.util.SvgUtils;

/*
 * Deconjugator for Japanese verbs: turns conjugated forms back into dictionary forms.
 */
public abstract class JapaneseDeconjugator {

    /**
     * Each row holds eleven ending slots for one conjugation group, with the same column order in
     * every row. An empty string or "-" marks a slot with no ending, and both are skipped when a
     * row is scanned. Row 0 holds the desu endings and row 1 the masu endings; these are the only
     * rows deconjugateOnce reads.
     */
    public static final ArrayList<ArrayList<String>> conjugationEndings = new ArrayList<>(
            Arrays.<ArrayList<String>> asList(
                    // Desu form:
                    new ArrayList<>(Arrays.asList("です", "でした", "じゃありません", "であり", "", "", "", "", "", "", "でしょう")),
                    // Masu Form:
                    new ArrayList<>(Arrays.asList("ます", "ました", "", "", "まして", "", "", "", "", "", "ましょう")),
                    // する:
                    new ArrayList<>(
                            Arrays.asList("する", "した", "しない", "し", "して", "", "される", "させる", "すれば", "しろ",
                                    "しよう")),
                    // 来る and きる:
                    new ArrayList<>(
                            Arrays.asList("来る", "きた", "こない", "き", "きて", "来られる", "来られる", "来させる", "くれば",
                                    "こい", "こよう")),
                    new ArrayList<>(
                            Arrays.asList("きる", "きた", "こない", "き", "きて", "きられる", "きられる", "きさせる", "くれば",
                                    "こい", "こよう")),
                    // Godan vs. Ichidan:
                    // v5u
                    new ArrayList<>(
                            Arrays.asList("う", "った", "わない", "い", "って", "える", "われる", "わせる", "えば", "え", "おう")),
                    // v5k
                    new ArrayList<>(
                            Arrays.asList("く", "いた", "かない", "き", "いて", "ける", "かれる", "かせる", "けば", "け", "こう")),
                    // v5g
                    new ArrayList<>(
                            Arrays.asList("ぐ", "いだ", "がない", "ぎ", "いで", "げる", "がれる", "がせる", "げば", "げ", "ごう")),
                    // v5s
                    new ArrayList<>(
                            Arrays.asList("す", "した", "さない", "し", "して", "せる", "される", "させる", "せば", "せ", "そう")),
                    // v5t
                    new ArrayList<>(
                            Arrays.asList("つ", "った", "たない", "ち", "って", "てる", "たれる", "たせる", "てば", "て", "とう")),
                    // v5n
                    new ArrayList<>(
                            Arrays.asList("ぬ", "んだ", "なない", "に", "んで", "ねる", "なれる", "なせる", "ねば", "ね", "のう")),
                    // v5b
                    new ArrayList<>(
                            Arrays.asList("ぶ", "んだ", "ばない", "び", "んで", "べる", "ばれる", "ばせる", "べば", "べ", "ぼう")),
                    // v5m
                    new ArrayList<>(
                            Arrays.asList("む", "んだ", "まない", "み", "んで", "める", "まれる", "ませる", "めば", "め", "もう")),
                    // v5r
                    new ArrayList<>(
                            Arrays.asList("る", "った", "らない", "り", "って", "れる", "られる", "らせる", "れば", "れ", "ろう")),
                    // v5r-i
                    new ArrayList<>(Arrays.asList("る", "った", "", "り", "って", "ありえる", "", "らせる", "れば", "れる", "ろう")),
                    // v5aru
                    new ArrayList<>(
                            Arrays.asList("る", "った", "らない", "い", "って", "りえる", "", "", "", "い", "")),
                    // Ichidan Verbs:
                    new ArrayList<>(
                            Arrays.asList("る", "た", "ない", "-", "て", "られる", "られる", "させる", "れば", "ろ", "よう"))));

    /**
     * Maps a surface ending to replacement endings, which are tried in list order. deconjugateOnce
     * clones a list before rewriting it, so the stored values stay unchanged.
     */
    public static final HashMap<String, ArrayList<String>> irregularForms = new HashMap<String, ArrayList<String>>();
    /**
     * Single characters that send a stem back through deconjugateOnce instead of getting る
     * appended. The stem is what is left after a masu ending is stripped.
     */
    public static final ArrayList<String> nonVerbEndings = new ArrayList<String>();

    @SuppressWarnings("unchecked")
    public static String deconjugateOnce(Context context, String surface) {
        if (surface.equals("")) {
            return surface;
        }
        int length = surface.length();
        // diff caps the irregular suffix search at four characters and is length - 1 for shorter
        // input. For example, length 3 gives diff 2, and a one-character surface gives 0 and is
        // returned unchanged.
        int diff = (length > 4 ? 4 : length - 1);
        if (diff == 0) {
            return surface;
        }
        // Masu endings
        for (int i = 0, entries = conjugationEndings.get(1).size(); i < entries; i++) {
            String ending = conjugationEndings.get(1).get(i);
            if (!ending.equals("") && !ending.equals("-")) {
                // Searching from length - ending.length() can match only at the very end, so this
                // is a suffix test. If the ending is longer than the surface, the start index goes
                // negative and indexOf treats it as 0, but no match is possible because the ending
                // cannot fit.
                int replace = surface.indexOf(ending, length - ending.length());
                if (replace != -1) {
                    // Checks whether し sits just before the matched ending, as in 勉強します. Such a
                    // word is resolved only through the dictionary; if neither 勉強する nor 勉強す is
                    // listed, the surface comes back unchanged.
                    int suru = surface.indexOf("\u3057".concat(ending), length - (ending.length() + 1));
                    if (suru != -1) {
                        // し + ending: try the する and す dictionary forms
                        String word = surface.replaceFirst("\u3057" + ending + "$", "");
                        String tmpwordSuru = SvgUtils.concatTwo(word, "\u3059\u308B");
                        String tmpwordS = SvgUtils.concatTwo(word, "\u3059");
                        if (isInDictionary(context, tmpwordSuru)) {
                            return tmpwordSuru;
                        }
                        if (isInDictionary(context, tmpwordS)) {
                            return tmpwordS;
                        }
                        return surface;
                    }
                    // Plain stem path: 食べます loses ます and gives 食べ, which then gets る appended as
                    // 食べる. A one-character stem, such as 見 from 見ます, skips the checks below and
                    // becomes 見る.
                    String word = surface.replaceFirst(ending.concat("$"), "").trim();
                    if (word.length() != 1) {
                        // Only an empty stem reaches this branch, and deconjugateOnce returns
                        // empty input at once, so the result is an empty string.
                        if (word.length() <= 0) {
                            return deconjugateOnce(context, word);
                        }
                        String lastChar = "" + word.charAt(word.length() - 1);
                        // A stem whose last character is in nonVerbEndings is deconjugated again
                        // rather than given る.
                        if (nonVerbEndings.contains(lastChar)) {
                            return deconjugateOnce(context, word);
                        }
                    }
                    return word.concat("る");
                }
            }
        }
        // Desu endings
        for (int i = 0, entries = conjugationEndings.get(0).size(); i < entries; i++) {
            String ending = conjugationEndings.get(0).get(i);
            // The first desu ending found at the end wins and is cut off, so 静かでした becomes 静か. No
            // dictionary check is made on this path.
            if (!ending.equals("") && !ending.equals("-")
                    && surface.indexOf(ending, length - ending.length()) != -1) {
                return surface.replaceFirst(ending.concat("$"), "");
            }
        }
        // Longest known irregular ending first
        String ending = null;
        ArrayList<String> altForms = null;
        // Tries suffixes from diff characters down to 0, so the longest key wins. At l = 0 the
        // candidate is the empty string, which matches only if irregularForms has that key.
        for (int l = diff; l >= 0; l--) {
            String candidate = surface.substring(length - l);
            ArrayList<String> forms = irregularForms.get(candidate);
            if ((forms != null) && (forms.size() != 0)) {
                ending = candidate;
                // The list is cloned because the loop below overwrites each entry with a full
                // candidate word. Without the clone, that would change the shared map value.
                altForms = (ArrayList<String>) forms.clone();
                break;
            }
        }
        if (altForms == null) {
            return surface;
        }
        // The ending is joined to $ unescaped, so it is read as a regex anchored at the end. Each
        // alternative replaces that suffix to form a whole candidate word.
        String ending1 = SvgUtils.concatTwo(ending, "$");
        for (int i = 0, entries = altForms.size(); i < entries; i++) {
            altForms.set(i, surface.replaceFirst(ending1, altForms.get(i)));
        }
        // Candidates are checked in list order, and the first dictionary hit is returned. With no
        // hit, the surface is returned unchanged.
        for (int i = 0, entries = altForms.size(); i < entries; i++) {
            if (isInDictionary(context, altForms.get(i))) {
                return altForms.get(i);
            }
        }
        return surface;
    }

    /**
     * Returns true for null. Otherwise it reports whether the word appears in the fastdict.txt
     * asset with a quote or whitespace character directly on each side, and it reads the whole
     * asset again on every call.
     */
    public static boolean isInDictionary(Context context, String word) {
        if (word != null) {
            // The word must stand between quotes or whitespace in the dictionary text
            String pre = "[\"\\s";
            // Pattern.quote makes the word match literally even if it contains regex characters.
            String mid = "](" + Pattern.quote(word) + ")[\"\\s";
            String post = "]";
            String filter = pre + mid + post;

            Pattern pat = Pattern.compile(filter);
            String dictionaryContents = "";

            try {
                dictionaryContents = StringHelper.getStringFromAsset(context, "fastdict.txt");
            } catch (IOException | OutOfMemoryError e) {
                // Unreadable dictionary: nothing matches
            }
            Matcher mat = pat.matcher(dictionaryContents);
            return mat.find();
        }

        return true;
    }

    // Deconjugates repeatedly until a dictionary word is found or nothing changes any more.
    public static String deconjugateFully(Context context, String word) {
        if (word.equals("")) {
            return word;
        }
        String previous = word;
        String result;
        boolean inDictionary;
        // Example: 勉強しました gives 勉強する in one pass when that word is listed, which ends the loop
        // with inDictionary true.
        while (true) {
            result = deconjugateOnce(context, previous);
            if (isInDictionary(context, result)) {
                inDictionary = true;
                break;
            }
            if (result.equals(previous)) {
                inDictionary = false;
                result = previous;
                break;
            }
            previous = result;
        }

        // When no step reached a dictionary word, the original input is returned rather than the
        // last intermediate result.
        if (!inDictionary && !isInDictionary(context, result)) {
            return word;
        } else {
            return result;
        }
    }
}
