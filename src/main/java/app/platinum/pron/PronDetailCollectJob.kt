/*
 * Starts the activity's flow collection. The lifecycle-bound kinds re-launch a collecting job each
 * time the activity reaches STARTED and cancel it when it drops below, so effects and UI state are
 * only delivered to a started screen.
 */
package app.platinum.pron

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointSentenceDetailActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Kinds 1 and 3 repeat kinds 0 and 2 while the activity is started;
 * kind 0 collects effects, kind 2 collects the UI state.
 */
internal class PronDetailCollectJob(
    private val activity: PlatinumTouchpointSentenceDetailActivity,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Effects go to the collector's handle path, which finishes the activity on Close.
            0 -> activity.viewModel.eventFlow.collect(PronDetailCollector(activity, kind = 0))
            1 -> activity.repeatOnLifecycle(Lifecycle.State.STARTED, PronDetailCollectJob(activity, kind = 0))
            2 -> activity.viewModel.uiStateFlow.collect(PronDetailCollector(activity, kind = 1))
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED, PronDetailCollectJob(activity, kind = 2))
        }
    }
}
