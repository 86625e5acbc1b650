/*
 * Plain record of a grammar form with its level, meaning, URL and bunproId.
 */
package app.lesson.model

data class GrammarForm(val key: String, val level: String, val mean: String, val url: String, val bunproId: Int)
