package app.gifts

/** Result of a gift check: just activated, already active, expired, or pending. */
interface AbstractChatState
