package com.belmevex.heyjapan.model.daily_mission;

/** The experience earned on one day (the date as the app formats it, and the exp). */
public class ProcessDailyObject {
    private String date;
    private int exp;

    public ProcessDailyObject(String date, int exp) {
        this.date = date;
        this.exp = exp;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
