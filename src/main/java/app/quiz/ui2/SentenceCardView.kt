/*
 * Styles a sentence card in a quiz grid from selected, disabled and revealed-answer flags. refresh
 * applies them with the revealed answer first, then disabled, then selected or unselected. The
 * setters store a flag and call refresh, which draws colours through applyStyle and greys the
 * image through setImageGrayscale. The companion's resetThenRun queues a delayed action whose
 * Runnable is kept in pendingClear. setDisabledState, a later resetThenRun or detaching from the
 * window removes that Runnable before it runs.
 */
package app.quiz.ui2

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.model2.QuestionAnswered
import app.model2.SentenceState
import app.model2.SettingDisplay
import android.view.View
import app.ui.binding.MultiViewBinding
import app.util5.AppUtils
import app.util6.DataUtils
import app.model2.AnswerItem
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView

class SentenceCardView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null) {

    val binding: MultiViewBinding
    lateinit var data: AnswerItem
    /**
     * The JVM setter is renamed because a generated setSelected(boolean) would clash with View's
     * own; isSelected below returns this flag instead of View's state.
     */
    @set:JvmName("setSelectedFlag")
    var selected = false
    var answer: QuestionAnswered? = null
    private var showAnswer = false
    private var disabled = false
    /**
     * Holds the Runnable posted on the content view so it can be removed before it runs.
     */
    private var pendingClear: Runnable? = null

    override fun isSelected(): Boolean = selected

