package app.collector

import app.holder3.TaggedHolder
import app.lesson.dao.LessonDao
import app.lesson.sync.LessonRepositoryImpl
import com.belmevex.heyjapan.utils.helper.PreferenceHelper

/**
 * Id 9 of the R8-merged ActionContinuation suspend block, moved here because nothing in the tree starts it:
 * a course's units read through LessonRepositoryImpl.dao as LessonDao.findCourse (LessonDao is in no file). The lines are as they stood there; _base holds the scope or the first capture, fm the second capture.
 */
class CourseUnitsLookupBlock(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
) {
    fun invokeSuspend(result: Result<Any?>): Any? {
                result.getOrThrow()
                val holder = _base as TaggedHolder
                val repository = holder.primary as LessonRepositoryImpl
                val courseId = fm as String
                // The repository and the preference helper both come from the one holder, so both
                // must be set before this block runs.
                val language = (holder.secondary as PreferenceHelper).currentLanguage
                // An empty language is passed to the lookup as null instead of as an empty string.
                val languageOrNull = if (language.length == 0) null else language
                val course = (repository.dao as LessonDao).findCourse(courseId, languageOrNull)?.toCourse()
                // Null when no course matches the id and language. Otherwise this is that course's
                // units, which invoke returns to the caller.
                return course?.units
    }
}
