package app.chat

/** A conversation is opening and has no messages on screen yet; the loading bar shows. */
object ChatStateEmpty : ChatState()
