/*
 * Chooses the UI load state for a recording from whether the feature is enabled, the recorder
 * state, the speech engine and the latest result. When disabled, the result is always ViewState.
 * While idle, a scored result becomes ScoredState, a SaidUtterance becomes SaidState, and no
 * result becomes BaseBottomSheetFragment.
 */
package app.pronunciation

import com.belmevex.heyjapan.R


import app.dialog.BaseBottomSheetFragment
import app.util6.Utils
import app.sale2.MathUtils
import app.ui5.AccountLabels
import app.recorder.RecorderState
import app.speech2.SpeechEngine
import pronunciation.PronunciationGrade

object PronunciationStateFactory {
    /**
     * Since the result passed here is a SaidUtterance or null, this path never produces
     * ScoredState; ads are not blocked and the hint is shown.
     */
    fun createDefault(
        state: RecorderState,
        engine: SpeechEngine,
        saidText: SaidUtterance?,
        adScheduler: AdScheduler,
    ): AbstractLoadState = create(
        enabled = true,
        state = state,
        engine = engine,
        result = saidText,
        adScheduler = adScheduler,
        adBlocked = false,
        hintVisible = true,
    )

    fun create(
        enabled: Boolean,
        state: RecorderState,
        engine: SpeechEngine,
        result: ClickListener?,
        adScheduler: AdScheduler,
        adBlocked: Boolean,
        hintVisible: Boolean,
    ): AbstractLoadState {
        if (!enabled) return ViewState
        return when (state) {
            RecorderState.Idle -> when (result) {
                is AffiliateStore -> {
                    // The grade comes from the raw score, while only the displayed percent is
                    // clamped. A score of 120 shows as 100 but is graded as 120.
                    val grade = AccountLabels.gradeFor(result.score)
                    ScoredState(
                        scorePercent = MathUtils.clamp(result.score, 0, 100),
                        grade = grade,
                        listenAgainRes = when (grade) {
                            PronunciationGrade.GOOD -> R.string.course_listen_good
                            PronunciationGrade.FAIR -> R.string.course_listen_almost_perfect
                            PronunciationGrade.BAD -> R.string.course_listen_try_again
                            // NEUTRAL (not graded) shares the try-again text with BAD.
                            PronunciationGrade.NEUTRAL -> R.string.course_listen_try_again
                        },
                        gradeColorRes = Utils.getGradeColorRes(grade),
                        adBlocked = adBlocked,
                        hintVisible = hintVisible,
                    )
                }

                is SaidUtterance -> SaidState(text = result.text)
                null -> BaseBottomSheetFragment
            }

            RecorderState.Recording -> BaseBottomSheetFragment

            // Only the ASR engine gets a distinct analyzing state. Other engines fall back to
            // BaseBottomSheetFragment, the same as during recording.
            RecorderState.Analyzing -> if (engine == SpeechEngine.ASR) {
                ActionListener
            } else {
                BaseBottomSheetFragment
            }
        }
    }
}
