package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import belmeria.BelmeRiaPendingCollectionUndo
import com.belmevex.heyjapan.databinding.ViewBelmeRiaCollectionUndoSnackbarBinding
import kotlin.math.ceil

/**
 * The collections screen's undo bar after a collection was deleted: the message, an undo button
 * and a bar that runs down over the undo window while the seconds left count down. The screen runs
 * [animator] from 0 to 1 over [WINDOW_MS]; each step calls [updateCountdownText].
 */
class BelmeRiaCollectionUndoSnackbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewBelmeRiaCollectionUndoSnackbarBinding =
        ViewBelmeRiaCollectionUndoSnackbarBinding.inflate(LayoutInflater.from(context), this)

    /** The deletion the bar offers to undo. */
    var currentUndo: BelmeRiaPendingCollectionUndo? = null

    /** The running countdown, so a new undo can cancel it. */
    var animator: ValueAnimator? = null

    /** [fraction] of the window has passed: the bar shows what is left. */
    fun setProgress(fraction: Float) {
        val left = 1f - fraction.coerceIn(0f, 1f)
        binding.progressBar.max = PROGRESS_MAX
        binding.progressBar.progress = (left * PROGRESS_MAX).toInt()
    }

    /** Moves the bar and shows the whole seconds left of the window, e.g. 0.5 -> "3". */
    fun updateCountdownText(fraction: Float) {
        setProgress(fraction)
        val secondsLeft = ceil((1f - fraction.coerceIn(0f, 1f)) * WINDOW_MS / 1000f).toInt()
        binding.countdown.text = secondsLeft.toString()
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    companion object {
        const val WINDOW_MS = 5000L
        private const val PROGRESS_MAX = 1000
    }
}
