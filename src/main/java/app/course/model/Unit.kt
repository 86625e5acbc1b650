/*
 * Holds one lesson unit's unit, subtitle, unitId, tag and lock values, each nullable.
 */
package app.course.model

data class Unit (
    val unit: String?,
    val subtitle: String?,
    val unitId: Int?,
    val tag: String?,
    val lock: Boolean?,
)
