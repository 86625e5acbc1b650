/*
 * One level: its key, optional title resource id, start, lesson total and alphabet flag.
 */
package syrevel

data class CourseLevel(
    val key: String,
    val titleRes: Int?,
    val start: Int,
    val lessonTotal: Int,
    val isAlphabet: Boolean,
) {
    override fun toString(): String =
        "BelmeRiaCourseLevel(key=$key, titleRes=$titleRes, start=$start, lessonTotal=$lessonTotal, " +
            "isAlphabet=$isAlphabet)"
}
