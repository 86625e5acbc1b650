/*
 * Collects the lesson's question events for LessonSpeakFragment2 into FragmentCollectors. Kind 0
 * collects directly. Any other kind runs a kind-0 instance inside repeatOnLifecycle(STARTED) on
 * the view lifecycle, so collection stops when the view stops and restarts when it starts again.
 */
package app.lesson.question2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.lesson.flow.FragmentCollectors
import kotlinx.coroutines.CoroutineScope

final class LessonQuestionLaunchSuspend(
    private val owner: LessonSpeakFragment2,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> owner.lessonViewModel.questionEvents.collect(FragmentCollectors(owner, 29))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                LessonQuestionLaunchSuspend(owner, 0)
            )
        }
    }
}
