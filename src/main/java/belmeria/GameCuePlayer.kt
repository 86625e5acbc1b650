package belmeria

import app.activation.VocabHowtoTracker
import app.tagged.TaggedDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The notebook game host's cue player (BelmeRiaGameViewModel.player): plays a cue's audio (the answer
 * feedback's word audio or a payload's path) one at a time on [scope], then hands the cue on to
 * [onCue] (the host's step flow). While [muted] nothing is played, but the cue is still handed on.
 */
class GameCuePlayer(
    internal val taggedDelegate: TaggedDelegate,
    internal val howtoTracker: VocabHowtoTracker,
    private val scope: CoroutineScope,
    private val onCue: (Any?) -> Any?,
) {
    var muted: Boolean = false

    private val audio = NotebookAudioPlayer().also { it.attach(scope) }
    private var playJob: Job? = null

    fun play(cue: CueDetail) {
        playJob?.cancel()
        audio.stop()
        val url = when (cue) {
            is CorrectFeedback -> cue.id
            is WrongFeedback -> cue.id
            is TextPayload -> cue.path
            else -> null
        }
        playJob = scope.launch {
            if (!muted && url != null) audio.playUrl(url)
            onCue(cue)
        }
    }

    /** Stops the cue being played; its step is not handed on. */
    fun stop() {
        playJob?.cancel()
        playJob = null
        audio.stop()
    }

    /** The screen left the foreground: the cue being played stops. */
    fun pause() = stop()
}
