package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import com.belmevex.heyjapan.databinding.ViewBelmeRiaWritingCanvasBinding

/**
 * The writing exercise's canvas: the stroke view the user writes on, the wrong-stroke layer over
 * it and an info button, inflated from view_belme_ria_writing_canvas into this frame.
 */
class BelmeRiaWritingCanvasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewBelmeRiaWritingCanvasBinding =
        ViewBelmeRiaWritingCanvasBinding.inflate(LayoutInflater.from(context), this)

    val strokeView: StrokeDrawView get() = binding.strokeView

    /** Takes the wrong stroke off at once, cancelling its delayed clear. */
    fun clearWrongStroke() {
        val wrongStrokeView = binding.wrongStrokeView
        wrongStrokeView.removeCallbacks(wrongStrokeView.clearRunnable)
        wrongStrokeView.clearRunnable.run()
    }

    /** [action] runs when the info button is tapped. */
    fun setOnInfoClick(action: () -> Unit) {
        binding.infoButton.setOnClickListener { action() }
    }
}
