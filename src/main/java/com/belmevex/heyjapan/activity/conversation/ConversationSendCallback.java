package com.belmevex.heyjapan.activity.conversation;

import app.callbacks3.ItemCallback;

/**
 * Receives the response of a conversation's grammar theory list request.
 */
public interface ConversationSendCallback extends ItemCallback {
}
