/*
 * Renders one quiz answer choice as a bordered button holding a sentence view, sized so two fit
 * side by side. Callers give it an AnswerItem through setData, then drive flags through setAnswer,
 * setDisabledState, setSelectedState and showTemporaryIncorrect. Each private setter stores its
 * flag and calls applyDisplayState, which picks one look by a fixed priority and either styles the
 * view itself or hands the choice to applyStyle. Result mode, setSelectedState and getAudioUrl all
 * read the lateinit data, so setData has to run before any of them or the access throws.
 */
package app.quiz.ui2

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.postDelayed
import app.model2.AnswerItem
import app.model2.QuestionAnswered
import app.model2.SentenceState
import app.model2.SettingDisplay
import app.ui.binding.FrameButtonPairBinding
import app.ui.shape.ShapeBuilder
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R

class ChoiceView(context: Context) : FrameLayout(context, null) {

    // ---- Binding (ViewBinding) ----
    val binding: FrameButtonPairBinding = FrameButtonPairBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.frame_button_pair, this, false).also { addView(it) }
    )

    // ---- State ----
    lateinit var data: AnswerItem
    /**
     * The last answer passed to setAnswer; in result mode its first userAnswered entry decides
     * whether a wrong choice is drawn as the user's pick or as unanswered.
     */
    private var answer: QuestionAnswered? = null

    /**
     * The JVM setter is renamed so it does not clash with View.setSelected(boolean). Assigning
     * this property only stores the flag and does not restyle, whereas setSelectedState does;
     * isSelected below reports this flag.
     */
    @set:JvmName("setSelectedFlag")
    var selected = false
    private var disabled = false
    /**
     * The short-lived wrong-pick highlight from showTemporaryIncorrect; it outranks disabled, so
     * setDisabledState clears it when disabling.
     */
    private var tempIncorrect = false
    private var showAnswer = false

    init {

        // Responsive width: 2 items per row
        binding.button2.run {
            val screenWidth = context.resources.displayMetrics.widthPixels
            // Half the screen after a 16 sdp gutter, less 17 sdp per item. With a 1080 px screen
            // and, say, 16 and 17 converting to 40 and 42 px, the width is (1080 - 40) / 2 - 42 =
            // 478 px.
            val calculatedWidth = (screenWidth - 16.sdpToPixels(context)) / 2 - 17.sdpToPixels(context)

            layoutParams = layoutParams.apply { width = calculatedWidth.toInt() }
        }
    }

    private fun setDisabled(value: Boolean) {
        disabled = value
        applyDisplayState()
    }

    private fun setSelect(value: Boolean) {
        selected = value
        applyDisplayState()
    }

    private fun setShowAnswer(value: Boolean) {
        showAnswer = value
        applyDisplayState()
    }

    private fun setTempIncorrect(value: Boolean) {
        tempIncorrect = value
        applyDisplayState()
    }

    /**
     * Exactly one look wins, by priority: result mode, then the temporary highlight, then
     * disabled, then selected, else default. A lower flag has no visible effect while a higher one
     * is set, so clearing a flag is what reveals the next one down.
     */
    private fun applyDisplayState() {
        when {
            // 1) Show answer / result mode (highest priority)
            showAnswer -> {
                // In result mode the right choice is styled CORRECT at full opacity whatever the
                // user picked.
                val correct = data.correct
                if (correct) {
                    applyStyle(SentenceState.CORRECT, alpha = 1f)
                } else {
                    // The user's pick is the first userAnswered entry read as an Int; a missing
                    // answer, or a missing or non-numeric entry, gives -1. Example: on a wrong
                    // choice with answerId 3, a first entry of 3 gives INCORRECT at 0.775 alpha,
                    // while any other entry leaves it UNANSWERED at 0.75.
                    val selectedId = answer?.userAnswered?.firstOrNull()?.toString()?.toIntOrNull() ?: -1
                    if (data.answerId == selectedId) {
                        applyStyle(SentenceState.INCORRECT, alpha = 0.775f)
                    } else {
                        applyStyle(SentenceState.UNANSWERED, alpha = 0.75f)
                    }
                }
            }

            // 2) Temporary incorrect feedback
            tempIncorrect -> {
                // The background is warning-coloured and all three sentence lines use the accent
                // colour, the same colours as INCORRECT in applyStyle but at full opacity.
                binding.button2.run {
                    alpha = 1f
                    background = ShapeBuilder
                        .createStrokeRectangleShape(
                            context,
                            AppUtils.resolveThemeAttrData(R.attr.warningColor, context),
                            cornerRadius = 10.sdpToPixels(context),
                        )
                }
                binding.sentenceView.updateColors(
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context),
                )
            }

            // 3) Disabled (not clickable) state
            disabled -> {
                binding.button2.run {
                    alpha = 1f
                    background = ShapeBuilder.createStrokeRectangleShape(
                        context = context,
                        backgroundColor = AppUtils.resolveThemeAttrData(R.attr.light2PrimaryColor, context),
                        cornerRadius = 10.sdpToPixels(context),
                    )
                }
                binding.sentenceView.updateColors(
                    word = AppUtils.resolveThemeAttrData(R.attr.secondaryTextColor, context),
                    kana = AppUtils.resolveThemeAttrData(R.attr.secondaryTextColor, context),
                    romaji = AppUtils.resolveThemeAttrData(R.attr.secondaryTextColor, context),
                )
            }

            // 4) Selected state
            selected -> {
                applyStyle(SentenceState.ANSWERED, alpha = 1f)
            }

            // 5) Default state
            else -> {
                applyStyle(SentenceState.UNANSWERED, alpha = 1f)
            }
        }
    }

    /**
     * The answer is stored before setShowAnswer so the result branch reads the new pick; with
     * showResult true, data must already be set.
     */
    fun setAnswer(showResult: Boolean, answer: QuestionAnswered?) {
        this.answer = answer
        setShowAnswer(showResult)
    }

    /**
     * Shows the temporary highlight for 500 ms, then clears it and disables the view before
     * invoking action, so action runs with the view already in its disabled look. The block is
     * posted to this view, so it runs on the main thread.
     */
    fun showTemporaryIncorrect(action: () -> Unit) {
        setTempIncorrect(true)
        postDelayed(500) {
            setTempIncorrect(false)
            setDisabled(true)
            action.invoke()
        }
    }

    /**
     * Sets button2's alpha and background for state, then passes sentenceView three colours in
     * word, kana, romaji order, as the disabled branch names them. ANSWERED and CORRECT use one
     * colour on every line; UNANSWERED uses a separate attribute per line.
     */
    private fun applyStyle(state: SentenceState, alpha: Float) {
        binding.button2.run {
            this.alpha = alpha
            background = when (state) {
                SentenceState.UNANSWERED -> ShapeBuilder.createStrokeRectangleShape(
                    context = context,
                    backgroundColor = AppUtils.resolveThemeAttrData(R.attr.surfaceColor, context),
                    cornerRadius = 10.sdpToPixels(context),
                )

                SentenceState.CORRECT -> ShapeBuilder.createStrokeRectangleShape(
                    context = context,
                    backgroundColor = AppUtils.resolveThemeAttrData(R.attr.successColor, context),
                    cornerRadius = 10.sdpToPixels(context),
                )
                SentenceState.INCORRECT -> ShapeBuilder.createStrokeRectangleShape(
                    context = context,
                    backgroundColor = AppUtils.resolveThemeAttrData(R.attr.warningColor, context),
                    cornerRadius = 10.sdpToPixels(context),
                )

                SentenceState.ANSWERED -> ShapeBuilder
                    .createStrokeRectangleShape(
                        context,
                        AppUtils.resolveThemeAttrData(R.attr.primaryColor, context),
                        cornerRadius = 10.sdpToPixels(context),
                    )
            }
        }
        // Style JapaneseSentenceView
        binding.sentenceView.updateColors(
            when (state) {
                SentenceState.UNANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.mainTextColor, context)
                }
                SentenceState.ANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context)
                }
                SentenceState.CORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.whiteColor, context)
                }
                SentenceState.INCORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context)
                }
            },
            when (state) {
                SentenceState.UNANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.japaneseTextColor, context)
                }
                SentenceState.ANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context)
                }
                SentenceState.CORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.whiteColor, context)
                }
                SentenceState.INCORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context)
                }
            },
            when (state) {
                SentenceState.UNANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.meaningTextColor, context)
                }
                SentenceState.ANSWERED -> {
                    AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context)
                }
                SentenceState.CORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.whiteColor, context)
                }
                SentenceState.INCORRECT -> {
                    AppUtils.resolveThemeAttrData(R.attr.accentColor, context)
                }
            },
        )
    }

    fun getAudioUrl(): String? = data.audioUrl
    override fun isSelected(): Boolean = selected

    /**
     * Disabling also drops a showing temporary highlight, which would otherwise outrank disabled.
     * A pending 500 ms callback still runs later and disables again.
     */
    fun setDisabledState(isDisabled: Boolean) {
        setDisabled(isDisabled)
        if (isDisabled && tempIncorrect) {
            setTempIncorrect(false)
        }
    }

    fun setDisplayState(state: SettingDisplay) {
        binding.sentenceView.displayState = state
    }

    /** Shows [item]'s sentence and selects this choice when its id is [selectedId]. */
    fun setData(item: AnswerItem, selectedId: Int) {
        data = item
        binding.sentenceView.setSentence(item.text.orEmpty(), item.kana.orEmpty(), item.romaji)
        setSelectedState(selectedId)
    }

    /**
     * Selected only when this choice's answerId equals selectedId, so an id that matches no choice
     * clears the selection on each one.
     */
    fun setSelectedState(selectedId: Int) {
        setSelect(data.answerId == selectedId)
    }
}
