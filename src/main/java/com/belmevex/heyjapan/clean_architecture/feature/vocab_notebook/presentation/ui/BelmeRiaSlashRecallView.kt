/*
 * Shows a tooltip-styled card with a recall item's kanji, reading and meaning; the card fades in
 * when an item first appears and animates out to GONE when cleared. bindItem decides which
 * transition runs, and animateIn drives a single stored ValueAnimator. settle restores the resting
 * state, and draw shifts the content by slideOffset while it is nonzero.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import belmeria.BelmeRiaSlashRecallUi
import app.dialog.BackgroundDrawable
import app.dialog.RoundCorners
import app.util5.AppUtils

class BelmeRiaSlashRecallView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    private val wordView: TextView
    private val readingView: TextView
    private val translationView: TextView

    private var currentItem: BelmeRiaSlashRecallUi? = null
    /**
     * The running transition, kept so that bindItem and onDetachedFromWindow can cancel it.
     */
    private var animator: ValueAnimator? = null
    @JvmField internal var slideOffset = 0f

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        inflate(context, R.layout.layout_vocab_notebook_slash_recall, this)

        wordView = findViewById(R.id.vocab_notebook_slash_recall_word)
        readingView = findViewById(R.id.vocab_notebook_slash_recall_reading)
        translationView = findViewById(R.id.vocab_notebook_slash_recall_translation)

        val vertical = resources.getDimensionPixelSize(R.dimen.padding_13)
        val horizontal = resources.getDimensionPixelSize(R.dimen.padding_12)
        setPadding(horizontal, vertical, horizontal, vertical)
        background = BackgroundDrawable(
            corners = RoundCorners(resources.getDimension(R.dimen.round_4)),
            fillColor = AppUtils.resolveThemeAttrData(R.attr.tooltip_background, context),
            strokeColor = AppUtils.resolveThemeAttrData(R.attr.tooltip_border, context),
            strokeWidth = resources.getDimension(R.dimen.size_1),
        )
    }

    // Runs a short 0..1 transition, reporting each fraction and calling onEnd when it finishes.
    fun animateIn(onEnd: () -> Unit, onProgress: (Float) -> Unit) {
        // Reports 0 before the animator starts, so the view is already at the start value when
        // animation begins.
        onProgress(0f)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 160L
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { onProgress(it.animatedValue as Float) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
        this.animator = animator
    }

    fun bindItem(item: BelmeRiaSlashRecallUi?) {
        // Equal items are ignored, so rebinding the same item does not restart any animation.
        if (item == currentItem) return
        val hadItem = currentItem != null
        currentItem = item
        // Cancelling a ValueAnimator also fires onAnimationEnd, so any pending onEnd (settle or
        // hiding) runs here before the new item is applied.
        animator?.cancel()

        if (item == null) {
            // slideOffset receives the animated fraction itself, so the content shifts by 0 to 1
            // pixel before the view becomes GONE.
            animateIn({ visibility = View.GONE }) { height ->
                slideOffset = height
                invalidate()
            }
            return
        }

        wordView.text = item.kanji

        val romaji = item.romaji

        // A blank romaji, such as an empty or all-space string, falls back to the kana reading.
        val reading = if (romaji.isBlank()) item.kana else romaji
        readingView.text = reading

        translationView.text = item.meaning
        visibility = View.VISIBLE
        // Swapping one item for another skips the entrance and settles at once.
        if (hadItem) {
            settle()
            return
        }
        // Alpha stays 0 for the whole animation, because only settle, called at its end, makes the
        // view opaque again.
        alpha = 0f
        animateIn(::settle) { height ->
            slideOffset = height
            invalidate()
        }
    }

    fun settle() {
        alpha = 1f
        scaleX = 1f
        scaleY = 1f
        if (0f == slideOffset) return
        slideOffset = 0f
        invalidate()
    }

    override fun draw(canvas: Canvas) {
        if (slideOffset == 0f) {
            super.draw(canvas)
            return
        }
        // The save and restoreToCount pair keeps the translation from leaking into whatever the
        // canvas draws next.
        val save = canvas.save()
        canvas.translate(0f, slideOffset)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
