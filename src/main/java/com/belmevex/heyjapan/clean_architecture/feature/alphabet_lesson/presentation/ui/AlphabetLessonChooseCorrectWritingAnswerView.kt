package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import com.bumptech.glide.Glide
import java.io.File

/**
 * One answer of the choose-correct-writing page: the written form (an image, or the symbol as
 * text when there is no image), and after review the reason it is right or wrong.
 */
class AlphabetLessonChooseCorrectWritingAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val imageView = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    /** A written form given as a stroke SVG file (Glide decodes no SVG), drawn through. */
    private val strokeView = StrokeDrawView(context).apply {
        setHintVisible(false)
        isEnabled = false
    }
    private val symbolView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 48f)
    }
    private val reasonView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = View.GONE
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val side = (120 * resources.displayMetrics.density).toInt()
        addView(strokeView, LayoutParams(side, side))
        addView(symbolView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(reasonView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the answer and clears any earlier result. The image wins over the stroke file (an SVG file
     * is drawn stroke by stroke), and the symbol text is shown only when neither is given. A tap calls onReviewTap.
     */
    fun bind(imageUrl: String?, strokeSvgPath: String?, symbol: String?, onReviewTap: () -> Unit) {
        val source = imageUrl?.takeIf { it.isNotBlank() } ?: strokeSvgPath?.takeIf { it.isNotBlank() }
        val svg = source?.takeIf { it.endsWith(".svg") }?.let { File(it) }?.takeIf { it.isFile }?.readText()
        strokeView.visibility = if (svg != null) View.VISIBLE else View.GONE
        if (svg != null) {
            imageView.visibility = View.GONE
            symbolView.visibility = View.GONE
            strokeView.setStrokeSvg(svg)
            strokeView.setDone(true)
        } else if (source != null) {
            imageView.visibility = View.VISIBLE
            symbolView.visibility = View.GONE
            Glide.with(this).load(source).into(imageView)
        } else {
            imageView.visibility = View.GONE
            symbolView.visibility = View.VISIBLE
            symbolView.text = symbol.orEmpty()
        }
        reasonView.visibility = View.GONE
        reasonView.text = ""
        setOnClickListener { onReviewTap() }
    }

    /**
     * Marks whether this answer is the one currently picked (before the answer is checked); the
     * view's selected state drives its background.
     */
    fun setResultState(selected: Boolean) {
        isSelected = selected
    }

    /** Shows the reason under the answer, in green for the correct answer and red otherwise. */
    fun showResult(reason: String, isCorrect: Boolean) {
        reasonView.text = reason
        reasonView.setTextColor(if (isCorrect) Color.parseColor("#2E7D32") else Color.parseColor("#C62828"))
        reasonView.visibility = if (reason.isBlank()) View.GONE else View.VISIBLE
    }
}
