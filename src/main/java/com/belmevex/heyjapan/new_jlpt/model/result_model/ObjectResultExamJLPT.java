package com.belmevex.heyjapan.new_jlpt.model.result_model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A learner's answer sheet for one mock exam, saved as JSON: the exam's header, the points won,
 * whether it was submitted (0) or paused (1), the time left and the choices per part.
 */
public class ObjectResultExamJLPT {
    private int ID;
    private String title;
    private int level;
    private int time;
    private int score;
    private int passScore;
    private int point;
    private int save_state;
    private long time_end;
    private ArrayList<ObjectAnswerJLPT> listAnswer;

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

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getSave_state() {
        return save_state;
    }

    public void setSave_state(int save_state) {
        this.save_state = save_state;
    }

    public long getTime_end() {
        return time_end;
    }

    public void setTime_end(long time_end) {
        this.time_end = time_end;
    }

    public ArrayList<ObjectAnswerJLPT> getListAnswer() {
        return listAnswer;
    }

    public void setListAnswer(ArrayList<ObjectAnswerJLPT> listAnswer) {
        this.listAnswer = listAnswer;
    }

    /** The choices of one exam part: per question index, the chosen answer per item (-1 for none). */
    public static class ObjectAnswerJLPT {
        private String nameParts;
        private HashMap<Integer, ArrayList<Integer>> hmChoice;

        public String getNameParts() {
            return nameParts;
        }

        public void setNameParts(String nameParts) {
            this.nameParts = nameParts;
        }

        public HashMap<Integer, ArrayList<Integer>> getHmChoice() {
            return hmChoice;
        }

        public void setHmChoice(HashMap<Integer, ArrayList<Integer>> hmChoice) {
            this.hmChoice = hmChoice;
        }
    }
}
