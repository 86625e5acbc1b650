package app.card

import androidx.lifecycle.viewModelScope
import app.audio.FadeInTask
import app.pronunciation.PlayerState
import app.blackfriday.FadeMode
import app.blackfriday.SoundSettings
import app.blackfriday.TalkScript
import app.blackfriday.TalkStep
import app.lesson.download2.TalkViewModel
import app.promo.LinePlaybackTask
import app.settings.SettingsLoadTask
import app.sound.SoundRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * Case 8 of the R8-merged app.card.OfferViewSuspend, moved here because nothing in the tree creates
 * that case (its only creations are BelmeRiaHubViewModel's case 3, EventBlackFridayTalkFragment's (this, 9)
 * and UnitResultViewModel's named-argument form of another class): prepares the intro sound and plays a talk step's lines (TalkViewModel). The lines are as they stood
 * there.
 */
class TalkPlaybackSuspend(
    private val savedFirst: Any?,
    private val receiver: Any?,
    private val argument: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runTalkPlayback()
    }

    // --- case 8: prepare the intro sound, then play the step's lines ---
    private suspend fun runTalkPlayback() {
        val step = argument as TalkStep
        val viewModel = receiver as TalkViewModel
        val currentStep = viewModel.currentStep
        viewModel.initialization.await()
        val settingsStore = viewModel.settingsSource.store as SoundRepository
        val settings = withContext(settingsStore.dispatcher, SettingsLoadTask(settingsStore, 14)) as SoundSettings
        viewModel.soundSettings = settings
        // Settings are stored even when muted or closed, but the player is not touched.
        if (viewModel.muted || viewModel.closed) {
            return
        }
        // The step at index 2 uses DROP; all others use SOFT.
        val mode = if (currentStep.value.index == 2) FadeMode.DROP else FadeMode.SOFT
        val player = viewModel.introSound.engine.player
        // A player still fading is reset first. Only an IDLE player is prepared below, and any
        // other state skips preparation.
        if (player.state == PlayerState.FADING) {
            player.reset()
        }
        if (player.state == PlayerState.IDLE) {
            val volume = settings.volume
            val enabled = settings.enabled
            // If sound is disabled or volume is 0, nothing is prepared, but soundPrepared is still
            // set.
            if (enabled && volume > 0) {
                player.state = PlayerState.PREPARING
                player.started = false
                player.paused = false
                player.finished = false
                player.stopped = false
                // Volume percentage scaled down by a factor of ten
                player.volume = (if (enabled) (volume / 100f).coerceIn(0f, 1f) else 0f) * 10f.pow(-1f)
                player.fadeMode = mode
                // join waits for the fade-in, so soundPrepared is set only after it finishes.
                player.scope.launch(block = FadeInTask(player, 3)).join()
            }
        }
        viewModel.soundPrepared = true
        // The step is checked again after the suspensions above because it may have moved on while
        // settings loaded.
        if (!flag || currentStep.value != step || !viewModel.isStepActive()) {
            return
        }
        val lines = TalkScript.linesFor(step)
        val clip = lines.first().clip
        val clipStore = viewModel.clipSource.store as SoundRepository
        // This is a bounded wait. The step is checked again afterwards because loading suspends.
        val ready = clipStore.audioLoader.awaitLoaded(clip, 300L)
        if (ready && currentStep.value == step && viewModel.isStepActive()) {
            // Only one line playback runs at a time; a newer step replaces the older job.
            viewModel.playbackJob?.cancel()
            viewModel.playbackJob = viewModel.viewModelScope.launch(block = LinePlaybackTask(lines, viewModel, 8))
        }
    }
}
