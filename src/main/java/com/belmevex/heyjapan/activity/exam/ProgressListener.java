/*
 * Updates the "current/total" question counter and restores saved typed answers to their
 * questions. onAnswerLoaded reads the answer stored under the result id and language; if the
 * answer is found and not empty, it adds the trimmed text as a grammar tab on the matching
 * question. Otherwise it hands the request to the activity's answerThread through putPending.
 */
package com.belmevex.heyjapan.activity.exam;

import android.database.sqlite.SQLiteException;

import androidx.fragment.app.Fragment;

import app.util6.Utils;

import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestOneFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestThreeFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.JLPTTestTwoFragment;

import listeners.QuestionPositionListener;

public final class ProgressListener implements QuestionPositionListener, AnswerLoadListener {
    public final JLPTTestActivity activity;

    public ProgressListener(JLPTTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(int pos, int size) {
        // pos is zero-based, so pos 0 with size 20 shows "1/20".
        activity.txt_pos_ques.setText((pos + 1) + "/" + size);
    }

    @Override
    public void onAnswerLoaded(int position, int pos_ques, int id_result, String value) {
        if (Utils.existsResultItem(id_result + "_" + activity.language)){
            // Stays empty if the read throws SQLiteException, which sends the request to
            // putPending below.
            String answer = "";
            try {
                answer = Utils.getDataJsonById(id_result + "_" + activity.language);
            }
            catch (SQLiteException ignored){
            }
            if (answer != null && !answer.isEmpty()) {
                // The question index is pos_ques / 100, for example 502 gives 5; here the page
                // comes from the position argument, not from pos_ques.
                pos_ques = pos_ques / 100;

                if (position < activity.adapter.fragments.size()) {
                    Fragment d = activity.adapter.getFragment(position);
                    if (d instanceof JLPTTestOneFragment) {
                        JLPTTestOneFragment f = (JLPTTestOneFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).addGrammarTab(answer.trim());
                        }
                    }
                    else if (d instanceof JLPTTestTwoFragment) {
                        JLPTTestTwoFragment f = (JLPTTestTwoFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).addGrammarTab(answer.trim());
                        }
                    }
                    else if (d instanceof JLPTTestThreeFragment) {
                        JLPTTestThreeFragment f = (JLPTTestThreeFragment) d;
                        if (f.questionFragments != null && pos_ques < f.questionFragments.size()) {
                            f.questionFragments.get(pos_ques).addGrammarTab(answer.trim());
                        }
                    }
                }
            }
            else {
                // With no answerThread the request is dropped; putPending receives the undivided
                // pos_ques.
                if (activity.answerThread != null) {
                    activity.answerThread.putPending(pos_ques, value, id_result);
                }
            }
        }
        else {
            if (activity.answerThread != null) {
                activity.answerThread.putPending(pos_ques, value, id_result);
            }
        }
    }
}
