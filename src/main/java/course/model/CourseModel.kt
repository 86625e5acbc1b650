/*
 * Converts a course JSON entry into a Course. For a course whose type is "basic", it also builds
 * an ordered list of sub levels. Which sub levels go in depends on the course's lessonTotal and on
 * whether AppPreferences says the current language supports an alphabet. Any other type, or a
 * missing type or lessonTotal, leaves the sub level list null.
 */
package course.model

import app.course.model.Course
import app.course.model.SubLevel
import app.course.model.SubLevelType.ADVANCED
import app.course.model.SubLevelType.ALPHABET
import app.course.model.SubLevelType.BASIC
import app.course.model.SubLevelType.BEGINNER
import app.course.model.SubLevelType.INTERMEDIATE
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.annotations.SerializedName

data class CourseModel(
    @SerializedName("course_id") val courseId: String?,
    @SerializedName("course_key_id") val courseKeyId: String?,
    @SerializedName("course_title") val courseTitle: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("lesson_total") val lessonTotal: Int?,
    @SerializedName("version") val version: Int?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("image") val image: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("color") val color: String?,
) {
    fun toCourse(): Course {
        var sublevels: ArrayList<SubLevel>? = null
        // only the basic course is split into sub levels by lesson ranges
        if (type != null && lessonTotal != null && type == "basic") {
            sublevels = ArrayList()

            // The alphabet sub level is added first, and only when the language supports it. It
            // gets the same numeric arguments as the beginner sub level.
            if (AppPreferences.getInstance().isLanguageSupportAlphabet()) {
                sublevels.add(
                    SubLevel(
                        ALPHABET,
                        R.string.alphabet,
                        57,
                        0
                    )
                )
            }

            // Every basic course gets the beginner sub level, whatever its lesson total.
            sublevels.add(
                SubLevel(
                    BEGINNER,
                    R.string.beginner,
                    57,
                    0
                )
            )

            // The checks use a strict greater-than, and each threshold equals that sub level's
            // last argument. For example, lessonTotal 150 passes the 58 and 131 checks but fails
            // the 201 check. It gets beginner, basic and intermediate, with alphabet first if
            // supported. A total of exactly 58 adds no BASIC.
            if (lessonTotal > 58) {
                sublevels.add(
                    SubLevel(
                        BASIC,
                        R.string.initial,
                        72,
                        58
                    )
                )
            }

            if (lessonTotal > 131) {
                sublevels.add(
                    SubLevel(
                        INTERMEDIATE,
                        R.string.intermediate,
                        69,
                        131
                    )
                )
            }

            if (lessonTotal > 201) {
                sublevels.add(
                    SubLevel(
                        ADVANCED,
                        R.string.advanced,
                        799,
                        201
                    )
                )
            }
        }

        // sublevels reaches Course as null for any course that is not basic.
        return Course(
            courseId,
            courseKeyId,
            courseTitle,
            language,
            lessonTotal,
            version,
            icon,
            image,
            type,
            sublevels,
        )
    }
}
