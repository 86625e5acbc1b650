package app.home.event

import lesson.LessonAction

/**
 * A tag of the home lesson filter was turned on or off ([selected]); posted to the progress view
 * model when the tag list reports onTagSelected.
 */
data class TagSelection(val id: Int, val selected: Boolean) : LessonAction
