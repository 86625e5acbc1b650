package app.pronunciation

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The one-time pronunciation trial of a video: the sentence it was spent on, kept per video in the app's
 * preferences, so the trial sentence stays open when it is opened again.
 */
@Singleton
class UnlockPronunciationSentenceUseCase @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val preferences = context.getSharedPreferences("video_pronunciation_trial", Context.MODE_PRIVATE)

    /** Spends the video's trial on [sentenceIndex]; a trial already spent on another sentence is kept. */
    fun trial(videoId: String, sentenceIndex: Int) {
        if (trialSentence(videoId) == null) {
            preferences.edit().putInt(videoId, sentenceIndex).apply()
        }
    }

    /** The sentence the video's trial was spent on, or null while it is unused. */
    fun trialSentence(videoId: String): Int? =
        if (preferences.contains(videoId)) preferences.getInt(videoId, 0) else null
}
