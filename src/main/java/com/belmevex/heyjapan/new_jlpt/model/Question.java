package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * One exam question: its shared material (general), its items, the correct choice per item and the score each earns.
 */
public class Question {
    private int ID;
    private String title;
    private String kind;
    private General general;
    private List<QuestionContent> content;
    private List<Integer> correctAnswers;
    private List<Integer> scores;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public General getGeneral() {
        return general;
    }

    public void setGeneral(General general) {
        this.general = general;
    }

    public List<QuestionContent> getContent() {
        return content;
    }

    public void setContent(List<QuestionContent> content) {
        this.content = content;
    }

    public List<Integer> getCorrectAnswers() {
        return correctAnswers;
    }

    public void setCorrectAnswers(List<Integer> correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public List<Integer> getScores() {
        return scores;
    }

    public void setScores(List<Integer> scores) {
        this.scores = scores;
    }
}
