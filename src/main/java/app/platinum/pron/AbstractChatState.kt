package app.platinum.pron

/** The purchase footer of the platinum pronunciation list: no offer, or an unlock offer. */
sealed interface AbstractChatState