    /**
     * Reads data, so it must not be called before data is assigned; a null audioUrl becomes an
     * empty string.
     */
    val audioUrl: String
        get() = data.audioUrl.orEmpty()

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_sentence_card, this, false)
        addView(root)

        val iconView = ViewBindings.findChildViewById(root, R.id.itemImg) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.itemImg))
        val contentView = root as ConstraintButton
        val titleView = ViewBindings.findChildViewById(root, R.id.txtSentence) as JapaneseSentenceView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.txtSentence))
        binding = MultiViewBinding(contentView, iconView, contentView, titleView)

        root.layoutParams = root.layoutParams.apply {
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            // Four cards per row on wide screens, two otherwise
            val ratio = if (width > height * 0.8) 4 else 2
            // On a 1920 x 1080 screen, 1920 > 864 picks 4 cards per row. If 16 and 17 convert to
            // 40 and 42 px, the width is (1920 - 40) / 4 - 42 = 428 px. A 1080 x 2400 screen has
            // 1080 < 1920 and picks 2.
            val parentPadding = width - DataUtils.run { (16).sdpToPixels(context) }
            this.width = (parentPadding/ratio - DataUtils.run { (17).sdpToPixels(context) }).toInt()
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the queued action here stops it from running after the card has left the
        // window.
        pendingClear?.let { (binding.contentView as View).removeCallbacks(it) }
        pendingClear = null
        super.onDetachedFromWindow()
    }

    companion object {
        const val STATE_NONE = 0

        /** Clears the disabled and selected state, restyles the card and runs the action after 500 ms. */
        @JvmStatic
        fun resetThenRun(g_: SentenceCardView, a_: () -> Any?) {
            val b = g_.binding
            // Any earlier queued action is cancelled first, so only the latest one runs.
            g_.pendingClear?.let { (b.contentView as View).removeCallbacks(it) }
            g_.pendingClear = null
            // setDisabled(false) and setSelect(false) each refresh. The background, title colours
            // and image set below then override that look with the select fill and primary text
            // colours until the next refresh.
            g_.setDisabled(false)
            g_.setSelect(false)

            (b.contentView as View).also {
                it.alpha = 1f
                it.background = ShapeBackgrounds.rectangle(g_.context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorSelect, g_.context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(g_.context) }, null, null, null, null, null, 4028)
            }.run {
                (b.titleView as JapaneseSentenceView).updateColors(
                    AppUtils.resolveThemeAttrData(R.attr.appColorPrimary, g_.context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorPrimaryDark, g_.context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorPrimaryDark, g_.context))
            }.run {
                g_.setImageGrayscale(false)
            }
            // The action's return value is ignored. It runs on the content view's queue 500 ms
            // later unless it is cancelled.
            val clear = Runnable { a_.invoke() }
            g_.pendingClear = clear
            (b.contentView as View).postDelayed(clear, 500L)
        }
    }

    private fun setSelect(d1: Boolean) {
        selected = d1
        refresh()
    }

    private fun setDisabled(g1: Boolean) {
        disabled = g1
        // Disabling also deselects, so re-enabling starts unselected.
        if (g1) {
            setSelect(false)
        }
        refresh()
    }

    fun setSelectedState(i: Int) {
        // Selection changes are ignored while disabled, which keeps a disabled card unselected.
        if (disabled) return
        val sel = data.answerId == i
        setSelect(sel)
    }

    private fun setShowAnswer(f: Boolean) {
        showAnswer = f
        refresh()
    }

    fun setDisabledState(z: Boolean) {
        // Cancels a pending resetThenRun action so it cannot run over the new state. The content
        // view's isEnabled follows the inverse of the flag.
        pendingClear?.let { (binding.contentView as View).removeCallbacks(it) }
        pendingClear = null
        setDisabled(z)
        (binding.contentView as View).isEnabled = !z
        if (!z) setImageGrayscale(false)
    }

    /**
     * Sets the background and the three title colours for one state, with f1 as the card's alpha,
     * and always clears the image greying.
     */
    fun applyStyle(e_: SentenceState, f1: Float) = binding.run {
        val g = contentView as View
        val b1 = titleView as JapaneseSentenceView
        val g1 = contentView as View
        g.alpha = f1
        setImageGrayscale(false)

        when (e_) {
            SentenceState.UNANSWERED -> {
                g1.background = ShapeBackgrounds.rectangle(context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorUnanswered, context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
                b1.updateColors(
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextPrimary, context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextSecondary, context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextTertiary, context))
            }

            SentenceState.ANSWERED -> {
                g1.background = ShapeBackgrounds.rectangle(context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorSelect, context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
                val tc2 = AppUtils.resolveThemeAttrData(R.attr.appColorPrimary, context)
                b1.updateColors(tc2, tc2, tc2)
            }

            SentenceState.INCORRECT -> {
                g1.background = ShapeBackgrounds.rectangle(context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorErrorBackground, context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
                val tcE = AppUtils.resolveThemeAttrData(R.attr.appColorError, context)
                b1.updateColors(tcE, tcE, tcE)
            }

            SentenceState.CORRECT -> {
                g1.background = ShapeBackgrounds.rectangle(context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorPositive, context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
                val tcP = AppUtils.resolveThemeAttrData(R.attr.appColorPositive2, context)
                b1.updateColors(tcP, tcP, tcP)
            }
        }
    }

    fun setAnswer(z: Boolean, e1: QuestionAnswered?) {
        this.answer = e1
        setShowAnswer(z)
    }

    fun refresh(){
        // Wrong answers are dimmed to 0.75. Only the card whose answerId equals the parsed first
        // element of userAnswered is marked INCORRECT; that value is -1 when the element is
        // missing or not numeric.
        if (showAnswer) {
            if (data.correct) {
                applyStyle(SentenceState.CORRECT, 1f)
            } else if (data.answerId == (answer?.userAnswered?.firstOrNull()?.toString()?.toIntOrNull() ?: -1)) {
                applyStyle(SentenceState.INCORRECT, 0.75f)
            } else {
                applyStyle(SentenceState.UNANSWERED, 0.75f)
            }
        } else if (disabled) {
            (binding.contentView as View).also {
                // Disabled look: full opacity with the disabled fill, all three title colours set
                // to the hint colour, and the image greyed.
                it.alpha = 1f
                it.background = ShapeBackgrounds.rectangle(context,
                    AppUtils.resolveThemeAttrData(R.attr.appColorDisabled, context), null, null, null, null,
                    DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
            }.run {
                (binding.titleView as JapaneseSentenceView).updateColors(
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextHint, this@SentenceCardView.context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextHint, this@SentenceCardView.context),
                    AppUtils.resolveThemeAttrData(R.attr.appColorTextHint, this@SentenceCardView.context))
            }
            setImageGrayscale(true)
        } else if (selected) {
            applyStyle(SentenceState.ANSWERED, 1f)
        } else {
            applyStyle(SentenceState.UNANSWERED, 1f)
        }
    }

    /**
     * Saturation 0 removes the colour and null clears the filter. Alpha is reset to 1 in both
     * cases.
     */
    private fun setImageGrayscale(z: Boolean) {
        val binding = binding
        (binding.rootLayout as ImageButton).colorFilter = if (z) {
            val matrix = ColorMatrix().apply {
                setSaturation(0f)
            }
            ColorMatrixColorFilter(matrix)
        } else {
            null
        }
        binding.rootLayout.alpha = 1f
    }

    /**
     * Hands the display setting straight to the sentence view.
     */
    fun setDisplayState(state: SettingDisplay) {
        (binding.titleView as JapaneseSentenceView).displayState = state
    }
}
