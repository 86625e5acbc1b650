/*
 * Callback for a message action with id, content and message type.
 */
package app.callbacks3;

import com.belmevex.heyjapan.view.messages.commons.models.messageConversation.Message;

public interface MessageActionListener {
    void onMessageAction(int id, String content, Message.TypeMessage typeMessage);
}
