/*
 * Callback with one execute method taking unit name, id, started flag, image, progress and
 * position.
 */
package com.belmevex.heyjapan.listener.conversation;

public interface UnitConversationCallback2 {
    void execute(String unitName, int unitID, boolean started, String unitImage, int progress, int posItem);
}
