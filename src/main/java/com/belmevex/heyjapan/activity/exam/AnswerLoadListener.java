package com.belmevex.heyjapan.activity.exam;

/** Receives a question's text from an exam part, to show its stored or fresh grammar analysis. */
public interface AnswerLoadListener {
    /** position is the part page, pos_ques the question index times 100, id_result the question id. */
    void onAnswerLoaded(int position, int pos_ques, int id_result, String value);
}
