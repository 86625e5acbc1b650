package app.pronunciation

/**
 * Which parts of the pronunciation detail sheet are shown. Every flag defaults to hidden;
 * [soundHeaderMaxLines] limits the sound-mistakes header while remediation is active.
 */
data class LessonUiState(
    val showScoreSubtitle: Boolean = false,
    val readAgainCta: Boolean = false,
    val readAgain: Boolean = false,
    val detailSpokenPattern: Boolean = false,
    val detailOverallPattern: Boolean = false,
    val canNotReadAgain: Boolean = false,
    val hasSoundCards: Boolean = false,
    val hasNoSoundCards: Boolean = false,
    val isPronunciationTab: Boolean = false,
    val hasContentErrors: Boolean = false,
    val hasNoContentErrors: Boolean = false,
    val hasPitchTab: Boolean = false,
    val hasSentenceIssues: Boolean = false,
    val pitchAllMatch: Boolean = false,
    val hasWordIssues: Boolean = false,
    val remediationActive: Boolean = false,
    val remediationWithPitch: Boolean = false,
    val soundHeaderMaxLines: Int = Int.MAX_VALUE,
    val showSummaryLayout: Boolean = false,
    val showCardList: Boolean = false,
    // Read by app.lesson.detail.PronunciationViewBinder.applyState: the loading progress row, the
    // tab row, the separator under it, and the listen button's "without words" label.
    val showProgress: Boolean = false,
    val rowFullVisible: Boolean = false,
    val separatorVisible: Boolean = false,
    val listenWithoutWords: Boolean = false,
)
