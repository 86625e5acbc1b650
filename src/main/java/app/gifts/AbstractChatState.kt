package app.gifts

/** Result of activating a gift: just activated, or already active. */
interface AbstractChatState
