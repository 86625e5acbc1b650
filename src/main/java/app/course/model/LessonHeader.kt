package app.course.model

data class LessonHeader(
    val id: String,
    val lessonNumber: Int,
    val keyId: String,
    // بيانات الدرس الأساسية
    val idCountLesson: Int,
    val lessonName: String,   // عنوان الدرس نفسه
    val rowIndex: Int,

    // بيانات نوع الدرس
    val type: String,
    val unitsCount: Int,
    val tagFree: Int,
    val unitNonRequireFirst: Int,

    // أخرى
    val language: String,
    val version: Int,
    val serverLock: Boolean?
) : LabelProvider {
    /**
     * The L- prefix keeps lesson keys apart from C-, T- and U- keys; id "5" gives "L-5".
     */
    val key: String = "L-$id"                  // مفتاح العنصر
    override fun getLabel(): String = key
}
