package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Check button under a lesson question. While inactive a tap does nothing; once active a tap
 * checks the answer (onAiCheckClick in AI mode when set, otherwise onCheckClick); after
 * setResultState a tap moves on through onNextClick. Taps closer together than the guard's
 * interval are dropped.
 */
class LessonQuestionCheckButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    class ClickGuard(var lastClickTime: Long = 0L, val intervalMs: Long = 500L) {
        /** True when enough time has passed since the last accepted tap; records this one. */
        fun tryClick(): Boolean {
            val now = SystemClock.elapsedRealtime()
            if (lastClickTime != 0L && now - lastClickTime < intervalMs) return false
            lastClickTime = now
            return true
        }
    }

    /** The button's own views; checkButton is the tappable button itself. */
    class Binding(val checkButton: LessonQuestionCheckButton)

    val clickGuard = ClickGuard()
    val binding = Binding(this)
    var onCheckClick: (() -> Unit)? = null
    var onAiCheckClick: (() -> Unit)? = null
    var onNextClick: (() -> Unit)? = null
    /** Replay actions of pages whose check button also replays the question audio (QuestionFragment3). */
    var onFullReplayClick: (() -> Unit)? = null
    var onSlowReplayClick: (() -> Unit)? = null
    /** Tap after a wrong check on pages that let the answer be tried again; when set it replaces next / continue. */
    var onRetryClick: (() -> Unit)? = null
    /** Called with onNextClick when a tap moves on from a checked answer. */
    var onContinueClick: (() -> Unit)? = null
    /** Tap action of screens that drive the button themselves (matching, stroke writing): runs on any tap before a result is shown. */
    var normalStyle: (() -> Unit)? = null

    var isAiMode = false
        private set
    var isActive = false
        private set
    /** Null until the answer is checked, then whether it was correct. */
    var result: Boolean? = null
        private set

    private val label = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(label, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener {
            if (!clickGuard.tryClick()) return@setOnClickListener
            when {
                result == false && onRetryClick != null -> onRetryClick?.invoke()
                result != null -> {
                    onNextClick?.invoke()
                    onContinueClick?.invoke()
                }
                normalStyle != null -> normalStyle?.invoke()
                !isActive -> Unit
                isAiMode && onAiCheckClick != null -> onAiCheckClick?.invoke()
                else -> onCheckClick?.invoke()
            }
        }
        applyDefaultStyle()
    }

    fun setAiMode(aiMode: Boolean) {
        isAiMode = aiMode
    }

    /** Whether a selection can be checked: the button is active or not. */
    fun setSelectionEnabled(enabled: Boolean) = if (enabled) setActive() else setInactive()

    fun setActive() {
        isActive = true
        alpha = 1f
    }

    fun setInactive() {
        isActive = false
        alpha = 0.5f
    }

    /** Same as [setActive]; the alphabet lesson pages call it by this name. */
    fun enable() = setActive()

    /** Same as [setInactive]. */
    fun disable() = setInactive()

    fun setResultState(correct: Boolean) {
        result = correct
        isActive = true
        alpha = 1f
        label.text = "Continue"
    }

    /** Shows the checked state; same as setResultState. */
    fun showAnswered(correct: Boolean) = setResultState(correct)

    fun setButtonText(text: CharSequence) {
        label.text = text
    }

    fun resetState() {
        result = null
        setInactive()
        label.text = "Check"
    }

    fun applyDefaultStyle() {
        result = null
        isActive = false
        alpha = 0.5f
        label.text = "Check"
    }
}
