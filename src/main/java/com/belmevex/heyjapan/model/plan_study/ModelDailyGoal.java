/*
 * Models one day's study goal as a tree in which a ModelDailyGoal holds a TimeMode, and the
 * TimeMode holds lists of ProcessLesson and Trophy items that each track their own progress.
 * Completion is worked out from the bottom up: the goal's checkDone asks every lesson and trophy
 * in turn and stops at the first one that is not finished. The goal's percent and status are plain
 * stored values set from outside; nothing here derives them from the children.
 */
package com.belmevex.heyjapan.model.plan_study;

import java.util.ArrayList;

public class ModelDailyGoal {
    /**
     * Stored only; neither percent nor status is updated by checkDone or by any child object.
     */
    private int percent;
    private int status;
    private Integer day;
    private Integer timeDefault;
    private TimeMode timeMode;

    public ModelDailyGoal(Integer day, Integer timeDefault, TimeMode timeMode) {
        this.day = day;
        this.timeDefault = timeDefault;
        this.timeMode = timeMode;
    }

    public ModelDailyGoal() {
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public Integer getDay() {
        return day;
    }

    public Integer getTimeDefault() {
        return timeDefault;
    }

    public TimeMode getTimeMode() {
        return timeMode;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * True only when a TimeMode exists and every lesson and trophy in its lists reports done. A
     * null list is skipped, so a TimeMode whose lists are both null or empty counts as done, while
     * a missing TimeMode counts as not done.
     */
    public boolean checkDone() {
        if (getTimeMode() != null) {
            if (getTimeMode().getProcessLessons() != null) {
                for (ProcessLesson processLesson : getTimeMode().getProcessLessons())
                    if (!processLesson.checkDone()) return false;
            }
            if (getTimeMode().getTrophy() != null) {
                for (Trophy trophy : getTimeMode().getTrophy())
                    if (!trophy.checkDone()) return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Tracks lesson progress as one position, current, checked against the required positions in
     * listPosMustDo; a required position counts as done once it is strictly below current.
     */
    public static class ProcessLesson {
        private String name;
        private String keyID;
        /**
         * The constructor stores the passed list as is and the getter hands back that same list,
         * so later edits to it change what checkDone and getPercent report.
         */
        private final ArrayList<Integer> listPosMustDo;
        private int current;
        private String idLesson;
        private final int lessonFree;
        private boolean isFreeTheory;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKeyID() {
            return keyID;
        }

        public void setKeyID(String keyID) {
            this.keyID = keyID;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public ArrayList<Integer> getListPosMustDo() {
            return listPosMustDo;
        }

        /**
         * Needs a non-empty list whose every value is below current. For example, [2, 5] with
         * current 6 is done, but with current 5 it is not, since 5 >= 5. A null or empty list is
         * never done.
         */
        public boolean checkDone() {
            if (listPosMustDo != null && listPosMustDo.size() != 0) {
                for (Integer value : listPosMustDo) {
                    if (value >= current) return false;
                }
                return true;
            } else return false;
        }

        /**
         * Integer division truncates. For example, [2, 5, 9] with current 6 has two positions
         * done, giving 2 * 100 / 3 = 66. It returns 0 for a null or empty list.
         */
        public int getPercent() {
            if (checkDone()) return 100;
            if (listPosMustDo != null && listPosMustDo.size() != 0) {
                int total = getCountDone();
                return (total * 100) / listPosMustDo.size();
            } else return 0;
        }

        public int getCountDone() {
            int count = 0;
            if (listPosMustDo != null && listPosMustDo.size() != 0) {
                for (Integer value : listPosMustDo) {
                    if (value < current) {
                        count += 1;
                    }
                }
            }
            return count;
        }

        public int getCurrent() {
            return current;
        }

        public String getIdLesson() {
            return idLesson;
        }

        public int getLessonFree() {
            return lessonFree;
        }

        public boolean isFreeTheory() {
            return isFreeTheory;
        }

        public void setFreeTheory(boolean freeTheory) {
            isFreeTheory = freeTheory;
        }

        /**
         * current is unboxed into an int field, so passing null throws NullPointerException.
         */
        public ProcessLesson(String name, String keyID, ArrayList<Integer> listPosMustDo, Integer current, String idLesson, int lessonFree, boolean isFreeTheory) {
            this.name = name;
            this.keyID = keyID;
            this.listPosMustDo = listPosMustDo;
            this.current = current;
            this.idLesson = idLesson;
            this.lessonFree = lessonFree;
            this.isFreeTheory = isFreeTheory;
        }
    }

    public static class Trophy {
        private Integer id;
        private Integer total;
        /**
         * Not set by the constructor, so it starts at 0.
         */
        private int current;

        public Trophy(Integer id, Integer total) {
            this.id = id;
            this.total = total;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setTotal(Integer total) {
            this.total = total;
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

        /**
         * Needs total reached and total non-zero. For example, total 3 with current 3 is true,
         * while total 0 is always false. total is an Integer, so a null total throws
         * NullPointerException when it is unboxed for the comparison.
         */
        public boolean checkDone() {
            return current >= total && total != 0;
        }
    }

    /**
     * checkDone reads only the two lists; time plays no part in completion.
     */
    public static class TimeMode {
        private Integer time;
        private ArrayList<Trophy> trophy;
        private ArrayList<ProcessLesson> processLessons;

        public TimeMode(Integer time, ArrayList<ProcessLesson> processLessons, ArrayList<Trophy> trophy) {
            this.time = time;
            this.processLessons = processLessons;
            this.trophy = trophy;
        }

        public Integer getTime() {
            return time;
        }

        public void setTime(Integer time) {
            this.time = time;
        }

        public ArrayList<Trophy> getTrophy() {
            return trophy;
        }

        public void setTrophy(ArrayList<Trophy> trophy) {
            this.trophy = trophy;
        }

        public ArrayList<ProcessLesson> getProcessLessons() {
            return processLessons;
        }

        public void setProcessLessons(ArrayList<ProcessLesson> processLessons) {
            this.processLessons = processLessons;
        }
    }
}
