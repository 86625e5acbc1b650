/*
 * Holds a situation row's text; toString prints it under a Situation prefix.
 */
package app.lesson.content

internal data class SituationItem(val text: String) : MessageItem() {
    override fun toString(): String = "Situation(text=$text)"
}
