package app.lesson.pronunciation

import android.view.View
import actions.DetailClickAction
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import bindings.SpeakSentenceBinding
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView
import com.belmevex.heyjapan.clean_architecture.feature.course_pronunciation.presentation.ui.CoursePronunciationResultCardView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.LessonSpeakJapaneseSentenceView
import engine.PronunciationRequest
import feedback.AccessLevel
import feedback.CheckingFeedback
import feedback.EngineConfig
import feedback.FeedbackState
import feedback.FeedbackStates
import feedback.HiddenFeedback
import feedback.MessageFeedback
import feedback.PendingFeedback
import feedback.ResultInput
import feedback.ScoreInput
import feedback.ScoredFeedback
import feedback.TranscriptInput
import app.lesson.question2.BaseLessonFragment
import java.util.Locale
import kotlinx.coroutines.launch
import app.coroutines.LessonRecordViewModel
import model.LessonQuestion
import app.model2.RecordState
import requests.PronunciationRequests
import session.LessonSession
import state.EngineState
import theme.AttrColors
import app.japanese.JapaneseToken
import app.lesson.pronunciation2.LessonPronunciationViewModel
import views.ViewHelpers

/**
 * The speak-sentence card role of [PronunciationFeedbackPopup] (its second constructor and the members only that role uses),
 * moved here unchanged: nothing in the tree builds the popup with that constructor (LessonSpeakFragment2 passes another version's
 * arguments and uses members no version of the class has). The fields keep their names; only the class name is new.
 */
@Suppress("UNCHECKED_CAST")
class SpeakSentenceFeedbackCard {
    @JvmField var anchorOrBinding: Any? = null
    @JvmField val host: Any
    @JvmField val overlayOrSessionProvider: Any
    @JvmField val recyclerOrQuestionProvider: Any
    @JvmField val appBarOrRecordViewModelProvider: Any
    @JvmField val marginOrQuestionKind: Int
    @JvmField var scrollListenerOrViewModel: Any? = null
    @JvmField var offsetListenerOrTokens: Any? = null
    @JvmField val attachListenerOrEngineState: Any
    @JvmField var popupOrEnabledProvider: Any? = null

    constructor(
        fragment: BaseLessonFragment<*>,
        questionKind: Int,
        sessionProvider: () -> LessonSession?,
        questionProvider: () -> LessonQuestion?,
        recordViewModelProvider: () -> LessonRecordViewModel,
        enabledProvider: () -> Boolean,
    ) {
        host = fragment
        marginOrQuestionKind = questionKind
        overlayOrSessionProvider = sessionProvider
        recyclerOrQuestionProvider = questionProvider
        appBarOrRecordViewModelProvider = recordViewModelProvider
        popupOrEnabledProvider = enabledProvider
        offsetListenerOrTokens = emptyList<JapaneseToken>()
        attachListenerOrEngineState = EngineState(1)
    }

