package app.callbacks3;

import java.util.List;

/**
 * Five callbacks: list updates with loading state, load-more flag, items and offset; profile and
 * saved-message details passed field by field; tag selection with focus; and loading changes.
 */
public interface ConversationListener {
    void onListUpdated(int isLoading, boolean loadMore, List itemList, String message, int offset);
    void onProfileUpdated(int userId, String userName, String messageText, String lessonName, int unreadCount, String dateStr, int isMuted, int userIdLast, String hasImage, String className);
    void onMessageSaved(int messageId, String id, String senderId, String senderName, int sendUtc, boolean isMe, String liteUrl, int msgStatus, int isDelete, String lessonId, String conversationUserId);
    void onTagSelected(int edittextId, String s, boolean isFocused);
    void onLoadingChanged(int itemCount, boolean isVisible);
}
