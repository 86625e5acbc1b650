/*
 * Callback with one execute method passing eleven unit and topic values, ending with a json
 * string.
 */
package com.belmevex.heyjapan.listener.conversation;

public interface UnitConversationCallback {
    void execute(String unitName, String unitDescription, int unitID, String unitImage, int numberExercise, int progress, boolean free, String topicName, int topicID, int viewTopic, String json);
}
