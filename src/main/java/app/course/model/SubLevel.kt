/*
 * Holds a sub-level's type, title string resource id, lesson total and start, all nullable.
 */
package app.course.model

import androidx.annotation.StringRes

data class SubLevel(
    val subLevelId: SubLevelType?,
    @StringRes val subLevelTitleRes: Int?,
    val lessonTotal: Int?,
    val lessonStart: Int?,
)
