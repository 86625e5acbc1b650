package app.course.selection

import android.os.SystemClock
import app.lesson2.LessonDetailCollector
import app.course.model.Progress
import com.belmevex.heyjapan.model.lesson.StatusLessonObject
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson

/**
 * Background work of [LessonHomeViewModel]: collecting the progress flow with a start
 * timestamp, and loading lesson progress into the view model and the preferences.
 */
internal class LessonStatusSync(private val vm: LessonHomeViewModel) {

    suspend fun logElapsed() {
        // Monotonic clock since boot, unaffected by wall-clock changes.
        val started = SystemClock.elapsedRealtime()
        vm.progressSource.flow().collect(LessonDetailCollector(vm, started))
    }

    suspend fun syncLessons() {
        val progress = vm.prefsStore.holder.syncLessonProgress()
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
