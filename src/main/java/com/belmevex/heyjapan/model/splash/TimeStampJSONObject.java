package com.belmevex.heyjapan.model.splash;

/**
 * Reply of the server time endpoint: the server's current time stamp.
 */
public class TimeStampJSONObject {
    private long time;

    public long getTime() {
        return time;
    }
}
