/*
 * Shows a percentage as a ring plus a text label inside a tappable LinearButton. The init block
 * inflates the layout into the view itself, and setProgress clamps each value before giving the
 * same number to the ring and to the label.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import java.util.Locale

class DravoVexHeaderProgressView(
    context: Context,
    attrs: AttributeSet?
) : LinearButton(context, attrs) {

    private val progressRing: DravoVexProgressRingView
    private val percentText: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ultimate_lesson_header_progress, this)
        progressRing = view.findViewById(R.id.progress_ring)
        percentText = view.findViewById(R.id.progress_text)
        
        // Starting at 0 makes the label read "0%" before any caller sets a value.
        setProgress(0)
    }

    fun setProgress(percent: Int) {
        val clamped = percent.coerceIn(0, 100)
        progressRing.setProgress(clamped)
        // "%%" writes a literal percent sign. For example, 42 becomes "42%" and -5 becomes "0%",
        // shown in the default locale's digits.
        percentText.text = String.format(Locale.getDefault(), "%d%%", clamped)
    }
}
