/*
 * Holds a test entry that spans a range of lesson numbers and labels it with a "T-" key through
 * LabelProvider.
 */
package app.course.model

data class TestInfo(
    val testId: String,
    val lessonStartNumber: Int,
    val lessonEndNumber: Int,
    val widthSize: Int,
    val rowIndex: Int,
    val testIds: List<*>?,
    val testKeyIds: List<*>?,
    val idsCount: String?,
    val idCountLessonEnd: Int?

) : LabelProvider{
/**
 * Derived only from testId; as a body property it is left out of equals, hashCode and the toString
 * below.
 */
val key: String = "T-$testId"                           // مفتاح العنصر
override fun getLabel(): String = key

override fun toString(): String =
    "Test(testId=$testId, lessonStartNumber=$lessonStartNumber, lessonEndNumber=$lessonEndNumber, " +
        "widthSize=$widthSize, rowIndex=$rowIndex, testIds=$testIds, testKeyIds=$testKeyIds, " +
        "idsCount=$idsCount, idCountLessonEnd=$idCountLessonEnd)"
}
