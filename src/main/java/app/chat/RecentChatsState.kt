package app.chat

import chat.Conversation

/** What the recent-chats block on the chat's welcome screen shows. */
sealed class RecentChatsState

/** The states in which the block is not shown. */
sealed class RecentChatsStatus : RecentChatsState() {
    object Hidden : RecentChatsStatus()
    object Loading : RecentChatsStatus()
    object Error : RecentChatsStatus()
}

/** The user's latest conversations, shown in the block. */
data class RecentChatsItems(val items: List<Conversation>) : RecentChatsState()
