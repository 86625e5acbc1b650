/*
 * Wraps either a compound button or checkable text view, or an analytics tracker, depending on
 * which constructor built it. With a view, it reads button drawable and tint attributes from a
 * styleable array and reapplies tint lists and modes to the button or check mark drawable. With a
 * tracker, it reuses the tint fields as a per-question attempt map and a set, and logs answer
 * clicks. The view field keeps whatever object was given, and each method casts it to the type it
 * needs. A method that does not match the constructor therefore throws ClassCastException.
 */
package app.alphabet.lesson2

import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.callback2.MultiTaskHolder
import android.widget.CheckedTextView as CheckableTextView
import androidx.appcompat.widget.DrawableUtils as TintModeCompat
import app.sale2.MathUtils
import java.io.Serializable
import androidx.core.view.ViewCompat

/**
 * Applies button and check mark tints to a view, or, when built with an [AnalyticsTracker],
 * logs answer clicks of alphabet lessons.
 */
class CompoundButtonTintHelper {
    @JvmField
    var flag = false

    /** The tint list, or the per-question attempt counter when logging answers. */
    @JvmField
    var tintList: Any? = null

    @JvmField
    var tintMode: Serializable? = null

    @JvmField
    var hasTintList = false

    @JvmField
    var hasTintMode = false

    @JvmField
    val view: Any

    constructor(view: TextView) {
        this.view = view
    }

    /**
     * The attempt map lives as long as this helper, so attempt numbers for a question id keep
     * rising across calls and are never reset here.
     */
    constructor(analytics: AnalyticsTracker) {
        view = analytics
        tintList = LinkedHashMap<String, Int>()
        tintMode = LinkedHashSet<Any>()
    }

    constructor(code: String, hasTintList: Boolean, hasTintMode: Boolean) {
        view = code
        this.hasTintList = hasTintList
        this.hasTintMode = hasTintMode
    }

    /**
     * Prefers the drawable at styleable index 1. It uses index 0 when index 1 is absent, resolves
     * to 0, or throws Resources.NotFoundException.
     */
    fun loadAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val view = view as CompoundButton
        val context = view.getContext()
        val array = androidx.appcompat.R.styleable.CompoundButton
        val a: MultiTaskHolder = MultiTaskHolder.obtainAttributes(context, attrs, array, defStyleAttr)
        val typedArray = a.typedArray as TypedArray
        // Attribute data is saved for the view before any value is read, with 0 passed as the
        // default style resource.
        ViewCompat.saveAttributeDataForStyleable(
            view, view.getContext(), array,
            attrs, a.typedArray as TypedArray, defStyleAttr, 0
        )
        // The finally block recycles the holder even when a lookup throws, so the typed array is
        // released exactly once per call.
        try {
            run buttonDrawable@{
                if (typedArray.hasValue(1)) {
                    val buttonDrawableResId = typedArray.getResourceId(1, 0)
                    if (buttonDrawableResId != 0) {
                        try {
                            view.setButtonDrawable(MathUtils.getDrawable(view.getContext(), buttonDrawableResId))
                            // Returning from the labelled block skips the index 0 fallback once
                            // index 1 has set a drawable.
                            return@buttonDrawable
                        } catch (ignored: Resources.NotFoundException) {
                            // Fall back to the legacy button attribute
                        }
                    }
                }
                if (typedArray.hasValue(0)) {
                    val legacyFallbackDrawableResId = typedArray.getResourceId(0, 0)
                    if (legacyFallbackDrawableResId != 0) {
                        view.setButtonDrawable(MathUtils.getDrawable(view.getContext(), legacyFallbackDrawableResId))
                    }
                }
            }
            if (typedArray.hasValue(2)) {
                view.setButtonTintList(a.getColorStateList(2))
            }
            if (typedArray.hasValue(3)) {
                // When index 3 holds no int, -1 is passed, and parseTintMode then falls back to
                // the given default, here null.
                view.setButtonTintMode(
                    TintModeCompat.parseTintMode(
                        typedArray.getInt(3, -1), null
                    )
                )
            }
        } finally {
            a.recycle()
        }
    }

    /**
     * Does nothing unless a button drawable exists and at least one tint flag is set. The fields
     * are read as a ColorStateList and a PorterDuff.Mode, so they must hold those types when the
     * flags are true.
     */
    fun applyButtonTint() {
        val view = view as CompoundButton
        val buttonDrawable: Drawable? = view.getButtonDrawable()
        if (buttonDrawable != null && (hasTintList || hasTintMode)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables that share its constant state.
            val buttonDrawable = buttonDrawable
                .mutate ()
            if (hasTintList) {
                buttonDrawable.setTintList(tintList as ColorStateList?)
            }
            if (hasTintMode) {
                buttonDrawable.setTintMode(tintMode as PorterDuff.Mode?)
            }

            // Re-apply the view's state to the mutated drawable.
            if (buttonDrawable.isStateful()) {
                buttonDrawable.state = view.getDrawableState()
            }
            // Setting the mutated drawable back makes the view draw the tinted instance.
            view.setButtonDrawable(buttonDrawable)
        }
    }
    /**
     * Follows the same steps as applyButtonTint, but on the check mark drawable of a
     * CheckedTextView, using the same two flags and fields.
     */
    fun applyCheckMarkTint() {
        val view = view as CheckableTextView
        val checkMarkDrawable = view.checkMarkDrawable
        if (checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            val checkMarkDrawable = checkMarkDrawable
                .mutate()

            if (hasTintList) {
                checkMarkDrawable.setTintList(tintList as ColorStateList?)
            }
            if (hasTintMode) {
                checkMarkDrawable.setTintMode(tintMode as PorterDuff.Mode?)
            }

            // Re-apply the view's state to the mutated drawable.
            if (checkMarkDrawable.isStateful()) {
                checkMarkDrawable.state = view.getDrawableState()
            }
            view.setCheckMarkDrawable(checkMarkDrawable)
        }
    }

    /** Sends an event to the analytics client. */
    fun logEvent(eventName: String, params: Map<String, Any?>) {
        (view as AnalyticsTracker).client.logEvent(eventName, params)
    }

    /**
     * Logs an answer click for the question at [index], counting the attempts per question id.
     */
    fun logQuestionAnswer(viewModel: AlphabetLessonViewModel, index: Int, status: String) {
        // An empty question id ends the call before counting, so nothing is stored and no event is
        // sent.
        val questionId = viewModel.getPathSymbol(index)
        if (questionId.isEmpty()) return
        @Suppress("UNCHECKED_CAST")
        val countForQuestion = tintList as LinkedHashMap<String, Int>
        val countKey = questionId
        // The count is stored before logging: the first answer for an id gives 1, the next gives
        // 2.
        val count = ((countForQuestion[countKey] ?: 0) + 1).also {
            countForQuestion[countKey] = it
        }
        // unit_number is the zero-based position plus one, so position 0 is logged as 1.
        logEvent(
            "alphabet_lesson_question_ans_click",
            mapOf(
                Pair("lesson_id", viewModel.lessonId),
                Pair("unit_number", viewModel.position + 1),
                Pair("character_type", viewModel.script.key),
                Pair("character_text", viewModel.getDisplayText(index)),
                Pair("question_id", questionId),
                Pair("question_kind", viewModel.getTypeNameLower(index)),
                Pair("status", status),
                Pair("attempt_number", count)
            )
        )
    }
}
