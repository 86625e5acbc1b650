package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.lesson.state.PathOrientation
import app.theme.drawable.loadDrawable
import app.theme.remote.Toggle
import app.util6.sdpToPixels

/**
 * The connector the home learning list draws from one unit node towards the next one (the unit row
 * of home.adapter.LessonRowAdapter sizes and places it). It runs through three corners of its
 * bounds in the [PathOrientation] order: TL_TR_BR from the top left across to the top right and
 * down to the bottom right, TR_TL_BL the mirror. A theme pack connector asset, when set and
 * downloaded, is drawn over the bounds instead of the line.
 */
class HomeLearningPathView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    companion object {
        /** Sets the line colour of [view] (the row passes a theme colour per unit state). */
        @JvmStatic
        fun setColor(view: HomeLearningPathView, color: Int) {
            view.paint.color = color
            view.invalidate()
        }
    }

    private val strokeWidth = 4.sdpToPixels(context)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@HomeLearningPathView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(12.sdpToPixels(context))
    }

    private val path = Path()

    private var orientation = PathOrientation.TL_TR_BR

    // The theme pack artwork; null draws the line.
    private var connector: Drawable? = null

    fun setOrientation(orientation: PathOrientation) {
        if (this.orientation == orientation) return
        this.orientation = orientation
        invalidate()
    }

    /** A toggle with no downloaded drawable (such as the built-in defaults) keeps the line. */
    fun setThemedConnector(toggle: Toggle) {
        connector = toggle.loadDrawable(context)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        if (w <= 0f || h <= 0f) return
        val artwork = connector
        if (artwork != null) {
            artwork.setBounds(0, 0, width, height)
            artwork.draw(canvas)
            return
        }
        // Inset by half the stroke so the line is not clipped at the edges.
        val inset = strokeWidth / 2
        path.reset()
        when (orientation) {
            PathOrientation.TL_TR_BR -> {
                path.moveTo(inset, inset)
                path.lineTo(w - inset, inset)
                path.lineTo(w - inset, h - inset)
            }
            PathOrientation.TR_TL_BL -> {
                path.moveTo(w - inset, inset)
                path.lineTo(inset, inset)
                path.lineTo(inset, h - inset)
            }
        }
        canvas.drawPath(path, paint)
    }
}
