package response

import app.lesson.model2.LessonDetailModel
import app.model2.LessonDetail
import com.google.gson.annotations.SerializedName

/**
 * The body of v2/course/lessonDetail as LessonRepositoryImpl reads it: the lesson detail under
 * "data" (a list holding the requested lesson).
 */
data class LessonDetailResponse(
    @SerializedName("data")
    val data: List<LessonDetailModel>?
) {
    /**
     * The requested lesson, the first entry of [data]. Callers check that [data] is not empty
     * first; an empty or missing list throws.
     */
    fun toDomain(): LessonDetail = data!!.first().toModel()
}
