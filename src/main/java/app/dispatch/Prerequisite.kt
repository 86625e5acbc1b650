/*
 * Links an optional lesson id to a required prerequisite id.
 */
package app.dispatch

class Prerequisite(
    val lessonId: String?,
    val prerequisiteId: String
)
