package belmeria

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SoundEffectPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import syrevel.BelmeRiaSessionWord
import syrevel.GameEventType

/**
 * The audio side of a notebook speaking step (BelmeRiaViewModel4.speechSession, driven by
 * SpeakingPresenter): [scope] runs the word's audio after a correct answer as [autoStopJob], which
 * the next answer or recording cancels; [speechProvider] is the session's audio player, released
 * before a new recording so nothing plays into the microphone; [assessmentSink] plays each scored
 * attempt's feedback sound and stops those still playing when a new recording starts.
 */
class SpeechSession(
    val scope: CoroutineScope,
    val speechProvider: NotebookAudioPlayer,
    effects: SoundEffectPlayer,
) {
    var autoStopJob: Job? = null

    val assessmentSink = AssessmentSink(effects)

    /** The word's own audio; returns when it has played (or could not be played). */
    suspend fun playAnswerAudio(word: BelmeRiaSessionWord) = speechProvider.playCorrect(word)

    class AssessmentSink(private val effects: SoundEffectPlayer) {
        /** The feedback sound of one attempt's outcome (events without a sound play nothing). */
        fun onEvent(type: GameEventType) = effects.play2(type)

        /** Stops the feedback sounds still playing. */
        fun reset() {
            synchronized(effects.recentStreamIds) {
                effects.recentStreamIds.forEach(effects.soundPool::stop)
                effects.recentStreamIds.clear()
            }
        }
    }
}
