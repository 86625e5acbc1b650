package com.belmevex.heyjapan.new_jlpt.utils;

import android.content.Context;

import com.belmevex.heyjapan.new_jlpt.model.explain.VerbObj;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The conjugation table of a dictionary word, as HandlerThreadVerbTable and the verb-table thread
 * handler (app.dispatch11.CallbackDispatcher) build it: a mean without a kind looks the word up in
 * the bundled conjugation.txt, a mean with kinds tries each kind in order. Null when no table is
 * found.
 */
public final class VerbTable {

    private VerbTable() {
    }

    public static List<VerbObj> getConjugationTableOfVerb(String word, String phonetic,
                                                          ArrayList<WordJSONObject.Mean> means, Context context) {
        ArrayList<VerbObj> verbConjugation = null;
        if (means == null) {
            return null;
        }
        // Only the first mean with an empty kind is used, and the loop ends after it whether or not
        // a table was built. A mean with kinds ends the loop only when one of its kinds yields a
        // table.
        meanLoop:
        for (WordJSONObject.Mean mean : means) {
            String kind = mean.getKind();
            if (kind == null || kind.isEmpty()) {
                // The asset is cached in VerbConjugator.lastType; a failed read stores "", which
                // counts as not loaded, so the next call tries again.
                if (VerbConjugator.lastType == null || VerbConjugator.lastType.isEmpty()) {
                    try {
                        VerbConjugator.lastType = StringHelper.getStringFromAsset(context, "conjugation.txt");
                    } catch (IOException e) {
                        VerbConjugator.lastType = "";
                        e.printStackTrace();
                    }
                }
                List<String> kindsItem = null;
                if (VerbConjugator.lastType != null) {
                    // First a quoted entry whose first token is the word, then one holding it as a
                    // later token.
                    Matcher matcher = Pattern.compile("(\"" + Pattern.quote(word) + "\\s+[^\"]*\")")
                            .matcher(VerbConjugator.lastType);
                    if (matcher.find()) {
                        kindsItem = new ArrayList<>(Arrays.asList(Pattern.compile(" ").split(matcher.group().replace("\"", ""))));
                    } else {
                        Matcher matcher1 = Pattern.compile("(\"[^\"]*\\s+" + Pattern.quote(word) + "\\s+[^\"]*\")")
                                .matcher(VerbConjugator.lastType);
                        if (matcher1.find()) {
                            kindsItem = new ArrayList<>(Arrays.asList(Pattern.compile(" ").split(matcher1.group().replace("\"", ""))));
                        }
                    }
                }
                if (kindsItem != null && !kindsItem.isEmpty()) {
                    // Three tokens pass all three to the conjugator; with two the word fills the
                    // middle argument; any other count leaves no table.
                    if (kindsItem.size() == 3) {
                        verbConjugation = VerbConjugator.conjugate(context, kindsItem.get(0), kindsItem.get(1), kindsItem.get(2).trim());
                    } else if (kindsItem.size() == 2) {
                        verbConjugation = VerbConjugator.conjugate(context, kindsItem.get(0), word, kindsItem.get(1).trim());
                    }
                }
                break;
            }
            // Comma-separated kinds are tried in order; the first non-null table ends both loops.
            List<String> kinds = new ArrayList<>();
            if (kind.contains(",")) {
                kinds.addAll(Arrays.asList(Pattern.compile(",").split(kind)));
            } else {
                kinds.add(kind);
            }
            for (String item : kinds) {
                ArrayList<VerbObj> table = VerbConjugator.conjugate(context, word, phonetic, item.trim());
                if (table != null) {
                    verbConjugation = table;
                    break meanLoop;
                }
            }
        }
        return verbConjugation;
    }
}
