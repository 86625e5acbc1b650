package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * A block of questions of one kind inside an exam part.
 */
public class PartContent {
    private String kind;
    private List<Question> questions;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }
}
