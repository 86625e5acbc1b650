package com.belmevex.heyjapan.activity.conversation;

/**
 * Answer of a conversation status update (favorite / completed): true when the server replied
 * with HTTP 200.
 */
public interface ConversationPageCallback {
    void onResult(boolean success);
}
