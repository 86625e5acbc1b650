/*
 * Records a choice made on a JLPTTestThreeFragment page and reports it. After the page's last
 * choice, it posts a kind 1 NextPageRunnable that turns the pager to the next question.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.os.Handler;

import java.util.ArrayList;

import listeners.ChoiceSelectionListener;

public final class JlptThreeChoiceListener implements ChoiceSelectionListener {

    public final JLPTTestThreeFragment fragment;

    public JlptThreeChoiceListener(JLPTTestThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChoiceSelected(int listNum, ArrayList<Integer> selectedItems, boolean lastSelection) {
        JLPTTestThreeFragment fragment = this.fragment;
        // When the answer map is null, the choice is dropped entirely: it is not stored, not
        // reported, and no page turn happens.
        if (fragment.answerState.getHmChoice() != null) {
            fragment.answerState.getHmChoice().put(listNum, selectedItems);
            if (fragment.answerCallback != null) {
                fragment.answerCallback.execute(fragment.section, listNum, selectedItems);
            }
            // With 5 questions, listNum 0 to 3 advance after 650 ms, but listNum 4 does not
            // because 4 < 4 fails.
            if (listNum < fragment.testData.questions.size() - 1 && lastSelection) {
                new Handler().postDelayed(new NextPageRunnable(this, listNum, 1), (long) 650);
            }
        }
    }
}
