/*
 * Callback that receives a conversation User together with an isShow flag.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.User;

public interface ConversationUserCallback {
    void execute(User user, boolean isShow);
}
