/*
 * Maps Gson-parsed course detail JSON into app domain objects, where a course holds lessons and
 * each lesson holds units. Every field is nullable, so a key missing from the JSON leaves its
 * value null. One call to toCourseDetail converts the whole tree: it calls toLesson on each
 * lesson, and toLesson calls toUnit on each unit.
 */
package course.model

import app.course.model.CourseDetail
import app.course.model.Lesson
import app.course.model.Unit
import app.alphabet3.LessonType
import app.dispatch.AppUtils
import com.google.gson.annotations.SerializedName

data class CourseDetailModel(
    @SerializedName("course_id") val courseId: String?,
    @SerializedName("course_key_id") val courseKeyId: String?,
    @SerializedName("course_title") val courseTitle: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("lesson_total") val lessonTotal: Int?,
    @SerializedName("version") val version: Int?,
    @SerializedName("lessons") val lessons: List<LessonModel>?
) {
    /**
     * A null lessons list stays null in CourseDetail and does not become an empty list. The last
     * constructor argument is always passed as null here.
     */
    fun toCourseDetail(): CourseDetail {
        return CourseDetail(
            courseId,
            courseKeyId,
            courseTitle,
            language,
            lessonTotal,
            version,
            lessons?.map { it.toLesson() },
            null
        )
    }

    data class LessonModel(
        @SerializedName("id_count_lesson") val idCountLesson: Int?,
        @SerializedName("lesson_name") val lessonName: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("tag_free") val tagFree: Int?,
        @SerializedName("language") val language: String?,
        @SerializedName("version") val version: Int?,
        @SerializedName("icon_show") val iconShow: String?,
        @SerializedName("icon_hidden") val iconHidden: String?,
        @SerializedName("_id") val id: String?,
        @SerializedName("key_id") val keyId: String?,
        @SerializedName("link_data") val linkData: String?,
        @SerializedName("units_count") val unitsCount: Int?,
        @SerializedName("units") val units: List<UnitModel>?,
        @SerializedName("game_id") val gameId: Int?,
        @SerializedName("game_key_id") val gameKeyId: String?,
        @SerializedName("lock") val lock: Boolean?,
    ) {
        /**
         * If units is null, unitsCount becomes 0 and units stays null. For example, three units
         * where one tag parses to THEORY give a unitsCount of 2, whatever units_count held in the
         * JSON.
         */
        fun toLesson(): Lesson {
            return Lesson(
                idCountLesson,
                lessonName,
                type,
                tagFree,
                language,
                version,
                iconShow,
                iconHidden,
                id,
                keyId,
                linkData,
                // the count is taken from the units that are not theory, not from units_count
                unitsCount = units?.count { AppUtils.parseLessonType(it.tag) != LessonType.THEORY } ?: 0,
                units = units?.map { it.toUnit() },
                gameId = gameId,
                gameKeyId = gameKeyId,
                lock = lock,
            )
        }
    }

    data class UnitModel(
        @SerializedName("unit") val unit: String?,
        @SerializedName("subtitle") val subtitle: String?,
        @SerializedName("unit_id") val unitId: Int?,
        @SerializedName("tag") val tag: String?,
        @SerializedName("lock") val lock: Boolean?,
    ) {
        /**
         * The raw tag string is copied as is. Only toLesson parses it, with
         * AppUtils.parseLessonType, to leave theory units out of the lesson's unit count.
         */
        fun toUnit(): Unit {
            return Unit(
                unit,
                subtitle,
                unitId,
                tag,
                lock
            )
        }
    }
}
