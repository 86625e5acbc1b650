/*
 * Pairs a step number with the optional text shown at that step.
 */
package app.lesson.download2

data class TalkTyping(val step: Int, val shown: String?)
