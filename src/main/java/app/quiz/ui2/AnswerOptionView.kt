/*
 * Styles one answer option card in a quiz from four flags: selected, disabled, a temporary
 * incorrect flash and the revealed answer. Each private setter stores its flag and calls refresh.
 * refresh picks one look in a fixed priority: revealed answer, then temporary incorrect, then
 * disabled, then selected or unselected. It draws that look through applyStyle, applyVisuals and
 * setHintVisible. showIncorrectThen flashes the incorrect look for 500 ms, then the companion's
 * finishIncorrectFeedback leaves the option disabled and invokes the callback.
 */
package app.quiz.ui2

import app.common.ItemClickCallback
import androidx.viewbinding.ViewBindings

import android.content.res.ColorStateList
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.support.v4.media.session.ShapeBackgrounds
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import app.model2.AnswerItem
import app.model2.SentenceState
import app.ui.binding.VocabScreenBinding
import app.util5.AppUtils
import app.util6.DataUtils
import app.model2.QuestionAnswered
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

class AnswerOptionView @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null) {

    private val binding: VocabScreenBinding
    /**
     * Must be assigned before setSelectedState runs or refresh reaches the revealed-answer branch,
     * because reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var data: AnswerItem
    private var selected = false
    /**
     * Read only while showAnswer is true, to tell whether a wrong option is the one the user
     * picked.
     */
    var answer: QuestionAnswered? = null
    private var showAnswer = false
    private var disabled = false

    override fun isSelected(): Boolean = selected

    private var tempIncorrect = false

