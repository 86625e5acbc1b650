package com.belmevex.heyjapan.new_jlpt.model;

/**
 * A titled piece of an explanation: an explanation tab (title and its HTML), or a file to fetch
 * (its kind and link).
 */
public class TitleExplain {
    private final String title;
    private final String content;

    public TitleExplain(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
