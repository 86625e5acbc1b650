/*
 * Immutable value of an id, Japanese text and its meaning, compared by all three.
 */
package app.lesson.content

data class DravoVexContentItem(
    val id: String,
    val japanese: String,
    val meaning: String
)
