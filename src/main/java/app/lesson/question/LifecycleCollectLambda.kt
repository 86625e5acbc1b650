package app.lesson.question

import alphabet.home.UiActionCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Coroutine bodies launched by [LessonCompleteFragment], selected by [kind]:
 * collects the fragment's view-model flows, directly or while the view is started.
 */
internal class LifecycleCollectLambda(
    private val owner: LessonCompleteFragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> owner.upgradeViewModel.eventFlow.collect(UiActionCollector(owner, 25))
            // Kind 1 wraps kind 0, so UI actions are collected only while the view is started.
            // Collection is cancelled on stop and begins again on the next start.
            1 -> owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, LifecycleCollectLambda(owner, 0))
            2 -> owner.sessionViewModel.stateReader.collect(PlatinumTouchpointCollector(owner, 0))
            3 -> owner.sessionViewModel.events.collect(PlatinumTouchpointCollector(owner, 1))
            // Kinds 2 and 3 run side by side while the view is started.
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch(block = LifecycleCollectLambda(owner, 2))
                launch(block = LifecycleCollectLambda(owner, 3))
            }
        }
    }
}
