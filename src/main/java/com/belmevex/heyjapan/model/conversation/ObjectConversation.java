package com.belmevex.heyjapan.model.conversation;

import java.util.List;

/**
 * The conversation list of one language, as NetworkHelper.getListConversations fetches it and caches
 * it as JSON under "data_conversation"; the topics grid shows each topic.
 */
public class ObjectConversation {
    private List<Conversation> conversations;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    /** A conversation topic as the topics grid shows it and hands it on (TopicConversationListener). */
    public static class Conversation {
        private int id;
        private String name;
        private String description;
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }
    }
}
