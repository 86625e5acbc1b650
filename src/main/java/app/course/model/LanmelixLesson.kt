/*
 * Holds one lesson row of a course list and labels it with a "C-" key through LabelProvider.
 */
package app.course.model

data class LanmelixLesson(
    val lessonNumber: Int,
    val widthSize:    Int,
    val lessonId:     String,
    val lessonKeyId:  String,
    val lessonName:   String,            // ← عنوان الدرس الشيبي
    val rowIndex:     Int                // موضع الصف في القائمة
) : LabelProvider {

    /**
     * Built from lessonId alone, so lessonId "42" gives "C-42"; as a body property it stays out of
     * equals and hashCode.
     */
    val key: String = "C-$lessonId"              // مفتاح العنصر

    override fun getLabel(): String = key

    override fun toString(): String =
        "LanmelixTalk(lessonId=$lessonId, lessonKeyId=$lessonKeyId, lessonNumber=$lessonNumber, " +
            "lessonName=$lessonName, widthSize=$widthSize, rowIndex=$rowIndex)"
}
