package com.belmevex.heyjapan.model;

import java.util.ArrayList;

/**
 * One day of the 30-day study plan, as stored in the "data_jsonplan" JSON (Gson). A day holds one
 * {@link TimeMode} per daily study time (15, 30 and 45 minutes); timeDefault is the time the user
 * picked. Days with a negative day number are list separators.
 */
public class ModelPlanStudyDaily {
    private Integer day;
    private Integer timeDefault;
    private int percent;
    private ArrayList<TimeMode> timeMode;

    public ModelPlanStudyDaily() {
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getTimeDefault() {
        return timeDefault;
    }

    public void setTimeDefault(Integer timeDefault) {
        this.timeDefault = timeDefault;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /** Whether the day's row is expanded (1) or collapsed (0); ProcessDailyLessonAdapter flips it on tap. */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<TimeMode> getTimeMode() {
        return timeMode;
    }

    /** The lessons and trophies of one study time. arraystatusLesson is filled in from lesson at run time. */
    public static class TimeMode {
        private Integer time;
        private ArrayList<String> lesson;
        private ArrayList<Trophy> trophy;
        private ArrayList<StatusLessonObjectV2> arraystatusLesson;

        public Integer getTime() {
            return time;
        }

        public ArrayList<String> getLesson() {
            return lesson;
        }

        public ArrayList<Trophy> getTrophy() {
            return trophy;
        }

        public ArrayList<StatusLessonObjectV2> getArraystatusLesson() {
            return arraystatusLesson;
        }

        /** Any list is accepted (OnboardingActivity builds a List); it is kept as an ArrayList, null as null. */
        public void setArraystatusLesson(java.util.List<StatusLessonObjectV2> arraystatusLesson) {
            this.arraystatusLesson = arraystatusLesson == null || arraystatusLesson instanceof ArrayList
                    ? (ArrayList<StatusLessonObjectV2>) arraystatusLesson : new ArrayList<>(arraystatusLesson);
        }
    }

    /** A trophy to earn on the day: its id, the count needed and the count reached. */
    public static class Trophy {
        private Integer id;
        private Integer total;
        private int current;

        public Trophy(Integer id, Integer total) {
            this.id = id;
            this.total = total;
        }

        public Integer getId() {
            return id;
        }

        public Integer getTotal() {
            return total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    /** A plan lesson with its title, the user's status on it and its free tag. */
    public static class StatusLessonObjectV2 {
        private String name;
        private String id;
        private int status;
        private int tagFree;

        public StatusLessonObjectV2(String name, String id, int status, int tagFree) {
            this.name = name;
            this.id = id;
            this.status = status;
            this.tagFree = tagFree;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTagFree() {
            return tagFree;
        }
    }
}
