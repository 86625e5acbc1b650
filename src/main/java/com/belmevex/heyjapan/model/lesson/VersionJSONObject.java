package com.belmevex.heyjapan.model.lesson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the lesson and conversation version endpoints (also cached as version.json): a list of
 * versions, the first of which is the current one.
 */
public class VersionJSONObject {
    // Read from {"Version": [...]}, as the version endpoints answer, or from {"version": [...]}.
    @SerializedName(value = "version", alternate = {"Version"})
    private List<Version> version;

    public List<Version> getVersion() {
        return version;
    }

    public static class Version {
        private Integer version;

        public Integer getVersion() {
            return version;
        }
    }
}
