/*
 * Callback that receives a position, a messageId string and a Message.TypeMessage status.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public interface TypeMessageCallback {
    void execute(int position, String messageId, Message.TypeMessage status);
}
