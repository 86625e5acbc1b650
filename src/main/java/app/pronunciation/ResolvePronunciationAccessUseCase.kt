package app.pronunciation

import javax.inject.Inject

/**
 * Whether a video sentence's full pronunciation check is open: free for Platinum members and for the sentence
 * the video's trial was spent on, open on the trial while the video's trial is unused, else behind the paywall.
 */
class ResolvePronunciationAccessUseCase @Inject constructor(
    private val unlockUseCase: UnlockPronunciationSentenceUseCase,
) {
    fun resolveVideoAccess(sentenceIndex: Int, videoId: String, isPlatinum: Boolean): PronunciationAccess {
        if (isPlatinum) return PronunciationAccess.FREE
        return when (unlockUseCase.trialSentence(videoId)) {
            null -> PronunciationAccess.TRIAL
            sentenceIndex -> PronunciationAccess.FREE
            else -> PronunciationAccess.PAYWALL
        }
    }
}
