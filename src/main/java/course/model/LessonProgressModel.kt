/*
 * Turns the "User" progress list into a map from lesson id to Progress by splitting each packed
 * status integer into two parts.
 */
package course.model

import app.course.model.LessonProgressMap
import app.course.model.Progress
import com.google.gson.annotations.SerializedName

data class LessonProgressModel(
    @SerializedName("User") val progressList: List<ProgressModel>?
) {
    fun toProgressMap(): LessonProgressMap {
        return LessonProgressMap(
            this.progressList
                ?.map {
                    // A missing status counts as 0. For example, stt 305 gives Progress(3, 5).
                    // Entries without a lesson id are dropped, and if ids repeat, toMap keeps the
                    // last one.
                    val stt = it.status ?: 0
                    Pair(
                        it.lessonId ?: return@map null,
                        Progress(
                            stt / 100,
                            stt % 100
                        )
                    )
                }
                ?.mapNotNull { it }
                ?.toMap()
        )
    }

    data class ProgressModel(
        @SerializedName("id") val lessonId: String?,
        @SerializedName("stt") val status: Int?
    )
}
