/*
 * Pronunciation event that carries a single audio string.
 */
package app.lesson.pronunciation2

public data class Speak(val audio: String) : PronunciationEvent
