package com.belmevex.heyjapan.model.remote_config;

import com.google.gson.annotations.SerializedName;

/**
 * One notification text of remote config config_notify_&lt;language&gt; (a map keyed by use, such as
 * "premium_theme"): its title and body.
 */
public class ConfigNotifyObject {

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
