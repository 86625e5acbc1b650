package belmeria

import audio.PreloadSpeechTask
import app.ui.nav.AppSettings
import kotlinx.coroutines.coroutineScope
import model.VoiceGender
import userdata.UserProfileRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Moved from [ResumableTask] kind 8 (nothing in the tree creates it). [receiver] and [argument]
 * are the objects that kind read; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
internal class PronunciationPreloadTask(
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return run {
                val preloader = (receiver as PronunciationViewModel).speechPreloader
                val words = argument as List<*>
                // An empty word list or disabled autoplay skips preloading entirely. The profile
                // is read only when preloading goes ahead.
                if (words.isNotEmpty() && (preloader.settings as AppSettings).isAutoPlayEnabled()) {
                    val isFemale = (preloader.profileRepository as UserProfileRepository)
                        .currentProfile().voiceGender == VoiceGender.FEMALE
                    // coroutineScope returns only after every preload child has finished, and a
                    // child failure propagates from here.
                    coroutineScope(PreloadSpeechTask(words, preloader, isFemale))
                }
                Unit
            }
    }
}
