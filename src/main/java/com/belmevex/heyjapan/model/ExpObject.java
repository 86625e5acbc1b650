/*
 * Holds seven per-weekday integer values, Monday through Sunday, plus a day-of-week number and a
 * day-of-month string. The constructor fills only the seven weekday values, so day_of_week stays 0
 * and day_of_month stays null until their setters run.
 */
package com.belmevex.heyjapan.model;

public class ExpObject {
    private int exp_mon;
    private int exp_tue;
    private int exp_wed;
    private int exp_thu;
    private int exp_fri;
    private int exp_sat;
    private int exp_sun;
    private int day_of_week;
    /**
     * Unlike the other fields this one is public, so callers can write it directly as well as
     * through setDayOfMonth.
     */
    public String day_of_month;

    public int getExpMon() {
        return exp_mon;
    }

    public void setExpMon(int exp_mon) {
        this.exp_mon = exp_mon;
    }

    public int getExpTue() {
        return exp_tue;
    }

    public void setExpTue(int exp_tue) {
        this.exp_tue = exp_tue;
    }

    public int getExpWed() {
        return exp_wed;
    }

    public void setExpWed(int exp_wed) {
        this.exp_wed = exp_wed;
    }

    public int getExpThu() {
        return exp_thu;
    }

    public void setExpThu(int exp_thu) {
        this.exp_thu = exp_thu;
    }

    public int getExpFri() {
        return exp_fri;
    }

    public void setExpFri(int exp_fri) {
        this.exp_fri = exp_fri;
    }

    public int getExpSat() {
        return exp_sat;
    }

    public void setExpSat(int exp_sat) {
        this.exp_sat = exp_sat;
    }

    public int getExpSun() {
        return exp_sun;
    }

    public void setExpSun(int exp_sun) {
        this.exp_sun = exp_sun;
    }

    public int getDayOfWeek() {
        return day_of_week;
    }

    public void setDayOfWeek(int day_of_week) {
        this.day_of_week = day_of_week;
    }

    public String getDayOfMonth() {
        return day_of_month;
    }

    public void setDayOfMonth(String day_of_month) {
        this.day_of_month = day_of_month;
    }

    /**
     * Arguments run Monday to Sunday; swapping two of these ints still compiles, so callers must
     * keep that order themselves.
     */
    public ExpObject(int exp_mon, int exp_tue, int exp_wed, int exp_thu, int exp_fri, int exp_sat, int exp_sun) {
        this.exp_mon = exp_mon;
        this.exp_tue = exp_tue;
        this.exp_wed = exp_wed;
        this.exp_thu = exp_thu;
        this.exp_fri = exp_fri;
        this.exp_sat = exp_sat;
        this.exp_sun = exp_sun;
    }
}
