/*
 * Holds a kind label with a correct-answer count and a total-question count, set by the
 * constructor and changeable by setters.
 */
package com.belmevex.heyjapan.new_jlpt.model.result_model;

public class ObjectResult1 {
    private String kind;
    private int question_correct, question_total;

    /**
     * Values are stored as given: nothing checks that question_correct is at most question_total
     * or that either is positive, so a ratio built from them must handle a total of 0.
     */
    public ObjectResult1(String kind, int question_correct, int question_total) {
        this.kind = kind;
        this.question_correct = question_correct;
        this.question_total = question_total;
    }

    public String getKind() {
        return kind;
    }

    public int getQuestion_correct() {
        return question_correct;
    }

    public int getQuestion_total() {
        return question_total;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setQuestion_correct(int question_correct) {
        this.question_correct = question_correct;
    }

    public void setQuestion_total(int question_total) {
        this.question_total = question_total;
    }
}
