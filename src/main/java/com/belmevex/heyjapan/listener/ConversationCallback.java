/*
 * Receives a tapped conversation tile's lock state, identifiers, download details and completion.
 */
package com.belmevex.heyjapan.listener;

public interface ConversationCallback {
    void execute(boolean isLock, int screen, String id, String key_id, String url_download, int version, String name, String type_lesson, boolean isComplete);
}
