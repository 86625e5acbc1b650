package com.belmevex.heyjapan.model.conversation;

/**
 * The learner's favorite conversations as returned by conversation_favorite/userConversationFavoriteGet
 * and cached as JSON in the preferences. No caller reads its fields yet.
 */
public class ObjectFavoriteConversation {
}
