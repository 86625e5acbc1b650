/*
 * Pronunciation event that carries the question key of the sentence to retry.
 */
package app.lesson.pronunciation2

public data class RetrySentence(val questionKey: String) : PronunciationEvent
