package com.belmevex.heyjapan.model.lesson;

/**
 * One unit row of a lesson: its title, its type (whether it needs premium), the learner's best
 * score out of its question count, and whether the row is expanded in the list.
 */
public class UnitObject {
    private String title;
    private int type;
    private int score;
    private int totalQues;
    private boolean extend;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTotalQues() {
        return totalQues;
    }

    public void setTotalQues(int totalQues) {
        this.totalQues = totalQues;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }
}
