/*
 * Shows a small tag of an icon plus a label inside a LinearButton, inflated into the view itself.
 * showTag makes the icon visible, tints it and sets the label's text.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import extensions.visible

class DravoVexTagView(
    context: Context,
    attrs: AttributeSet?
) : LinearButton(context, attrs) {

    val icon: ImageView
    val label: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ultimate_lesson_tag, this)
        icon = view.findViewById(R.id.icon)
        label = view.findViewById(R.id.label)
    }

    fun showTag() {
        icon.visible()
        icon.setColorFilter(0xFF5FB22E.toInt())
        label.text = context.getString(R.string.ultimate_lesson_tag)
        // Posting the layout request re-measures the label on a later pass of the main loop, after
        // the new text is set.
        label.post { label.requestLayout() }
    }
}
