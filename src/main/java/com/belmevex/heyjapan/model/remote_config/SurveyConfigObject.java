package com.belmevex.heyjapan.model.remote_config;

/**
 * The survey offered from the remote config "config_survey": who gets it (everyone, or only
 * premium or only free users; optionally only on first open or after a condition was met), how
 * often (repeats: below 0 once a day, 0 once, otherwise up to that many times a day apart) and
 * the survey page itself.
 */
public class SurveyConfigObject {
    private boolean active;
    private String name;
    private boolean firstOpen;
    private boolean all;
    private boolean premium;
    private int repeats;
    private String condition;
    private Survey survey;

    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isPremium() {
        return premium;
    }

    public int getRepeats() {
        return repeats;
    }

    public String getCondition() {
        return condition;
    }

    public Survey getSurvey() {
        return survey;
    }

    /** The survey's banner image and the page it opens. */
    public static class Survey {
        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }
}
