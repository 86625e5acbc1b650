/*
 * Collects one of the activity's event flows, chosen by kind, into a LessonEventCollector of
 * matching kind, suspending for as long as collection runs.
 */
package app.lesson5

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity

class BralaLioLauncher(
    val activity: LessonActivity,
    val kind: Int,
) {
    @Suppress("UNUSED_VALUE")
    suspend fun launch() {
        when (kind) {
            0 -> activity.lessonViewModel.feedbackFlowOut.collect(LessonEventCollector(activity, 0))
            1 -> activity.platinumViewModel.events.collect(LessonEventCollector(activity, 1))
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activity.platinumViewModel.events.collect(LessonEventCollector(activity, 1))
            }
        }
    }
}
