/*
 * Renders a grammar structure as a stack of plain text rows inside an inflated layout, hiding the
 * whole view when there is nothing to show.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui.grammar_detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.binding.SimpleLayoutBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R

class TheoryGrammarStructureView constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private val binding: SimpleLayoutBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.container_theory_grammar_structure, this, false)
        addView(view)
        // Fails at construction and names the missing ID, since setContent depends on this
        // container.
        val layoutStructure = BindingHelpers.findChildViewById(view, R.id.layoutStructure) as LinearLayout?
        if (layoutStructure == null) {
            throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.layoutStructure))
        } else {
            this.binding = SimpleLayoutBinding(view as LinearLayout, layoutStructure, 1)
        }
    }

    /**
     * Shows a grammar structure, one row per line of [structure]; blank lines are skipped. A null
     * or blank structure hides the view.
     */
    fun setContent(structure: String?) {
        val layout = binding.contentLayout
        // Clearing first means repeated calls replace the rows instead of appending to them.
        layout.removeAllViews()
        // Lines are trimmed before the empty check, so " A + B ", a blank line and " C " give two
        // rows, "A + B" and "C".
        val lines = structure?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
        // Visibility is set on this FrameLayout itself, not on the inner layout.
        visibility = if (lines.isEmpty()) GONE else VISIBLE
        for (line in lines) {
            // Rows are bare TextViews with default styling.
            layout.addView(android.widget.TextView(context).apply { text = line })
        }
    }
}
