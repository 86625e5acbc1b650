package com.belmevex.heyjapan.activity.exam;

/** Receives a word picked on a question of an exam part, to look up and show its meaning. */
public interface ExamScoreListener {
    /** position is the part page, pos_ques the question index times 100000. */
    void onWordSelected(int position, int pos_ques, String word);
}
