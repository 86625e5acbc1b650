/*
 * Handles words tapped and answers typed on exam question pages, caching the results and sending
 * them to the matching QuestionFragment. A tapped word is looked up in DataStore, parsed with
 * Gson, saved again and passed to updateVocab. If the word is not stored or will not parse, a
 * background auto-search is queued with an encoded key, and its JSON comes back through
 * onWordJsonReceived. A typed answer is stored through Utils.saveResultItem and then added as a
 * grammar tab. Before routing, the page index is checked against the adapter's fragment list and
 * the question index against that page's questionFragments; anything out of range is silently
 * ignored.
 */
package com.belmevex.heyjapan.activity.exam;

import android.database.sqlite.SQLiteException;

import androidx.fragment.app.Fragment;

import app.util6.DataStore;
import app.util6.Utils;

import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.ResultItem;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;


public final class AnswerResultListener implements ExamScoreListener {

    public final JLPTTestActivity activity;

    public AnswerResultListener(JLPTTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWordSelected(int position, int pos_ques, String word_select) {
        // A word that is not stored for this language goes straight to the auto-search below.
        if (DataStore.existsWord(word_select, activity.language)) {
            // Stays empty if the read throws SQLiteException; Gson returns null for empty input,
            // so that case also ends in the auto-search.
            String wordJson = "";
            try {
                wordJson = DataStore.getWordJson(word_select, activity.language);
            }
            catch (SQLiteException ignored){
            }

            WordJSONObject wordJSONObject = null;
            try {
                wordJSONObject = new Gson().fromJson(wordJson, WordJSONObject.class);
            }
            catch (JsonSyntaxException ignored){
            }
            if (wordJSONObject != null) {
                // The word is saved only once its JSON has parsed.
                DataStore.saveDataItem(new DataItem(word_select, wordJson), activity.language);
                // In this branch pos_ques is divided by 100000 to get the question index; for
                // example 300000 gives question 3.
                pos_ques /= 100000;
                if (position < activity.adapter.fragments.size()) {
                    Fragment d = activity.adapter.getFragment(position);
                    if (d instanceof JLPTTestOneFragment) {
                        JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).updateVocab(word_select, wordJSONObject);
                        }
                    }
                    else if (d instanceof JLPTTestTwoFragment) {
                        JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).updateVocab(word_select, wordJSONObject);
                        }
                    }
                    else if (d instanceof JLPTTestThreeFragment) {
                        JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).updateVocab(word_select, wordJSONObject);
                        }
                    }
                }
            }
            else {
                // The search key packs the undivided pos_ques and the page as pos_ques * 10 +
                // position; for example 300000 and page 2 give 3000002, which onWordJsonReceived
                // splits back apart.
                activity.handlerThreadSearchHelper.queueAutoSearch(pos_ques * 10 + position, word_select, activity.language);
            }
        }
        else {
            activity.handlerThreadSearchHelper.queueAutoSearch(pos_ques * 10 + position, word_select, activity.language);
        }
    }

    public void onAnswerTyped(int pos_ques, int sub_ques, String value) {
        // Null, empty or blank answers are ignored; only the trimmed text is saved and shown.
        if (value != null && !value.trim().isEmpty()) {
            // The result key is the sub-question number, an underscore and the language, so the
            // same sub-question keeps a separate answer per language.
            Utils.saveResultItem(new ResultItem(sub_ques + "_" + activity.language, value.trim()));
            // pos_ques packs the page in its last digit and the question index from the hundreds
            // upward; for example 502 gives page 2 and question 5.
            int position = pos_ques % 10;
            pos_ques = pos_ques / 100;
            if (position < activity.adapter.fragments.size()) {
                Fragment d = activity.adapter.getFragment(position);
                if (d instanceof JLPTTestOneFragment) {
                    JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                    if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                        f.questionFragments.get(pos_ques).addGrammarTab(value.trim());
                    }
                }
                else if (d instanceof JLPTTestTwoFragment) {
                    JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                    if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                        f.questionFragments.get(pos_ques).addGrammarTab(value.trim());
                    }
                }
                else if (d instanceof JLPTTestThreeFragment) {
                    JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                    if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                        f.questionFragments.get(pos_ques).addGrammarTab(value.trim());
                    }
                }
            }
        }
    }

    /**
     * Receives the result of an auto-search queued by onWordSelected; a null or empty json string
     * changes nothing.
     */
    public void onWordJsonReceived(int pos, String word, String json) {
        if (json != null && !json.isEmpty()) {
            WordJSONObject wordJSONObject = null;
            try {
                wordJSONObject = new Gson().fromJson(json, WordJSONObject.class);
            }
            catch (JsonSyntaxException ignored) {
            }
            if (wordJSONObject != null) {
                DataStore.saveDataItem(new DataItem(word, json), activity.language);
                // Reverses the key built in onWordSelected: 3000002 gives page 3000002 % 10 = 2
                // and question 3000002 / 10 / 100000 = 3.
                int position = pos % 10;
                pos = pos / 10 / 100000;
                if (position < activity.adapter.fragments.size()) {
                    Fragment d = activity.adapter.getFragment(position);
                    if (d instanceof JLPTTestOneFragment) {
                        JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                        if (f.questionFragments != null && pos < f.questionFragments.size()) {
                            f.questionFragments.get(pos).updateVocab(word, wordJSONObject);
                        }
                    } else if (d instanceof JLPTTestTwoFragment) {
                        JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                        if (f.questionFragments != null && pos < f.questionFragments.size()) {
                            f.questionFragments.get(pos).updateVocab(word, wordJSONObject);
                        }
                    } else if (d instanceof JLPTTestThreeFragment) {
                        JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                        if (f.questionFragments != null && pos < f.questionFragments.size()) {
                            f.questionFragments.get(pos).updateVocab(word, wordJSONObject);
                        }
                    }
                }
            }
        }
    }
}
