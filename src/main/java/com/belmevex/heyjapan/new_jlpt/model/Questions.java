package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * One JLPT mock exam as the test screen reads it: its header and its parts.
 */
public class Questions {
    private int ID;
    private String title;
    private int level;
    private int time;
    private int score;
    private int passScore;
    private List<PartNew> partNews;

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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public List<PartNew> getPartNews() {
        return partNews;
    }

    public void setPartNews(List<PartNew> partNews) {
        this.partNews = partNews;
    }
}
