/*
 * What one course lesson row shows: unit id, number, localized title, subtitle resource, style and
 * trailing element.
 */
package vocab.notebook

import localization.LocalizedText
import localization.ResourceText

data class BelmeRiaCourseLessonRowUi(
    val unitId: String,
    val number: Int,
    val title: LocalizedText,
    val sub: ResourceText,
    val style: LessonRowStyle,
    val trailing: LessonRowTrailing,
)
