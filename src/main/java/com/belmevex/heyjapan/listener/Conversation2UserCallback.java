/*
 * Callback that receives a conversation User and their lastMessageText string.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;

public interface Conversation2UserCallback {
    void execute(User user, String lastMessageText);
}
