package com.belmevex.heyjapan.model.remote_config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * New-user notification texts from remote config (config_nu_noti), for one language: a list of
 * notifications for each moment (welcome, then 12, 24 and 36 hours after install).
 */
public class NUNotifyObject {

    @SerializedName("welcome")
    private List<Notify> welcome;

    @SerializedName("hour_12")
    private List<Notify> hour12;

    @SerializedName("hour_24")
    private List<Notify> hour24;

    @SerializedName("hour_36")
    private List<Notify> hour36;

    public List<Notify> getWelcome() {
        return welcome;
    }

    public List<Notify> getHour12() {
        return hour12;
    }

    public List<Notify> getHour24() {
        return hour24;
    }

    public List<Notify> getHour36() {
        return hour36;
    }

    /** One notification: its title and body text. */
    public static class Notify {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
