package com.belmevex.heyjapan.model.lesson_topic;

import java.util.List;

/** The lesson topics the server offers: each topic groups a set of lessons under a name, icon and colour. */
public class LessonTopicsJSONObject {
    private List<Lesson> lessons;

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    /** One topic. topicId names its lesson list; topicKeyId is the key the learner picks it by. */
    public static class Lesson {
        private String topicId;
        private String topicKeyId;
        private String topicName;
        private String icon;
        private String color;
        private int total;

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public String getTopicKeyId() {
            return topicKeyId;
        }

        public void setTopicKeyId(String topicKeyId) {
            this.topicKeyId = topicKeyId;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        /** A colour such as "#78ab4f". */
        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /** How many lessons the topic holds. */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
