package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belmevex.heyjapan.databinding.ViewBelmeRiaSpeakToastBinding

/**
 * The speaking screen's good/wrong toast: an icon ([binding] leadingView) and a text
 * (trailingView) on a rounded background of [cornerRadius], with a small pointer drawn in
 * [trianglePaint] under its bottom centre (the parent must not clip it).
 */
class BelmeRiaSpeakToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val binding: ViewBelmeRiaSpeakToastBinding =
        ViewBelmeRiaSpeakToastBinding.inflate(LayoutInflater.from(context), this)

    /** Corner radius of the toast's background, in px. */
    val cornerRadius: Float = 12f * resources.displayMetrics.density

    /** Fill of the pointer under the toast; the screen sets its colour per toast kind. */
    val trianglePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val triangleSize = 8f * resources.displayMetrics.density
    private val trianglePath = Path()

    init {
        // The pointer is drawn after the children.
        setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val centerX = width / 2f
        val bottom = height.toFloat()
        trianglePath.reset()
        trianglePath.moveTo(centerX - triangleSize, bottom)
        trianglePath.lineTo(centerX + triangleSize, bottom)
        trianglePath.lineTo(centerX, bottom + triangleSize)
        trianglePath.close()
        canvas.drawPath(trianglePath, trianglePaint)
    }
}
