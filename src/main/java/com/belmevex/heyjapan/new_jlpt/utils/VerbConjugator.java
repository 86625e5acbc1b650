/*
 * Builds a list of labelled conjugated forms for a Japanese verb from a table of ending rows keyed
 * by verb class. conjugate fills verbTable lazily through initVerbTable and takes the row named by
 * version, not by type. For each non-empty column it replaces the row's dictionary ending at the
 * end of spell with that column's ending, and it labels each result with a string resource. A few
 * entries are built in other ways: the headword, a negative fallback, a form conjugated twice and
 * a final form ending in な. It returns null when type is null or when version has no row.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;

import com.belmevex.heyjapan.new_jlpt.model.explain.VerbObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class VerbConjugator {
    /**
     * Each row has 11 columns: dictionary ending, past, negative, stem before ます ("-" means the
     * ending is dropped), te-form, potential, passive, causative, conditional, imperative and
     * volitional. An empty string means that form is not produced.
     */
    public static HashMap<String, String[]> verbTable;
    public static String lastType;

    public static ArrayList<VerbObj> conjugate(Context context, String spell, String type, String version) {
        ArrayList<VerbObj> arr = null;
        if (type != null) {
            if (verbTable == null)
                initVerbTable();

            String[] verb = null;
            // type only has to be non-null. Beyond that it is used for the headword display.
            if (verbTable.get(version) != null)
                verb = verbTable.get(version);
            if (verb != null) {
                // If the ending is missing, it is added to both spell and type, so "勉強" with vs
                // becomes "勉強する".
                if (!spell.contains(verb[0])) {
                    spell += verb[0];
                    type += verb[0];
                }
                arr = new ArrayList<>();
                // The headword is shown once when spell and type match, and as "spell/type" when
                // they differ.
                arr.add(new VerbObj(context.getString(2131954687),
                        spell.equals(type) ? spell : spell + "/" + type));

                // The $ anchor limits replacement to the final ending. With v5k, 書く and "く$" give
                // 書いた for the past column.
                Pattern pattern = Pattern.compile(verb[0] + "$");
                String form = pattern.matcher(spell).replaceAll(verb[1]);

                arr.add(new VerbObj(context.getString(2131954692), form));

                String label = context.getString(2131954693);
                // With no table entry, the negative is built from する or くる. If neither is present,
                // no negative entry is added.
                boolean hasNegative = true;
                // Only v5r-i leaves the negative empty. A spell such as ある contains neither する nor
                // くる, so it gets no negative entry.
                if (!verb[2].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[2]);
                } else {
                    if (spell.contains("する"))
                        form = spell.replace("する", "しない");
                    else if (spell.contains("くる"))
                        form = spell.replace("くる", "こない");
                    else
                        hasNegative = false;
                }
                if (hasNegative)
                    arr.add(new VerbObj(label, form));

                if (!verb[3].equals("")) {
                    // For v1, 食べる loses る and becomes 食べます. For v5k, 書く becomes 書き and then 書きます.
                    if (verb[3].equals("-"))
                        form = pattern.matcher(spell).replaceAll("") + "ます";
                    else
                        form = pattern.matcher(spell).replaceAll(verb[3]) + "ます";
                    label = context.getString(2131954694);
                }
                // Added even when verb[3] is empty, repeating the previous entry
                arr.add(new VerbObj(label, form));

                if (!verb[4].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[4]);
                    arr.add(new VerbObj(context.getString(2131954695), form));
                }
                if (!verb[5].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[5]);
                    arr.add(new VerbObj(context.getString(2131954696), form));
                }
                if (!verb[6].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[6]);
                    arr.add(new VerbObj(context.getString(2131954697), form));
                }
                if (!verb[7].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[7]);
                    arr.add(new VerbObj(context.getString(2131954698), form));
                }
                // Here form holds the causative from column 7, and the v5r passive column is
                // applied to it, so 書かせる becomes 書かせられる.
                if (!verb[6].equals("") && !verb[7].equals("")) {
                    if (verbTable == null)
                        initVerbTable();
                    String[] verbV5r = null;
                    if (verbTable.get("v5r") != null)
                        verbV5r = verbTable.get("v5r");
                    // Conjugates the previous form further, as a v5r verb
                    final Pattern pattern2 = Pattern.compile(verbV5r[0] + "$");
                    String combined = pattern2.matcher(form).replaceAll(verbV5r[6]);
                    arr.add(new VerbObj(context.getString(2131954699), combined));
                }
                if (!verb[8].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[8]);
                    arr.add(new VerbObj(context.getString(2131954688), form));
                }
                if (!verb[9].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[9]);
                    arr.add(new VerbObj(context.getString(2131954689), form));
                }
                if (!verb[10].equals("")) {
                    form = pattern.matcher(spell).replaceAll(verb[10]);
                    arr.add(new VerbObj(context.getString(2131954690), form));
                }
                // spell may already include an ending added above, so 書く becomes 書くな.
                spell += "な";
                arr.add(new VerbObj(context.getString(2131954691), spell));
            }
        }
        return arr;
    }

    /**
     * Fills the table only once. Each row must have all 11 columns, because conjugate reads
     * indices 0 through 10 without checking.
     */
    public static void initVerbTable() {
        if (verbTable == null) {
            verbTable = new HashMap<>();
            verbTable.put("vs", new String[]{"する", "した", "しない", "し", "して", "できる", "される", "させる", "すれば", "しろ", "しよう"});
            // The dictionary ending here is the kanji 来る, so a kana spelling does not match it,
            // and 来る is added to the end.
            verbTable.put("vk", new String[]{"来る", "きた", "こない", "き", "きて", "来られる", "来られる", "来させる", "くれば", "こい", "こよう"});
            verbTable.put("v5u", new String[]{"う", "った", "わない", "い", "って", "える", "われる", "わせる", "えば", "え", "おう"});
            verbTable.put("v5u-s", new String[]{"う", "うた", "わない", "い", "うて", "える", "われる", "わせる", "えば", "え", "おう"});
            verbTable.put("v5k", new String[]{"く", "いた", "かない", "き", "いて", "ける", "かれる", "かせる", "けば", "け", "こう"});
            verbTable.put("v5k-s", new String[]{"く", "った", "かない", "き", "って", "ける", "かれる", "かせる", "けば", "け", "こう"});
            verbTable.put("v5g", new String[]{"ぐ", "いだ", "がない", "ぎ", "いで", "げる", "がれる", "がせる", "げば", "げ", "ごう"});
            verbTable.put("v5s", new String[]{"す", "した", "さない", "し", "して", "せる", "される", "させる", "せば", "せ", "そう"});
            verbTable.put("v5t", new String[]{"つ", "った", "たない", "ち", "って", "てる", "たれる", "たせる", "てば", "て", "とう"});
            verbTable.put("v5n", new String[]{"ぬ", "んだ", "なない", "に", "んで", "ねる", "なれる", "なせる", "ねば", "ね", "のう"});
            verbTable.put("v5b", new String[]{"ぶ", "んだ", "ばない", "び", "んで", "べる", "ばれる", "ばせる", "べば", "べ", "ぼう"});
            verbTable.put("v5m", new String[]{"む", "んだ", "まない", "み", "んで", "める", "まれる", "ませる", "めば", "め", "もう"});
            verbTable.put("v5r", new String[]{"る", "った", "らない", "り", "って", "れる", "られる", "らせる", "れば", "れ", "ろう"});
            // Empty negative and passive columns make conjugate leave those entries out for this
            // class.
            verbTable.put("v5r-i", new String[]{"る", "った", "", "り", "って", "ありえる", "", "らせる", "れば", "れる", "ろう"});
            verbTable.put("v5aru", new String[]{"る", "った", "らない", "い", "って", "りえる", "", "", "", "い", ""});
            // The "-" stem is the case handled by the ます step in conjugate.
            verbTable.put("v1", new String[]{"る", "た", "ない", "-", "て", "られる", "られる", "させる", "れば", "ろ", "よう"});
        }
    }
}
