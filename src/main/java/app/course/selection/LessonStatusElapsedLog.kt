package app.course.selection

import android.os.SystemClock
import app.lesson2.LessonDetailCollector

/** LessonStatusSync.logElapsed, moved here (nothing calls it): collects the progress flow with a start timestamp. */
internal suspend fun logElapsed(vm: LessonHomeViewModel) {
    // Monotonic clock since boot, unaffected by wall-clock changes.
    val started = SystemClock.elapsedRealtime()
    vm.progressSource.flow().collect(LessonDetailCollector(vm, started))
}
