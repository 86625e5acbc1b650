/*
 * Plain mutable record of one exam result, pairing the exam id with the score achieved and the
 * pass score; it has only getters and setters, with no pass check of its own.
 */
package com.belmevex.heyjapan.model;

public class ObjectStatusExam {

    private long idExam;
    /**
     * Held as int while passScore is long, so comparing the two widens the achieved score to long.
     */
    private int scoreAchieve;
    private long passScore;

    public ObjectStatusExam(long idExam, int scoreAchieve, long passScore) {
        this.idExam = idExam;
        this.scoreAchieve = scoreAchieve;
        this.passScore = passScore;
    }

    public long getIdExam() {
        return idExam;
    }

    public void setIdExam(long idExam) {
        this.idExam = idExam;
    }

    public int getScoreAchieve() {
        return scoreAchieve;
    }

    public void setScoreAchieve(int scoreAchieve) {
        this.scoreAchieve = scoreAchieve;
    }

    public long getPassScore() {
        return passScore;
    }

    public void setPassScore(long passScore) {
        this.passScore = passScore;
    }
}
