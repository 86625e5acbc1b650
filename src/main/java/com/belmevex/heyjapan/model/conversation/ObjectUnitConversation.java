package com.belmevex.heyjapan.model.conversation;

import java.util.List;

/**
 * The conversation units response (ApiService.createConversation / NetworkHelper.getUnitsConversation):
 * conversations, each with its topics. Content and Grammar are one line of a practice conversation
 * and the grammar points of its words. Members are those the callers read.
 */
public class ObjectUnitConversation {
    private List<Conversation> conversations;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    /** One conversation: its topics (units) and its lines (read by the practice screens). */
    public static class Conversation {
        private List<Topic> topics;
        private List<Content> contents;

        public List<Topic> getTopics() {
            return topics;
        }

        public void setTopics(List<Topic> topics) {
            this.topics = topics;
        }

        public List<Content> getContents() {
            return contents;
        }
    }

    public static class Topic {
        private int topic_id;
        private String topic;
        private String image;
        private int level;
        private Integer free;
        private int currentPos;

        public int getTopic_id() {
            return topic_id;
        }

        public String getTopic() {
            return topic;
        }

        public String getImage() {
            return image;
        }

        public int getLevel() {
            return level;
        }

        public Integer getFree() {
            return free;
        }

        public int getCurrentPos() {
            return currentPos;
        }

        public void setCurrentPos(int currentPos) {
            this.currentPos = currentPos;
        }
    }

    /** One line of a conversation; statusCorrect and resultRecording hold the learner's last attempt. */
    public static class Content {
        private String textQuestion;
        private String kanaQuestion;
        private String romajiQuestion;
        private String meanQuestion;
        private String audioQuestion;
        private List<Grammar> grammar;
        private int statusCorrect;
        private String resultRecording;

        public String getTextQuestion() {
            return textQuestion;
        }

        public String getKanaQuestion() {
            return kanaQuestion;
        }

        public String getRomajiQuestion() {
            return romajiQuestion;
        }

        public String getMeanQuestion() {
            return meanQuestion;
        }

        /** The file name of the line's audio in the unit's downloaded folder. */
        public String getAudioQuestion() {
            return audioQuestion;
        }

        public List<Grammar> getGrammar() {
            return grammar;
        }

        public int getStatusCorrect() {
            return statusCorrect;
        }

        public void setStatusCorrect(int statusCorrect) {
            this.statusCorrect = statusCorrect;
        }

        public String getResultRecording() {
            return resultRecording;
        }

        public void setResultRecording(String resultRecording) {
            this.resultRecording = resultRecording;
        }
    }

    /** A grammar point of a word in a line: the word (value), the pattern and its explanation. */
    public static class Grammar {
        private String value;
        private String grammar;
        private String explainGrammar;

        public String getValue() {
            return value;
        }

        public String getGrammar() {
            return grammar;
        }

        public String getExplainGrammar() {
            return explainGrammar;
        }
    }
}
