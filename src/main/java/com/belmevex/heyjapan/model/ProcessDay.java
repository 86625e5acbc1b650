package com.belmevex.heyjapan.model;

/**
 * One day chip of the study-plan day strip: its label, whether it is today (selected) and whether
 * the user tapped it (click).
 */
public class ProcessDay {
    private String day;
    private boolean selected;
    private boolean click;

    public ProcessDay(String day, boolean selected) {
        this.day = day;
        this.selected = selected;
    }

    public String getDay() {
        return day;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
