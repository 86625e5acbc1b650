package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

/**
 * Invoked when a question page is done, with whether it was answered correctly (QuestionsActivity,
 * its one implementer, scores a correct answer and moves to the next question).
 */
public interface SwipCallBack {
    void execute(boolean correct);

    /** Pages that advance only once their answer is right (the choose and the write pages) report it as correct. */
    default void execute() {
        execute(true);
    }
}
