package app.command

/** A character of the spoken sentence, the index of its word and whether it matched. */
data class PlatinumSpeechChar(val char: String, val wordIndex: Int, val correct: Boolean)
