/*
 * Callback with one execute method taking topic name, description, id, image and item position.
 */
package com.belmevex.heyjapan.listener.conversation;

public interface TopicConversationListener {
    void execute(String topicName, String topicDescription, int topicID, String topicImage, int positionItem);
}
