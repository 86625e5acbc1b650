/*
 * A circular record button that inflates a layout holding a microphone icon and a wave view, and
 * switches between an idle look and a recording look. setRecording builds a new oval background
 * for the chosen state, swaps which of the two child views is visible and stores the state in
 * isRecording. draw reads that field to paint a glow behind the button only while recording. init
 * calls setRecording(false), so the idle look is in place before any caller sets a state.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.CleanRecordButtonVnbBinding
import theme.ThemeAttrs.resolveThemeAttrData

internal class BelmeRiaRecordButtonView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding = CleanRecordButtonVnbBinding.inflate(LayoutInflater.from(context), this)
    private var isRecording: Boolean? = null

    /** Whether the recording look is shown (false before the first setRecording). */
    val recordingShown: Boolean get() = isRecording == true
    private val glowRadius = resources.getDimension(R.dimen.space_tweenty_4)

    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resolveThemeAttrData(R.attr.colorSecondaryVariantBelmeRia, context)
    }

    init {
        // Makes sure this view's own draw pass runs, because draw paints the glow itself.
        setWillNotDraw(false)
        isClickable = true
        isFocusable = true
        setRecording(false)
    }

    fun setRecording(recording: Boolean) {
        isRecording = recording
        // Both states use this stroke width and differ only in colours and fill.
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.space_floating_card)
        background = if (recording) {
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(resolveThemeAttrData(R.attr.colorErrorBgBelmeRia, context))
                setStroke(
                    strokeWidth,
                    resolveThemeAttrData(R.attr.colorErrorBelmeRia, context)
                )
            }
        } else {
            // Idle fill is a top-left to bottom-right gradient from the primary container colour
            // to the primary colour.
            GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    resolveThemeAttrData(R.attr.colorPrimaryContainerBelmeRia, context),
                    resolveThemeAttrData(R.attr.colorPrimaryBelmeRia, context)
                )
            ).apply {
                shape = GradientDrawable.OVAL
                setStroke(
                    strokeWidth,
                    resolveThemeAttrData(R.attr.colorIconSelectedBelmeRia, context)
                )
            }
        }
        // The icon and the wave are kept mutually exclusive, so exactly one of them shows in each
        // state.
        binding.imageSpeakRecordIcon.isVisible = !recording
        binding.viewSpeakRecordWave.isVisible = recording
        (parent as? View)?.invalidate()
    }

    override fun draw(canvas: Canvas) {
        // The glow is painted before super.draw, so the background and children cover its centre
        // and only a ring shows. Its radius goes glowRadius past half the width. For example, a
        // 100 px wide view with a 24 px glowRadius gets a 74 px radius, which reaches beyond the
        // view's bounds.
        if (isRecording == true) {
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                width / 2f + glowRadius,
                glowPaint
            )
        }
        super.draw(canvas)
    }
}
