/*
 * Pushes flow values into CoursePronunciationDetailBottomSheet's views, casting each emitted value
 * to the type its kind expects. For a phase, it first derives a LessonUiState of visibility flags,
 * then applies those flags to pronunciationAdapters and the binding, and only afterwards binds the
 * header and content, which also receive the flags. Events go to the activity only if it
 * implements QuestionListener. binding and pronunciationAdapters are force-unwrapped, so an
 * emission while either is null throws.
 */
package app.lesson.detail

import android.view.View
import app.coroutine6.PriceCopy
import app.coroutine6.CopyKey as PriceKey
import app.lesson.pronunciation2.ContentState
import app.lesson.pronunciation2.ErrorState
import app.lesson.pronunciation2.ExpiredState
import app.lesson.pronunciation2.LoadingState
import app.lesson.pronunciation2.PronunciationDismiss
import app.lesson.pronunciation2.PronunciationEvent
import app.lesson.pronunciation2.PronunciationPhase
import app.lesson.pronunciation2.PronunciationStateClosed
import app.lesson.pronunciation2.PronunciationStateIdle
import app.lesson.pronunciation2.RetrySentence
import app.lesson.pronunciation2.Speak
import app.practice.PaywallSource
import app.practice.SoundPitchParts
import app.lesson5.QuestionListener
import app.pronunciation.DetailTab
import app.pronunciation.LessonUiState
import app.blackfriday.PlanTier
import com.belmevex.heyjapan.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches on kind. 0 renders a PronunciationPhase, 1 forwards a PronunciationEvent to the
 * activity, 2 binds the price copy, and any other value opens the upgrade sheet for a
 * PaywallSource.
 */
