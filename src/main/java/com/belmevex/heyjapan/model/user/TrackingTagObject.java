package com.belmevex.heyjapan.model.user;

/**
 * One tracking tag as sent in the "content" list of the user/userTracking request.
 */
public class TrackingTagObject {
    private String tag;

    public TrackingTagObject(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
