/*
 * Holds a day label string, an integer process value and an isToday flag, all set together by the
 * constructor and changed only through setters; nothing here derives isToday from a date.
 */
package com.belmevex.heyjapan.model;

public class ProcessPracticeObject {
    private String date_of_week;
    private int process;
    private boolean isToday;

    public String getDateOfWeek() {
        return date_of_week;
    }

    public void setDateOfWeek(String date_of_week) {
        this.date_of_week = date_of_week;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setToday(boolean today) {
        isToday = today;
    }

    public ProcessPracticeObject(String date_of_week, int process, boolean isToday) {
        this.date_of_week = date_of_week;
        this.process = process;
        this.isToday = isToday;
    }
}
