/*
 * Inflates a layout that holds a flow container and a top-lines frame, attaches it as this view's
 * child, and binds both children so the two getters can hand them to callers. A missing child ID
 * throws during construction, so the view never exists half-bound.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import app.ui.binding.MultiViewBinding

class LessonAnswersSelectedView : FrameLayout {
    private val binding: MultiViewBinding

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_view, this, false)
        addView(view)
        // Bind the inflated layout, failing when a required child view is missing
        val flowLayout = BindingHelpers.findChildViewById(view, 2131364150) as FlowLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364150))
        // The inflated root is cast to FrameLayout and passed to the binding twice, once as the
        // root and once in the third slot.
        val root = view as FrameLayout
        val topLines = BindingHelpers.findChildViewById(view, R.id.top_lines) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.top_lines))
        binding = MultiViewBinding(root, flowLayout, root, topLines, 23)
    }

    val flowTop: FlowLayout
        get() = binding.contentView as FlowLayout

    internal val topLinesContainer: FrameLayout
        get() = binding.titleView as FrameLayout
}
