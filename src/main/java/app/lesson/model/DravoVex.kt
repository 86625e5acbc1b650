/*
 * Plain record holding an id, title, thumbnail URL, level, status, AI-generated flag and progress
 * as current over total.
 */
package app.lesson.model

data class DravoVex(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
    val level: CourseLevel,
    val status: CourseStatus,
    val isAiGenerated: Boolean,
    val progressCurrent: Int,
    val progressTotal: Int,
)
