package com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.model2.AnswerItem
import app.stroke.WriteStrokeCallback

/**
 * The writing area of the writing pages: a [StrokeDrawView] filling this frame, on which one
 * character is written stroke by stroke. The canvas's completion, wrong-attempt and tutorial
 * reports are forwarded (through [WriteStrokeCallback] 0, 1 and 2) to [onComplete], [onWrong] and
 * [onShowTutorial], which the page sets.
 */
class WriteStrokeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    @JvmField
    val strokeDrawView: StrokeDrawView = StrokeDrawView(context)

    @JvmField
    var onComplete: Function0<*>? = null

    @JvmField
    var onWrong: Function0<*>? = null

    @JvmField
    var onShowTutorial: Function0<*>? = null

    /** The character being written, as last given to [setData]. */
    var currentItem: AnswerItem? = null
        private set

    init {
        addView(strokeDrawView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        strokeDrawView.setOnComplete(WriteStrokeCallback(this, 0))
        strokeDrawView.setOnWrong(WriteStrokeCallback(this, 1))
        strokeDrawView.setOnShowTutorial(WriteStrokeCallback(this, 2))
    }

    fun setOnComplete(callback: Function0<*>?) {
        onComplete = callback
    }

    fun setOnWrong(callback: Function0<*>?) {
        onWrong = callback
    }

    /**
     * Two-argument form the lesson writing page uses: called with the character being written
     * ([currentItem]) and the number of its strokes written so far.
     */
    fun setOnComplete(callback: (AnswerItem?, Int) -> Unit) {
        onComplete = { callback(currentItem, strokeDrawView.completedStrokeCount) }
    }

    /** Two-argument form, as [setOnComplete]. */
    fun setOnWrong(callback: (AnswerItem?, Int) -> Unit) {
        onWrong = { callback(currentItem, strokeDrawView.completedStrokeCount) }
    }

    /**
     * Called once per judged stroke with the number of strokes written so far and whether the
     * stroke was right (the canvas's stroke-completed and wrong-stroke reports).
     */
    fun setOnStrokeEvaluated(callback: (Int, Boolean) -> Unit) {
        strokeDrawView.setOnStrokeCompleted { callback(strokeDrawView.completedStrokeCount, true) }
        strokeDrawView.setOnWrongStroke { callback(strokeDrawView.completedStrokeCount, false) }
    }

    fun setOnShowTutorial(callback: Function0<*>?) {
        onShowTutorial = callback
    }

    /**
     * Loads the strokes of one character. With [isDrawing] false the canvas keeps what was already
     * written (the strokes are only reloaded); otherwise writing starts again from the first stroke.
     */
    @JvmOverloads
    fun setStrokeSvg(svg: String?, isDrawing: Boolean = true) {
        val written = strokeDrawView.completedStrokeCount
        strokeDrawView.setStrokeSvg(svg)
        if (isDrawing) {
            strokeDrawView.clearProgress()
        } else if (strokeDrawView.strokesMeasured) {
            strokeDrawView.restoreProgress(written)
        } else {
            strokeDrawView.setPendingStrokeIndex(written)
        }
    }

    /** Loads [svg]; a character already [done] is shown fully written and takes no input. */
    fun setStrokeData(svg: String, done: Boolean) {
        strokeDrawView.setStrokeSvg(svg)
        strokeDrawView.clearProgress()
        if (done) showDone()
    }

    /** Loads the character of [item] from its stroke data. */
    fun setData(item: AnswerItem) {
        currentItem = item
        val data = item.answerStrokeData
        setStrokeData(data?.strokeSvg ?: "", data?.done == true)
    }

    private fun showDone() {
        if (strokeDrawView.strokesMeasured) strokeDrawView.restoreProgress(strokeDrawView.strokeCount)
        else strokeDrawView.setPendingStrokeIndex(strokeDrawView.strokeCount)
        strokeDrawView.isDone = true
    }

    fun setHintVisible(visible: Boolean) {
        strokeDrawView.setHintVisible(visible)
    }

    fun setHandwriteMode(handwrite: Boolean) {
        strokeDrawView.setHandwriteMode(handwrite)
    }

    /** Read-only: the canvas takes no input. */
    fun setIsReadOnlyMode(readOnly: Boolean) {
        strokeDrawView.isEnabled = !readOnly
    }

    /** Fits the loaded strokes to the canvas once it is laid out, keeping what was written. */
    fun initializeCleanCanvas() {
        val written = strokeDrawView.completedStrokeCount
        strokeDrawView.updateScale()
        strokeDrawView.measureStrokes()
        if (strokeDrawView.strokesMeasured && !strokeDrawView.handwriteMode) strokeDrawView.restoreProgress(written)
        strokeDrawView.invalidate()
    }

    /** Clears what was written; the loaded strokes stay. */
    fun reset() {
        strokeDrawView.clearProgress()
    }

    fun getCompletedStrokeCount(): Int = strokeDrawView.completedStrokeCount

    companion object {
        /** Re-fits the canvas to the view's current size (posted by app.functions2.UiTask kind 6). */
        @JvmStatic
        fun refresh(view: WriteStrokeView) {
            view.initializeCleanCanvas()
        }
    }
}
