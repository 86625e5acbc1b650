/*
 * Plain holder for a notification's title, description, integer type and lesson id, with no logic
 * of its own.
 */
package com.belmevex.heyjapan.model;

public class ObjectNotify {
    private String titleNotify;
    private String descNotify;
    private int typeNotify;
    private String idLesson;

    public String getTitleNotify() {
        return titleNotify;
    }

    public void setTitleNotify(String titleNotify) {
        this.titleNotify = titleNotify;
    }

    public String getDescNotify() {
        return descNotify;
    }

    public void setDescNotify(String descNotify) {
        this.descNotify = descNotify;
    }

    public int getTypeNotify() {
        return typeNotify;
    }

    public void setTypeNotify(int typeNotify) {
        this.typeNotify = typeNotify;
    }

    /**
     * idLesson comes before typeNotify here, while the fields declare it last. The three String
     * parameters sit side by side, so mixing them up still compiles.
     */
    public ObjectNotify(String titleNotify, String descNotify, String idLesson, int typeNotify) {
        this.titleNotify = titleNotify;
        this.descNotify = descNotify;
        this.typeNotify = typeNotify;
        this.idLesson = idLesson;
    }

    /**
     * Leaves every String field null and typeNotify at 0, to be filled through the setters.
     */
    public ObjectNotify() {
    }

    public String getIdLesson() {
        return idLesson;
    }

    public void setIdLesson(String idLesson) {
        this.idLesson = idLesson;
    }
}
