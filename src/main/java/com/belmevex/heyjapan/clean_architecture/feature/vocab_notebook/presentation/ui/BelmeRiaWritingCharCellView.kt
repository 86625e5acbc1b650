package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import syrevel.CardKind
import theme.ThemeAttrs.resolveThemeAttrData
import vocab.notebook.WritingCellLook
import vocab.notebook.resolveStyle

/**
 * One character cell of the writing exercise. [setChar] shows a character in the look that resolveStyle gives its
 * CardKind: background and text colours from theme attributes, a ring around the cell when `ring` is set and a small
 * arrow under it when `arrow` is set.
 */
class BelmeRiaWritingCharCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private var char: String = ""
    private var look: WritingCellLook? = null

    private val density = resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val cellRect = RectF()
    private val arrowPath = Path()

    /** Shows [char] in the look of [state]; an unchanged pair does not redraw. */
    fun setChar(char: String, state: CardKind) {
        val newLook = resolveStyle(state)
        if (char == this.char && newLook == look) return
        this.char = char
        look = newLook
        contentDescription = char
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square cells: the height follows the width the parent gives.
        val width = getDefaultSize((40 * density).toInt(), widthMeasureSpec)
        setMeasuredDimension(width, width)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val current = look ?: return
        val arrowSize = if (current.arrow) height * 0.12f else 0f
        val inset = ringPaint.strokeWidth
        cellRect.set(inset, inset, width - inset, height - inset - arrowSize)
        val radius = cellRect.height() * 0.2f
        val textColor = resolveThemeAttrData(current.text, context)

        fillPaint.color = resolveThemeAttrData(current.background, context)
        canvas.drawRoundRect(cellRect, radius, radius, fillPaint)
        if (current.ring) {
            ringPaint.color = textColor
            canvas.drawRoundRect(cellRect, radius, radius, ringPaint)
        }
        if (current.arrow) {
            arrowPath.reset()
            arrowPath.moveTo(cellRect.centerX() - arrowSize, cellRect.bottom)
            arrowPath.lineTo(cellRect.centerX() + arrowSize, cellRect.bottom)
            arrowPath.lineTo(cellRect.centerX(), cellRect.bottom + arrowSize)
            arrowPath.close()
            canvas.drawPath(arrowPath, fillPaint)
        }
        if (char.isNotEmpty()) {
            textPaint.color = textColor
            textPaint.textSize = cellRect.height() * 0.55f
            val baseline = cellRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f
            canvas.drawText(char, cellRect.centerX(), baseline, textPaint)
        }
    }
}
