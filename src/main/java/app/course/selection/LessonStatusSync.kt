package app.course.selection

import app.alphabet.AlphabetRepository
import app.course.model.Progress
import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson

/**
 * Background work of [LessonHomeViewModel]: loading lesson progress into the view model and the
 * preferences (the learning home, each time it shows).
 */
internal class LessonStatusSync(private val vm: LessonHomeViewModel) {

    // logElapsed moved to app/course/selection/LessonStatusElapsedLog.kt (nothing calls it).

    suspend fun syncLessons() {
        // The holder is the course repository (ScreenRoleBindingsModule.lessonProgressHolder); each status is total and units done.
        val progress = (vm.prefsStore.holder as AlphabetRepository).syncLessonProgress()?.mapValues { Progress(it.value.total, it.value.current) }
        vm.lessonMap.value = progress
        // Runs even when progress is null, storing an empty JSON array.
        vm.lessonMap.value.addJsonUnitTotal()
        progress?.let { vm.syncProgress(it) }
    }

    // Saves each lesson as unitTotal * 100 + unitCompleted, serialized as JSON.
    private fun Map<String, Progress>?.addJsonUnitTotal() {
        val json = this?.map {
            // One number per lesson: unitTotal 12 and unitCompleted 5 store 1205; both parts stay
            // separable only while unitCompleted is below 100.
            // Both counts must be present; a null one throws, as the unboxing does in the compiled code.
            StatusLessonObject(it.key, it.value.unitTotal!! * 100 + it.value.unitCompleted!!)
        }.orEmpty()
        AppPreferences.getInstance().setJsonStatusUser(Gson().toJson(json))
    }
}
