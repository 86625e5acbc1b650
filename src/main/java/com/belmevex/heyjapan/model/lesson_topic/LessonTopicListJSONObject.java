package com.belmevex.heyjapan.model.lesson_topic;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lessons of one topic (ApiService.listTopicLessons): topics, their sub-topics and each
 * sub-topic's lessons. TopicLessonsMergeCallback flattens it into a LessonListJSONObject; the
 * lesson fields carry the names LessonListJSONObject.Lesson reads.
 */
public class LessonTopicListJSONObject {
    @SerializedName("topics")
    private List<Topic> topics;

    public List<Topic> getTopics() {
        return topics;
    }

    public static class Topic {
        @SerializedName("topic_name")
        private String topicName;
        @SerializedName("sub_topics")
        private List<SubTopic> subTopics;

        public String getTopicName() {
            return topicName;
        }

        public List<SubTopic> getSubTopics() {
            return subTopics;
        }
    }

    public static class SubTopic {
        @SerializedName("sub_topic_name")
        private String subTopicName;
        @SerializedName("sub_topic_image")
        private String subTopicImage;
        @SerializedName("lessons")
        private List<Lesson> lessons;

        public String getSubTopicName() {
            return subTopicName;
        }

        public String getSubTopicImage() {
            return subTopicImage;
        }

        public List<Lesson> getLessons() {
            return lessons;
        }
    }

    public static class Lesson {
        @SerializedName("_id")
        private String id;
        @SerializedName("lesson_name")
        private String lessonName;
        @SerializedName("type")
        private String type;
        @SerializedName("tag_free")
        private int tagFree;
        @SerializedName("language")
        private String language;
        @SerializedName("version")
        private int version;
        @SerializedName("icon_show")
        private String iconShow;
        @SerializedName("icon_hidden")
        private String iconHidden;
        @SerializedName("units_count")
        private int unitsCount;
        @SerializedName("key_id")
        private String keyId;
        @SerializedName("link_data")
        private String linkData;
        @SerializedName("index_map")
        private int indexMap;
        @SerializedName("background")
        private String background;
        @SerializedName("lock")
        private boolean isLock;

        public String getId() { return id; }
        public String getLessonName() { return lessonName; }
        public String getType() { return type; }
        public int getTagFree() { return tagFree; }
        public String getLanguage() { return language; }
        public int getVersion() { return version; }
        public String getIconShow() { return iconShow; }
        public String getIconHidden() { return iconHidden; }
        public int getUnitsCount() { return unitsCount; }
        public String getKeyId() { return keyId; }
        public String getLinkData() { return linkData; }
        public int getIndexMap() { return indexMap; }
        public String getBackground() { return background; }
        public boolean getIsLock() { return isLock; }
    }
}
