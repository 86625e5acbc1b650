/*
 * Listener for chat events: cancel and clear with no data, received and sent messages with id,
 * text, time and sender, and typing notices.
 */
package app.callbacks3;

public interface ChatEventListener {
    void onCancel();
    void onClear();
    void onMessageReceived(boolean isMine, String messageId, String text, String time, String senderName, String senderId, boolean isRead, int type, String replyToMessageId);
    void onMessageSent(boolean isSuccess, String messageId, String text, String time, String senderName, String senderId, int receiverType, String senderAvatar, String status);
    void onTyping(String conversationId, String userId, String avatar);
}
