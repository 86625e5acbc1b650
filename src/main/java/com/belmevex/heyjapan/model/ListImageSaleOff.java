package com.belmevex.heyjapan.model;

/**
 * One sale banner of the account screen's slide list (read with Gson from the stored banner list):
 * the banner image link, and the app name and action it advertises.
 */
public class ListImageSaleOff {
    private String link;
    private String name;
    private String action;

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }
}
