package com.belmevex.heyjapan.model.conversation;

import java.util.List;

/**
 * The conversation list of one language, as NetworkHelper.getListConversations fetches it and caches
 * it as JSON under "data_conversation". Readers only look at the list itself.
 */
public class ObjectConversation {
    private List<Conversation> conversations;

    public List<Conversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<Conversation> conversations) {
        this.conversations = conversations;
    }

    public static class Conversation {
    }
}
