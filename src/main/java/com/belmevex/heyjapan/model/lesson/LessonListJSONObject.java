package com.belmevex.heyjapan.model.lesson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The lessons of one course in roadmap order, as the app keeps them after merging the course's
 * topics: each lesson carries its server fields plus its place in the roadmap (topic, sub-topic,
 * first/last of the sub-topic) and the learner's progress on it.
 */
public class LessonListJSONObject {
    // Read from {"Lessons": [...]}, as the lesson list endpoint answers, or from {"lessons": [...]} (the copy stored by toJson).
    @SerializedName(value = "lessons", alternate = {"Lessons"})
    private List<Lesson> lessons;

    public LessonListJSONObject() {
    }

    public LessonListJSONObject(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    public static class Lesson {
        @SerializedName(value = "_id", alternate = {"id"})
        private String id;
        /** 1-based position of the lesson in the course. */
        @SerializedName("id_count_lesson")
        private Integer idCountLesson;
        @SerializedName("lesson_name")
        private String lessonName;
        @SerializedName("type")
        private String type;
        /** How many trailing units are optional (free to skip). */
        @SerializedName("tag_free")
        private Integer tagFree;
        @SerializedName("language")
        private String language;
        @SerializedName("version")
        private int version;
        @SerializedName("icon_show")
        private String iconShow;
        @SerializedName("icon_hidden")
        private String iconHidden;
        @SerializedName("units_count")
        private Integer unitsCount;
        @SerializedName("key_id")
        private String keyId;
        @SerializedName("link_data")
        private String linkData;
        @SerializedName("index_map")
        private int indexMap;
        @SerializedName("background")
        private String background;
        @SerializedName("topic_id")
        private String topicId;
        @SerializedName("topic_key_id")
        private String topicKeyId;
        @SerializedName("topic_name")
        private String topicName;
        @SerializedName("sub_topic_name")
        private String subTopicName;
        @SerializedName("sub_topic_image")
        private String subTopicImage;
        @SerializedName("lock")
        private boolean lock;
        @SerializedName("topic_lock")
        private boolean topicLock;
        @SerializedName("sub_topic_first")
        private boolean subTopicFirst;
        @SerializedName("sub_topic_last")
        private boolean subTopicLast;
        @SerializedName("sub_topic_current")
        private boolean subTopicCurrent;
        @SerializedName("game_id")
        private int gameId;
        @SerializedName("game_key_id")
        private String gameKeyId;
        /** Progress: units done and units in total. */
        @SerializedName("current_unit")
        private int currentUnit;
        @SerializedName("total_unit")
        private int totalUnit;
        @SerializedName("pass")
        private boolean pass;
        @SerializedName("review")
        private boolean review;
        /** For a test: the positions of the lessons since the previous test. */
        @SerializedName("ids_count_list")
        private List<Integer> idsCountList;
        /** For a test: the ids of the lessons it covers. */
        @SerializedName("ids")
        private List<String> ids;

        public Lesson() {
        }

        public Lesson(String id, int idCountLesson, String lessonName, String type, int tagFree, String language,
                      int version, String iconShow, String iconHidden, int unitsCount, String keyId, String linkData,
                      int indexMap, String background, String topicName, String subTopicName, String subTopicImage,
                      boolean lock, boolean subTopicFirst, boolean subTopicLast) {
            this.id = id;
            this.idCountLesson = idCountLesson;
            this.lessonName = lessonName;
            this.type = type;
            this.tagFree = tagFree;
            this.language = language;
            this.version = version;
            this.iconShow = iconShow;
            this.iconHidden = iconHidden;
            this.unitsCount = unitsCount;
            this.keyId = keyId;
            this.linkData = linkData;
            this.indexMap = indexMap;
            this.background = background;
            this.topicName = topicName;
            this.subTopicName = subTopicName;
            this.subTopicImage = subTopicImage;
            this.lock = lock;
            this.subTopicFirst = subTopicFirst;
            this.subTopicLast = subTopicLast;
        }

        public String getId() { return id; }
        public Integer getIdCountLesson() { return idCountLesson; }
        public String getLessonName() { return lessonName; }
        public String getType() { return type; }
        /** Null when the lesson JSON has no tag_free (OnboardingActivity falls back then). */
        public Integer getTagFree() { return tagFree; }
        public String getLanguage() { return language; }
        public int getVersion() { return version; }
        public String getIconShow() { return iconShow; }
        public String getIconHidden() { return iconHidden; }
        /** Null when the lesson JSON has no units_count (OnboardingActivity falls back then). */
        public Integer getUnitsCount() { return unitsCount; }
        public String getKeyId() { return keyId; }
        public String getLinkData() { return linkData; }
        public int getIndexMap() { return indexMap; }
        public String getBackground() { return background; }
        public String getTopicId() { return topicId; }
        public String getTopicKeyId() { return topicKeyId; }
        public void setTopicKeyId(String topicKeyId) { this.topicKeyId = topicKeyId; }
        public String getTopicName() { return topicName; }
        public String getSubTopicName() { return subTopicName; }
        public String getSubTopicImage() { return subTopicImage; }
        public boolean isLock() { return lock; }
        public void setLock(boolean lock) { this.lock = lock; }
        public boolean isTopicLock() { return topicLock; }
        public boolean isSubTopicFirst() { return subTopicFirst; }
        public boolean isSubTopicLast() { return subTopicLast; }
        public boolean isSubTopicCurrent() { return subTopicCurrent; }
        public int getGameId() { return gameId; }
        public void setGameId(int gameId) { this.gameId = gameId; }
        public String getGameKeyId() { return gameKeyId; }
        public void setGameKeyId(String gameKeyId) { this.gameKeyId = gameKeyId; }
        public int getCurrentUnit() { return currentUnit; }
        public void setCurrentUnit(int currentUnit) { this.currentUnit = currentUnit; }
        public int getTotalUnit() { return totalUnit; }
        public void setTotalUnit(int totalUnit) { this.totalUnit = totalUnit; }
        public boolean isPass() { return pass; }
        public List<String> getIds() { return ids; }
        public void setPass(boolean pass) { this.pass = pass; }
        public boolean isReview() { return review; }
        /**
         * Download state of the lesson's files on this device, as the download list shows it: 0 not
         * downloaded, 1 downloaded, 2 downloading. Kept out of the JSON (transient).
         */
        private transient int status;
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        /** Percent of the lesson's files downloaded so far, while the download list shows it (transient). */
        private transient int progress;
        public int getProgress() { return progress; }
        public void setProgress(int progress) { this.progress = progress; }
        public void setReview(boolean review) { this.review = review; }
        public List<Integer> getIdsCountList() { return idsCountList; }
        public void setIdsCountList(List<Integer> idsCountList) { this.idsCountList = idsCountList; }
    }
}
