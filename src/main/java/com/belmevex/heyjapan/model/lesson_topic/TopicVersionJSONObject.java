package com.belmevex.heyjapan.model.lesson_topic;

import com.google.gson.annotations.SerializedName;

/**
 * The version check of one lesson topic (ApiService.getTopicVersion): the topic's current lesson
 * data version, compared with the stored "version_lesson_2024_v3_" + topic id.
 */
public class TopicVersionJSONObject {
    @SerializedName("version")
    private Version version;

    public Version getVersion() {
        return version;
    }

    public static class Version {
        @SerializedName("version")
        private int version;

        public int getVersion() {
            return version;
        }
    }
}
