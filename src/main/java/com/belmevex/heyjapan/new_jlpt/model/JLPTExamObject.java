package com.belmevex.heyjapan.new_jlpt.model;

import java.util.List;

/**
 * The list of mock exams of one level, with each exam's header and the learner's state for it
 * (paused or finished, score reached, passed or not).
 */
public class JLPTExamObject {
    private List<Question> questions;

    public List<Question> getQuestions() {
        return questions;
    }

    public static class Question {
        private Integer id;
        private String title;
        private long time;
        private Integer passScore;
        private int save_status;
        private int score_achieve;
        private long time_end;
        private int statusObjectResult;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }

        public Integer getPassScore() {
            return passScore;
        }

        public int getSave_status() {
            return save_status;
        }

        public void setSave_status(int save_status) {
            this.save_status = save_status;
        }

        public int getScore_achieve() {
            return score_achieve;
        }

        public void setScore_achieve(int score_achieve) {
            this.score_achieve = score_achieve;
        }

        public long getTime_end() {
            return time_end;
        }

        /** The time left on the saved attempt, copied from its stored result like score_achieve. */
        public void setTime_end(long time_end) {
            this.time_end = time_end;
        }

        public int getStatusObjectResult() {
            return statusObjectResult;
        }

        public void setStatusObjectResult(int statusObjectResult) {
            this.statusObjectResult = statusObjectResult;
        }
    }
}
