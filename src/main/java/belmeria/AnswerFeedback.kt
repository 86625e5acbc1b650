package belmeria

/**
 * Feedback after a right answer; [id] is the audio of the target word to play with it (null when
 * the word has none).
 */
data class CorrectFeedback(val id: String?) : CueDetail

/** Feedback after a wrong pick or a missed round; [id] is the audio to play with it, if any. */
data class WrongFeedback(val id: String?) : CueDetail
