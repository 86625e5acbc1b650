package app.chat

/** No conversation is shown yet: the welcome screen with the input ready. */
object ChatStateIdle : ChatState()
