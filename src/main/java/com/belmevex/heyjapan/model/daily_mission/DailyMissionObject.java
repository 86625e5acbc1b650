package com.belmevex.heyjapan.model.daily_mission;

import java.util.List;

/**
 * One day of the study plan: its day number, the plan's default daily time and the missions of
 * that day (lessons to study and trophies to earn).
 */
public class DailyMissionObject {
    private int day;
    private int timeDefault;
    private TimeMode timeMode;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getTimeDefault() {
        return timeDefault;
    }

    public void setTimeDefault(int timeDefault) {
        this.timeDefault = timeDefault;
    }

    public TimeMode getTimeMode() {
        return timeMode;
    }

    public void setTimeMode(TimeMode timeMode) {
        this.timeMode = timeMode;
    }

    /** The missions of one day. */
    public static class TimeMode {
        private List<Lesson> lesson;
        private List<Trophy> trophy;

        public List<Lesson> getLesson() {
            return lesson;
        }

        public void setLesson(List<Lesson> lesson) {
            this.lesson = lesson;
        }

        public List<Trophy> getTrophy() {
            return trophy;
        }

        public void setTrophy(List<Trophy> trophy) {
            this.trophy = trophy;
        }
    }

    /** Study [total] units of the lesson with key [keyId]. */
    public static class Lesson {
        private String name;
        private String keyId;
        private int total;

        public Lesson(String name, String keyId, int total) {
            this.name = name;
            this.keyId = keyId;
            this.total = total;
        }

        public String getName() {
            return name;
        }

        public String getKeyId() {
            return keyId;
        }

        public int getTotal() {
            return total;
        }
    }

    /** Reach [total] on the trophy with this id. */
    public static class Trophy {
        private int id;
        private int total;

        public Trophy(int id, int total) {
            this.id = id;
            this.total = total;
        }

        public int getId() {
            return id;
        }

        public int getTotal() {
            return total;
        }
    }
}
