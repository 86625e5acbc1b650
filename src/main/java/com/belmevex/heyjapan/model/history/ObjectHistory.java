package com.belmevex.heyjapan.model.history;

/**
 * One entry of the learner's unit history (stored as JSON per language and user): which unit of
 * which lesson was done, its score, and when. type tells unit rows from the date rows the history
 * list puts between days.
 */
public class ObjectHistory {
    public enum Type {
        UNIT,
        DATE
    }

    private String idLesson;
    private String keyID;
    private String nameLesson;
    private String nameUnit;
    private int posUnit;
    private int score;
    private int totalQues;
    private Long time;
    private Type type;

    public String getIdLesson() {
        return idLesson;
    }

    public String getKeyID() {
        return keyID;
    }

    public String getNameLesson() {
        return nameLesson;
    }

    public String getNameUnit() {
        return nameUnit;
    }

    public int getPosUnit() {
        return posUnit;
    }

    public int getScore() {
        return score;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public Long getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
