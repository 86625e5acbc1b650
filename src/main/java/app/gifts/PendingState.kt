package app.gifts

/** Gift check result when no gift was activated or is active: nothing to show yet. */
object PendingState : AbstractChatState