    fun bind(binding: SpeakSentenceBinding) {
        anchorOrBinding = binding
        offsetListenerOrTokens = (binding.sentenceView as LessonSpeakJapaneseSentenceView).tokens
        (binding.resultCard as CoursePronunciationResultCardView).setOnDetailClick(DetailClickAction(this, 16))
        // With scoring off no collectors start, but the binding and tokens are still kept.
        val viewModel = viewModel() ?: return
        val viewLifecycleOwner = (host as BaseLessonFragment<*>).viewLifecycleOwner
        // Both collectors run in the view lifecycle scope, so they end with the fragment's view.
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnStartLambda(viewLifecycleOwner, viewModel, this@SpeakSentenceFeedbackCard, 0)() }
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnStartLambda(viewLifecycleOwner, viewModel, this@SpeakSentenceFeedbackCard, 1)() }
    }

    fun isMultiEngineSupported(): Boolean {
        val viewModel = viewModel()
        return viewModel != null && viewModel.isSupported(currentRequest())
    }

    fun refreshFromRecordState() {
        // A missing record state counts as IDLE.
        val recordState = (appBarOrRecordViewModelProvider as () -> LessonRecordViewModel)().recordState.value
        updateFeedback(recordState ?: RecordState.IDLE, (popupOrEnabledProvider as () -> Boolean)())
    }

    fun currentRequest(): PronunciationRequest {
        val recordViewModel = (appBarOrRecordViewModelProvider as () -> LessonRecordViewModel)()
        val question = (recyclerOrQuestionProvider as () -> LessonQuestion?)()
        val courseId = recordViewModel.courseId
        val lessonId = recordViewModel.lessonId
        // Scoring is requested only when a session exists and has scoring enabled.
        val session = (overlayOrSessionProvider as () -> LessonSession?)()
        return PronunciationRequests.create(
            question,
            courseId,
            lessonId,
            session != null && session.isScoringEnabled,
            recordViewModel.lessonIndex,
            recordViewModel.lessonType,
            recordViewModel.testMode.value,
            recordViewModel.levelId,
        )
    }

    fun updateFeedback(recordState: RecordState, resultReady: Boolean) {
        val binding = anchorOrBinding as SpeakSentenceBinding? ?: return
        val sentenceView = binding.sentenceView as LessonSpeakJapaneseSentenceView
        val engineState = attachListenerOrEngineState as EngineState
        val supported = isMultiEngineSupported()
        val engineStatus = viewModel()?.engineStatus
        val entry = viewModel()?.entryFor(currentRequest())
        val lockViewModel = viewModel()
        val locked = lockViewModel != null &&
            currentRequest().feature?.let { lockViewModel.accessByFeature.value[it] } == AccessLevel.LOCKED
        val hiddenViewModel = viewModel()
        val hidden = hiddenViewModel != null &&
            currentRequest().feature?.let { hiddenViewModel.accessByFeature.value[it] } == AccessLevel.HIDDEN
        val visible = !hidden
        // A new recording clears the stored transcript and the fallback flag, so each attempt
        // picks its engine again.
        if (recordState == RecordState.RECORDING) {
            engineState.pendingText = null
            engineState.fellBackToLegacy = false
        }
        val multiEngine = supported && !engineState.fellBackToLegacy
        // While multi-engine is active and no result is ready, PendingFeedback is shown without
        // resolving. Otherwise an ASR score wins over a pending transcript, and there is no input
        // when no entry exists.
        val state: FeedbackState = if (multiEngine && !resultReady) {
            PendingFeedback
        } else {
            var input: ResultInput? = null
            if (entry != null) {
                val asrResult = entry.asrResult
                if (asrResult != null) {
                    input = ScoreInput(asrResult.score)
                } else {
                    val pendingText = engineState.pendingText as String?
                    if (pendingText != null) {
                        input = TranscriptInput(pendingText)
                    }
                }
            }
            FeedbackStates.resolve(
                multiEngine, recordState, engineStatus, input, engineState.config as EngineConfig, locked, visible
            )
        }
        val card = binding.resultCard as CoursePronunciationResultCardView
        val cardBinding = card.binding
        val checkingText: View = cardBinding.checkingText as LineHeightTextView
        val gradeText: TextView = cardBinding.gradeText as LineHeightTextView
        val checking = state is CheckingFeedback
        checkingText.visibility = if (checking) View.VISIBLE else View.GONE
        val scoreLayout: View = cardBinding.scoreLayout as LinearLayout
        val scored = state is ScoredFeedback
        scoreLayout.visibility = if (scored) View.VISIBLE else View.GONE
        val messageLayout: View = cardBinding.messageLayout as LinearLayout
        val message = state is MessageFeedback
        messageLayout.visibility = if (message) View.VISIBLE else View.GONE
        when (state) {
            is ScoredFeedback -> {
                (cardBinding.scoreRing as PronunciationScoreRingView).setScore(state.score)
                gradeText.text = state.label
                gradeText.setTextColor(AttrColors.resolve(state.colorAttr, card.context))
                (cardBinding.infoIcon as ImageView).visibility = if (state.showInfoIcon) View.VISIBLE else View.GONE
                (cardBinding.detailButton as LinearButton).visibility =
                    if (state.showDetailButton) View.VISIBLE else View.GONE
            }
            is MessageFeedback -> (cardBinding.messageText as LineHeightTextView).text = state.message
            CheckingFeedback, PendingFeedback, HiddenFeedback -> Unit
        }
        // Pending and hidden states hide the whole card.
        card.visibility = if (!checking && !scored && !message) View.GONE else View.VISIBLE
        // Hidden feedback resets the score colors and returns before the speak button is shown.
        if (state == HiddenFeedback) {
            applyScoreColors(sentenceView, false)
            return
        }
        ViewHelpers.show(binding.speakButton as LinearButton)
        // Recording restores the uncolored tokens captured in bind.
        if (recordState == RecordState.RECORDING) {
            sentenceView.setTokens(offsetListenerOrTokens as List<JapaneseToken>)
        }
        if (state == CheckingFeedback) {
            ViewHelpers.hide(sentenceView)
            ViewHelpers.hide(binding.hintText as TextView)
        }
    }

    fun scoreThreshold(): Float {
        // Multi-engine questions use the lower threshold.
        if (isMultiEngineSupported()) {
            return 0.5f
        }
        return 0.75f
    }

    /** The activity-scoped pronunciation ViewModel, created once and only when scoring is enabled. */
    fun viewModel(): LessonPronunciationViewModel? {
        val session = (overlayOrSessionProvider as () -> LessonSession?)()
        if (session != null && session.isScoringEnabled) {
            val cached = scrollListenerOrViewModel as LessonPronunciationViewModel?
            if (cached == null) {
                val activity = (host as BaseLessonFragment<*>).requireActivity()
                val created = ViewModelProvider.create(
                    activity.viewModelStore,
                    activity.defaultViewModelProviderFactory,
                    activity.defaultViewModelCreationExtras,
                )[LessonPronunciationViewModel::class]
                scrollListenerOrViewModel = created
                return created
            }
            return cached
        }
        return null
    }

    companion object {
        @JvmStatic
        fun applyScoreColors(view: LessonSpeakJapaneseSentenceView, enabled: Boolean) {
            val palette = view.palette
            val colors: Map<String, Int?> = if (enabled) {
                mapOf("yellow" to 2130970193, "gray" to 2130969142)
            } else {
                mapOf("yellow" to null, "gray" to null)
            }
            // Disabling restores the palette default for a tag, or removes the tag when it has no
            // default.
            for ((key, value) in colors) {
                if (value == null) {
                    // Back to the palette's default color for this tag, if it has one.
                    val current = palette.colors
                    // Lowercased with the root locale, so tags match regardless of the device
                    // language.
                    val tag = key.lowercase(Locale.ROOT)
                    val defaultColor = palette.defaults[tag]
                    if (defaultColor != null) {
                        current[tag] = defaultColor
                        continue
                    }
                    current.remove(tag)
                    continue
                }
                val color = AttrColors.resolve(value, view.context)
                val current = palette.colors
                val tag = key.lowercase(Locale.ROOT)
                current[tag] = color
            }
        }

        @JvmStatic
        fun refreshFeedback(popup: PronunciationFeedbackPopup, recordState: RecordState) {
            // resultReady is whatever the enabled provider reports at this moment.
            popup.updateFeedback(recordState, (popup.popupOrEnabledProvider as () -> Boolean)())
        }
    }
}
