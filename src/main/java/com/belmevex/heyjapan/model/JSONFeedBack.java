package com.belmevex.heyjapan.model;

/**
 * One user review of the asset json_feedback_user.json, shown in the premium screens' feedback
 * list: the reviewer's name and picture, the star rating, the review text, its date ("y-m-d") and
 * time, and the language it is shown for. Gson fills the fields; the members are those the callers
 * read.
 */
public class JSONFeedBack {
    private String name;
    private String urlImage;
    private int star;
    private String content;
    private String date;
    private String time;
    private String language;

    public String getName() {
        return name;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public int getStar() {
        return star;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getLanguage() {
        return language;
    }
}
