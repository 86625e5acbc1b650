/*
 * Callback that receives text, update and meaning strings, a position, an index and a
 * Message.TypeMessage.
 */
package com.belmevex.heyjapan.listener;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public interface GrammarCallback3 {
    void execute(String text, String udpateValue, String meaningValue, int position, int index, Message.TypeMessage typeMessage);
}
