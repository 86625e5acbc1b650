/*
 * Shows the intro block of a theory review, with a title and a start button whose label is chosen
 * by an XML attribute. The constructor inflates the layout, checks the three required children in
 * order and wraps them in a binding. setTheoryStatus later shows or hides the start button
 * according to the list of wrong answers, then runs one of two callbacks.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.review

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import app.di.ViewStyleables
import app.theory.TheoryTabItem
import android.view.View

class TheoryReviewView constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private val binding: SwitchableRootBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.container_theory_review, this, false)
        addView(view)
        val layoutIntro = BindingHelpers.findChildViewById(view, R.id.layoutIntro) as LinearLayout?
        val tvTitle = layoutIntro?.let { BindingHelpers.findChildViewById(view, R.id.tvTitle) as TextView? }
        val btnStart = tvTitle?.let { BindingHelpers.findChildViewById(view, R.id.btnStart) as TextView? }
        if (layoutIntro == null || tvTitle == null || btnStart == null) {
            val missingId = if (layoutIntro == null) {
                R.id.layoutIntro
            } else if (tvTitle == null) {
                R.id.tvTitle
            } else {
                R.id.btnStart
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = SwitchableRootBinding(view as LinearLayout, layoutIntro, tvTitle, btnStart)
        // Reads the styleable's first attribute with a default of 0: a value of 0 labels the
        // button with the translated string, and any other value with the fill-in string. The
        // typed array is recycled in finally so it is released even if reading throws.
        val typedArray = this.context.obtainStyledAttributes(attrs, ViewStyleables.TheoryReviewView)
        try {
            val type = typedArray.getInt(0, 0)
            btnStart.setText(context.getString(if (type == 0) R.string.translated else R.string.fill_in))
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Shows the review state of the theory's answers: with no [errors] the start button is hidden
     * and [allCorrect] runs; otherwise the start button shows and [allMistake] runs.
     */
    fun setTheoryStatus(errors: List<TheoryTabItem>, allCorrect: () -> Unit, allMistake: () -> Unit) {
        // The button is looked up by ID on each call rather than through the binding. Each
        // callback runs after the visibility change, so it sees the updated button.
        val btnStart = findViewById<TextView>(R.id.btnStart)
        if (errors.isEmpty()) {
            btnStart.visibility = View.GONE
            allCorrect()
        } else {
            btnStart.visibility = View.VISIBLE
            allMistake()
        }
    }
}
