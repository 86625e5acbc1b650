/*
 * Scene of a dialogue: style, situation, purpose, roles, relationship, both speakers and the
 * source description.
 */
package app.lesson.model

data class LessonContext(
    val communicationStyle: String,
    val situation: String,
    val purpose: String,
    val roles: List<String>,
    val relationship: String,
    val speakerA: String,
    val speakerB: String,
    val originalDescription: String,
)
