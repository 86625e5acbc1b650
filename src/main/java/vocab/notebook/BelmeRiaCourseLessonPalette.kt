/*
 * Color ints for one course lesson row: face, stroke, optional edge, number badge, title and
 * subtitle.
 */
package vocab.notebook

import androidx.annotation.ColorInt

data class BelmeRiaCourseLessonPalette(
    @ColorInt val face: Int,
    @ColorInt val stroke: Int,
    @ColorInt val edge: Int?,
    @ColorInt val numberFace: Int,
    @ColorInt val numberText: Int,
    @ColorInt val title: Int,
    @ColorInt val sub: Int,
)