internal class PronunciationStateCollector(
    private val fragment: CoursePronunciationDetailBottomSheet,
    private val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Every branch runs inside fragment.run and ends with return@run, which leaves only that
     * block, so emit yields Unit.
     */
    override suspend fun emit(value: Any?) = when (kind) {
        0 -> fragment.run {
            val state = value as PronunciationPhase
            // Idle has no header. Closed dismisses the sheet and returns before any view is
            // touched.
            val header = when (state) {
                PronunciationStateIdle -> null
                PronunciationStateClosed -> {
                    // dismissAllowingStateLoss still dismisses if the fragment's state has already
                    // been saved.
                    dismissAllowingStateLoss()
                    return@run
                }

                is LoadingState -> state.header

                is ErrorState -> state.header

                is ExpiredState -> state.header

                is ContentState -> state.header
            }
            // Each branch copies showScoreSubtitle from the header. ErrorState shows the
            // read-again CTA only when readAgain is false, and ExpiredState hides the CTA but
            // keeps the card list visible.
            val ui = when (state) {
                is LoadingState -> LessonUiState(showScoreSubtitle = state.header.showScoreSubtitle)

                is ErrorState -> LessonUiState(
                    showScoreSubtitle = state.header.showScoreSubtitle,
                    readAgainCta = !state.readAgain,
                    readAgain = state.readAgain,
                )

                is ExpiredState -> LessonUiState(
                    showScoreSubtitle = state.header.showScoreSubtitle,
                    readAgainCta = false,
                    canNotReadAgain = true,
                    showCardList = true,
                )

                is ContentState -> {
                    val content = state.content
                    val isPronunciationTab = state.tab == DetailTab.PRONUNCIATION
                    // Non-null only when the pitch tab is selected and pitch content exists, so
                    // all of the pitch flags below are false on other tabs.
                    val pitchTab = content.pitch.takeIf { state.tab == DetailTab.PITCH }
                    // A lock with remainingSoundErrors 2 and pitchErrors 0 gives true. A lock with
                    // both at 0, or no lock at all, gives false.
                    val remediationActive = state.lock?.let {
                        it.remainingSoundErrors > 0 || it.pitchErrors > 0
                    } == true
                    // Error flags are true only on the pronunciation tab; on the pitch tab both
                    // hasContentErrors and hasNoContentErrors are false.
                    val hasContentErrors = isPronunciationTab && content.contentErrors.isNotEmpty()
                    LessonUiState(
                        showScoreSubtitle = state.header.showScoreSubtitle,
                        detailSpokenPattern = state.header.spoken.isNotBlank(),
                        detailOverallPattern = content.pitch != null,
                        showCardList = !remediationActive,
                        hasSoundCards = isPronunciationTab && content.soundCards.isNotEmpty(),
                        hasNoSoundCards = isPronunciationTab && content.soundCards.isEmpty(),
                        isPronunciationTab = isPronunciationTab,
                        hasContentErrors = hasContentErrors,
                        hasNoContentErrors = isPronunciationTab && content.contentErrors.isEmpty(),
                        hasPitchTab = pitchTab != null,
                        hasSentenceIssues = pitchTab?.sentenceIssues?.isNotEmpty() == true,
                        pitchAllMatch = pitchTab?.allMatch == true,
                        hasWordIssues = pitchTab?.words?.isNotEmpty() == true,
                        remediationActive = remediationActive,
                        remediationWithPitch = remediationActive && content.pitch != null,
                        // Limited to one line while remediation is active
                        soundHeaderMaxLines = if (remediationActive) 1 else Int.MAX_VALUE,
                        showSummaryLayout = remediationActive && hasContentErrors,
                    )
                }

                // Closed has already returned above, so only Idle reaches this default state in
                // practice.
                PronunciationStateIdle, PronunciationStateClosed -> LessonUiState()
            }
            // Flags are applied before the header and content are bound below.
            pronunciationAdapters!!.applyState(ui)
            binding!!.layoutContent.visibility = if (ui.showCardList) View.VISIBLE else View.GONE
            // platinumLock visibility follows ui.readAgain, and the error text and reload below
            // run only while it is shown.
            binding!!.platinumLock.visibility = if (ui.readAgain) View.VISIBLE else View.GONE
            (state as? ContentState)?.lock?.let { lock ->
                // Null when both error counts are zero, keeping the current text
                val parts = SoundPitchParts.from(lock.remainingSoundErrors, lock.pitchErrors)
                // A lock is considered only for ContentState; the text changes only when readAgain
                // is set and at least one error count is non-zero.
                if (ui.readAgain && parts != null) {
                    binding!!.platinumLock.setSoundPitchErrorText(parts)
                }
                // Runs on every such emission, not only when the lock changes.
                if (ui.readAgain) courseViewModel.loadByTwik()
            }
            // Idle leaves header null, so no header is bound.
            header?.let { pronunciationAdapters!!.bindHeader(it) }
            (state as? ContentState)?.let { c ->
                pronunciationAdapters!!.bindContent(c.content, c.tab, c.openCards, ui)
            }
            return@run
        }

        1 -> fragment.run {
            // If the activity does not implement QuestionListener, the event is dropped. Speak
            // plays its audio at 1f.
            when (val effect = value as PronunciationEvent) {
                is Speak -> {
                    (activity as? QuestionListener)?.playAudio(effect.audio, 1f)
                }

                PronunciationDismiss -> {
                    (activity as? QuestionListener)?.onDismiss()
                }

                is RetrySentence -> {
                    (activity as? QuestionListener)?.onRetry(effect.questionKey)
                }
            }
            return@run
        }

        2 -> fragment.run {
            // A null price copy hides the subline and sets its text to null.
            val priceCopy = value as PriceCopy?
            binding!!.platinumLock.binding.textPlatinumTouchpointPronLockSubline.apply {
                // Hidden when there is no price copy
                visibility = if (priceCopy != null) View.VISIBLE else View.GONE
                // copy.price is the format argument of the chosen string resource.
                text = priceCopy?.let { copy ->
                    context.getString(
                        when (copy.key) {
                            PriceKey.LessonExtraContentPrice -> R.string.platinum_touchpoint_lesson_pronunciation_price_try_free_and_unlimited

                            PriceKey.LessonExtraContentPricePlatinum -> R.string.platinum_touchpoint_lesson_pronunciation_price_unlimited

                            PriceKey.LessonExtraContentPriceStandard -> R.string.platinum_touchpoint_lesson_pronunciation_price_try_free_and_full

                            PriceKey.DryDrillPricePlatinum -> R.string.platinum_touchpoint_lesson_pronunciation_price_drill_unlimited

                            PriceKey.DryDrillPriceStandard -> R.string.platinum_touchpoint_lesson_pronunciation_price_drill_full

                            // The touchpoint sublines the lesson's price loader publishes
                            // (PronunciationLoader): the free plan's price, and the premium plan's
                            // difference to platinum.
                            PriceKey.PRON_SUBLINE_FREE -> R.string.platinum_touchpoint_pron_subline_free

                            // Three keys share the premium subline string.
                            PriceKey.PRON_SUBLINE_PREMIUM, PriceKey.PREMIUM_ONLY_MORE, PriceKey.PRICE_BOX_ONLY_MORE -> R.string.platinum_touchpoint_pron_subline_premium

                            // Keys of other screens (the price box's plan chips) never reach this card;
                            // their price is shown as the free subline.
                            else -> R.string.platinum_touchpoint_pron_subline_free
                        }, copy.price
                    )
                }
            }
            return@run
        }

        else -> fragment.run {
            // A null source throws NoWhenBranchMatchedException instead of opening the sheet.
            val source = (value as PaywallSource?) ?: throw NoWhenBranchMatchedException()
            // flushPending runs only when showIapUpgradeSheet returns false.
            if (!com.bumptech.glide.UiHelpers2.showIapUpgradeSheet(parentFragmentManager, billing.FrameTier.PLATINUM, analyticsSource = source.origin)) {
                courseViewModel.flushPending()
            }
            return@run
        }
    }
}