    init {
        // Inflated with attachToRoot false and then added, so the root gets layout params
        // generated by this FrameLayout, which the width calculation below rewrites.
        val root = LayoutInflater.from(context).inflate(R.layout.view_answer_option, this, false)
        addView(root)

        val primaryView = ViewBindings.findChildViewById(root, R.id.itemImg) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.itemImg))
        val tertiaryView = ViewBindings.findChildViewById(root, R.id.correctMark) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.correctMark))
        val secondaryView = root as ConstraintButton
        val quaternaryView = ViewBindings.findChildViewById(root, R.id.selectHint) as FrameButton?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.selectHint))
        val quinaryView = ViewBindings.findChildViewById<View>(root, R.id.selectedIcon)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.selectedIcon))
        val senaryView = ViewBindings.findChildViewById<View>(root, R.id.overlay)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.overlay))

        binding = VocabScreenBinding(
            secondaryView,
            primaryView,
            tertiaryView,
            secondaryView,
            quaternaryView,
            quinaryView,
            senaryView,
        )


        // The width is the screen width less the sdpToPixels result for 16, halved, less the
        // result for 17. For example, a 1080 px screen where 16 and 17 convert to 40 and 42 px
        // gives (1080 - 40) / 2 - 42 = 478 px, truncated by toInt.
        root.layoutParams = root.layoutParams.apply {
            val parentPadding = context.resources.displayMetrics.widthPixels - DataUtils.run { (16).sdpToPixels(context) }
            width = (parentPadding / 2 - DataUtils.run { (17).sdpToPixels(context) }).toInt()
        }

        // Gives secondTextView a rounded fill of the primary theme colour at alpha 76 of 255
        // (about 30 % opacity). applyVisuals only toggles its visibility, so this background is
        // built once here.
        binding.secondTextView.background = ShapeBackgrounds.rectangle(context,
            androidx.core.graphics.ColorUtils.setAlphaComponent(AppUtils.resolveThemeAttrData(R.attr.appColorPrimary, context), 76), null, null, null, null,
            DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028)
    }

    companion object {
        /** Ends the temporary incorrect state, disables the option and runs the callback. */
        @JvmStatic
        fun finishIncorrectFeedback(f_: AnswerOptionView, n_: ItemClickCallback) {
            // Each setter refreshes on its own, so the option already shows the disabled look
            // (unless an answer is revealed) before the callback runs.
            f_.setTempIncorrect(false)
            f_.setDisabled(true)
            n_.invoke()
        }
    }

    private fun setSelect(d1: Boolean) {
        this.selected = d1
        refresh()
    }

    /**
     * A ColorMatrix with saturation 0 turns the leading image grey; false clears the filter and
     * restores the original colours.
     */
    private fun setImageGrayscale(z: Boolean) {
        val binding = binding
        if (z) {
            val matrix = ColorMatrix().apply {
                setSaturation(0f)
            }
            (binding.leadingView as ImageButton).colorFilter = ColorMatrixColorFilter(matrix)
        } else {
            (binding.leadingView as ImageButton).clearColorFilter()
        }
    }

    private fun setDisabled(g: Boolean) {
        disabled = g
        refresh()
    }

    private fun setTempIncorrect(h: Boolean) {
        this.tempIncorrect = h
        refresh()
    }

    private fun setShowAnswer(f1: Boolean) {
        this.showAnswer = f1
        refresh()
    }

    fun refresh() {
        // The correct option stays fully opaque. A wrong option is dimmed to 0.75 and is marked
        // INCORRECT only if it is the one the user picked.
        if (showAnswer) {
            applyVisuals(senary = false, grayscale = false)
            if (data.correct) {
                applyStyle(SentenceState.CORRECT, 1f)
            } else {
                // Takes the first element of userAnswered, turns it into a string and parses it as
                // an Int, falling back to -1 when it is missing or not numeric. For example, a
                // first element of 3 marks the option with answerId 3 INCORRECT and leaves other
                // wrong options UNANSWERED.
                val selAnswered: Int = answer?.userAnswered?.firstOrNull()?.toString()?.toIntOrNull() ?: -1
                if (data.answerId == selAnswered) {
                    applyStyle(SentenceState.INCORRECT, 0.75f)
                } else {
                    applyStyle(SentenceState.UNANSWERED, 0.75f)
                }
            }
            return
        }

        // Temporary incorrect look: the overlay is visible and the background is built from the
        // unanswered and dark primary theme colours. The hint is shown in the dark primary colour
        // and the trailing view is hidden.
        if (tempIncorrect) {
            applyVisuals(senary = true, grayscale = false)
            binding.buttonView.alpha = 1f
            binding.buttonView.setBackground(
                ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorUnanswered, context), null,
                    AppUtils.resolveThemeAttrData(R.attr.appColorPrimaryDark, context), null,
                    DataUtils.run { (2).sdpToPixels(context) }, DataUtils.run { (10).sdpToPixels(context) },
                    null, null, null, null, null, 3988
                ))

            binding.trailingView.isVisible = false
            setHintVisible(true, AppUtils.resolveThemeAttrData(R.attr.appColorPrimaryDark, context))
            return
        }

        if (disabled) {
            applyVisuals(senary = false, grayscale = true)
            binding.buttonView.alpha = 1f
            binding.buttonView.setBackground(
                ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorUnanswered, context), null, null, null,
                    null, DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028
                ))
            binding.trailingView.isVisible = false
            setHintVisible(false, null)
            return
        }

        applyVisuals(senary = false, grayscale = false)
        if (selected) {
            applyStyle(SentenceState.ANSWERED, 1.0f)
        } else {
            applyStyle(SentenceState.UNANSWERED, 1.0f)
        }
    }

    fun applyVisuals(senary: Boolean, grayscale: Boolean) {
        binding.secondTextView.isVisible = senary
        setImageGrayscale(grayscale)
    }

    fun setAnswer(z: Boolean, e1: QuestionAnswered?) {
        this.answer = e1
        setShowAnswer(z)
    }

    /**
     * Sets the background, trailing view and hint for one SentenceState, with f1 as the button
     * view's alpha. It leaves the overlay and grayscale alone, so callers pair it with
     * applyVisuals, as refresh does.
     */
    fun applyStyle(e_: SentenceState, f1: Float) = binding.run {
        val g = buttonView
        val b1 = imageView as ImageView
        val g1 = buttonView
        val h = trailingView
        g.alpha = f1

        when (e_) {
            SentenceState.UNANSWERED -> {
                g1.background = ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorUnanswered, context),
                    null, null, null, null, DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 4028
                )
                h.isVisible = false
                setHintVisible(false, null)
            }

            SentenceState.ANSWERED -> {
                g1.background = ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorSelect, context), null,
                    AppUtils.resolveThemeAttrData(R.attr.appColorPrimary, context), null,
                    DataUtils.run { (2).sdpToPixels(context) }, DataUtils.run { (10).sdpToPixels(context) },
                    null, null, null, null, null, 3988
                )
                h.isVisible = false
                setHintVisible(true, AppUtils.resolveThemeAttrData(R.attr.appColorPrimary, context))
            }

            SentenceState.INCORRECT -> {
                g1.background = ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorErrorBackground, context),
                    null, AppUtils.resolveThemeAttrData(R.attr.appColorError, context), null,
                    DataUtils.run { (2).sdpToPixels(context) }, DataUtils.run { (10).sdpToPixels(context) },
                    null, null, null, null, null, 3988
                )
                h.isVisible = true
                b1.imageTintList = ColorStateList.valueOf(AppUtils.resolveThemeAttrData(R.attr.appColorIconTint, context))
                setHintVisible(true, AppUtils.resolveThemeAttrData(R.attr.appColorError, context))
            }

            SentenceState.CORRECT -> {
                g1.background = ShapeBackgrounds.rectangle(context, AppUtils.resolveThemeAttrData(R.attr.appColorPositive, context), null,
                    AppUtils.resolveThemeAttrData(R.attr.appColorPositive2, context), null,
                    DataUtils.run { (2).sdpToPixels(context) }, DataUtils.run { (10).sdpToPixels(context) },
                    null, null, null, null, null, 3988
                )
                // Inside refresh, CORRECT is reached only while showAnswer is true. A direct
                // caller passing CORRECT otherwise gets the colours without the trailing view.
                if (showAnswer) {
                    h.isVisible = true
                    b1.imageTintList = ColorStateList.valueOf(AppUtils.resolveThemeAttrData(R.attr.appColorIconTint, context))
                } else {
                    h.isVisible = false
                }
                setHintVisible(true, AppUtils.resolveThemeAttrData(R.attr.appColorPositive2, context))
            }
        }
    }

    /**
     * A new background is built only when showing with a non-null colour. Hiding, or showing with
     * null, keeps the last background.
     */
    fun setHintVisible(z: Boolean, @ColorInt i: Int?) = binding.run {
        textView.isVisible = z
        if (z && i != null) {
            textView.background = ShapeBackgrounds.rectangle(context, 0, null, i, null, DataUtils.run { (2).sdpToPixels(context) },
                DataUtils.run { (10).sdpToPixels(context) }, null, null, null, null, null, 3988
            )
        }
    }

    /**
     * Disabling also clears an in-progress temporary incorrect flag, which would otherwise outrank
     * disabled in refresh. Enabling leaves tempIncorrect as it is.
     */
    fun setDisabledState(z: Boolean) {
        val disabled = z
        setDisabled(disabled)
        if (disabled && tempIncorrect) {
            setTempIncorrect(false)
        }
    }

    /**
     * Selects the option only when i equals its answerId; any other id deselects it, so one id can
     * be sent to every option.
     */
    fun setSelectedState(i: Int) {
        val sel = data.answerId == i
        setSelect(sel)
    }

    /** Shows the temporary incorrect state, then after 500 ms disables the option and runs the callback. */
    fun showIncorrectThen(n_: ItemClickCallback) {
        setTempIncorrect(true)
        // The action is posted on this view and runs after 500 ms. A setDisabledState(true) in
        // between clears tempIncorrect early, but the posted action still runs and invokes n_.
        postDelayed(
            { finishIncorrectFeedback(this, n_) },
            500L
        )
    }
}
