package app.coroutines

import app.voice.VoicePlayer
import kotlinx.coroutines.Job
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * playAudio(lessonId, audioUrl, speed) of app.coroutines.LessonRecordViewModel, moved here: nothing calls it, and VoicePlayer has no play(lessonId, url, speed).
 * The lines are as they stood there.
 */
class LessonAudioPlayback(val voicePlayer: VoicePlayer, var audioJob: Job?, val viewModelScope: CoroutineScope) {
    fun playAudio(lessonId: String, audioUrl: String, speed: Float) {
        // Cancels the previous playback coroutine so only the latest request keeps running.
        audioJob?.cancel()
        audioJob = viewModelScope.launch {
            voicePlayer.play(lessonId, audioUrl, speed)
        }
    }
}
