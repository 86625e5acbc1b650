package com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import pitch.chart.model.PitchChartStyle
import pronunciation.PitchSyllable
import pronunciation.PronunciationPitch

/**
 * Draws the reference and the user's pitch contours of one attempt over the word regions of its
 * syllables. A tap on a region selects it and reports its index.
 */
open class PitchChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** One word of the attempt: its written form and its syllables, over [start, end) of the time axis (0..1). */
    class Region(val surface: String, val syllables: List<PitchSyllable>, val start: Float, val end: Float)

    var regions: List<Region> = emptyList()
        private set

    var selectedRegion = 0
        private set

    private var pitch: PronunciationPitch? = null
    private var onRegionSelected: ((Int) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val referencePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        color = Color.GRAY
    }
    private val userPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        color = Color.rgb(0x3D, 0x7B, 0xF7)
    }
    private val regionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(0x22, 0x3D, 0x7B, 0xF7)
    }
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * density
        color = Color.LTGRAY
    }

    /** Shows [pitch]; null clears the chart. The first region is selected. */
    fun setData(pitch: PronunciationPitch?) {
        this.pitch = pitch
        regions = if (pitch == null) emptyList() else buildRegions(pitch)
        selectedRegion = 0
        invalidate()
    }

    /** Colours the reference and user contours as [style] says. */
    fun setStyle(style: PitchChartStyle) {
        referencePaint.color = style.referenceColor
        userPaint.color = style.userColor
        invalidate()
    }

    /** [listener] gets the index of a region the user taps; null stops reporting and selecting. */
    fun setOnRegionSelected(listener: ((Int) -> Unit)?) {
        onRegionSelected = listener
    }

    private fun buildRegions(pitch: PronunciationPitch): List<Region> {
        val syllables = pitch.syllables
        if (syllables.isEmpty()) return emptyList()
        val total = (if (pitch.referenceDuration > 0f) pitch.referenceDuration else pitch.duration)
        // Consecutive syllables of one word (same surface) make one region.
        val groups = ArrayList<MutableList<PitchSyllable>>()
        for (syllable in syllables) {
            val last = groups.lastOrNull()
            if (last != null && last.last().surface == syllable.surface) last.add(syllable) else groups.add(mutableListOf(syllable))
        }
        var index = 0
        return groups.map { group ->
            val first = group.first()
            val lastSyllable = group.last()
            // Without times (or a duration) the syllables share the axis evenly.
            val start = first.timeStart?.takeIf { total > 0f }?.div(total) ?: (index.toFloat() / syllables.size)
            val end = lastSyllable.timeEnd?.takeIf { total > 0f }?.div(total) ?: ((index + group.size).toFloat() / syllables.size)
            index += group.size
            Region(first.surface, group, start.coerceIn(0f, 1f), end.coerceIn(0f, 1f))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pitch = pitch ?: return
        val w = width.toFloat() - paddingLeft - paddingRight
        val h = height.toFloat() - paddingTop - paddingBottom
        if (w <= 0f || h <= 0f) return

        regions.forEachIndexed { i, region ->
            val left = paddingLeft + region.start * w
            val right = paddingLeft + region.end * w
            if (i == selectedRegion) canvas.drawRect(left, paddingTop.toFloat(), right, paddingTop + h, regionPaint)
            if (i > 0) canvas.drawLine(left, paddingTop.toFloat(), left, paddingTop + h, dividerPaint)
        }

        val reference = pitch.referenceContourSt.ifEmpty { pitch.sampleContour }
        val user = pitch.userContourSt.ifEmpty { pitch.userContour }
        // Both contours share one vertical scale, so their heights can be compared.
        val values = (reference + user).filter { !it.isNaN() }
        if (values.isEmpty()) return
        val min = values.min()
        val span = (values.max() - min).takeIf { it > 0f } ?: 1f
        drawContour(canvas, reference, min, span, w, h, referencePaint)
        drawContour(canvas, user, min, span, w, h, userPaint)
    }

    private fun drawContour(canvas: Canvas, contour: List<Float>, min: Float, span: Float, w: Float, h: Float, paint: Paint) {
        if (contour.size < 2) return
        val path = Path()
        var open = false
        contour.forEachIndexed { i, value ->
            // A NaN point is a gap in the voice; the line restarts after it.
            if (value.isNaN()) { open = false; return@forEachIndexed }
            val x = paddingLeft + w * i / (contour.size - 1)
            val y = paddingTop + h - (value - min) / span * h
            if (open) path.lineTo(x, y) else path.moveTo(x, y)
            open = true
        }
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = onRegionSelected ?: return super.onTouchEvent(event)
        if (regions.isEmpty()) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                val w = width.toFloat() - paddingLeft - paddingRight
                if (w <= 0f) return true
                val position = ((event.x - paddingLeft) / w).coerceIn(0f, 1f)
                val index = regions.indexOfFirst { position >= it.start && position <= it.end }
                if (index >= 0) {
                    selectedRegion = index
                    invalidate()
                    listener(index)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
