package app.blackfriday3

import androidx.lifecycle.viewModelScope
import app.blackfriday.RewardCatalog
import app.blackfriday.TalkStep
import app.lesson.download2.TalkViewModel
import app.sync.SyncDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts the Black Friday talk's sound when the talk screen first shows (EventBlackFridayTalkFragment launches it in
 * the view model's scope): loads the event sound settings into the view model, then, when [play] is set and [step]
 * is still the current step, plays the step's sound cues as the view model's pending job.
 */
internal class TalkPlaybackTask(
    private val viewModel: TalkViewModel,
    private val play: Boolean,
    private val step: TalkStep,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The sound pool and its settings sit behind the view model's audio controller.
        val sounds = viewModel.audioController.holder as SyncDependencies
        val settings = withContext(sounds.ioDispatcher) { sounds.store.loadSettings() }
        // Settings are stored even when muted or finished, so later taps read them.
        viewModel.currentCue = settings
        if (viewModel.muted || viewModel.finished) return
        // The step is checked again after the load because it may have moved on meanwhile.
        if (!play || viewModel.stateFlow.value != step || !viewModel.hasCues()) return
        val cues = RewardCatalog.rewardsFor(step)
        // A bounded wait for the first cue's sound to load; the step is checked again afterwards.
        val ready = cues.isEmpty() || sounds.store.waitForAudioEffect(cues.first().sfx, 300L)
        if (ready && viewModel.stateFlow.value == step && viewModel.hasCues()) {
            // Only one cue script runs at a time; a newer step replaces the older job.
            viewModel.pendingJob?.cancel()
            viewModel.pendingJob = viewModel.viewModelScope.launch(block = TalkCueScriptTask(cues, viewModel))
        }
    }
}
