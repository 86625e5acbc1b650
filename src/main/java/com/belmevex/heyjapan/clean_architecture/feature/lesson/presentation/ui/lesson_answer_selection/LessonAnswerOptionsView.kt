/*
 * Wraps an inflated answer-options layout inside this FrameLayout. The init block inflates the
 * layout, attaches it as a child, looks up the flow container and the nested scroll view by ID,
 * and wraps all three in a binding. The two getters read those views back from the binding, and
 * the flow is centered horizontally once, during construction.
 */
package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui.lesson_answer_selection

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout
import app.ui.binding.FeatureCardsBinding

class LessonAnswerOptionsView : FrameLayout {
    private val binding: FeatureCardsBinding

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    init {
        // The layout is inflated with attachToRoot set to false and added by hand on the next
        // line, so the binding holds the inflated root rather than this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.feature_cards, this, false)
        addView(view)
        // Bind the inflated layout, failing when a required child view is missing
        val flowLayout = BindingHelpers.findChildViewById(view, 2131364149) as FlowLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364149))
        val scrollView = BindingHelpers.findChildViewById(view, 2131364435) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364435))
        binding = FeatureCardsBinding(view as ConstraintLayout, flowLayout, scrollView, 27)
        // This runs after binding is assigned, because the flowBottom getter reads binding and
        // would fail on an uninitialized property.
        flowBottom.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
    }

    val flowBottom: FlowLayout
        get() = binding.firstView as FlowLayout

    internal val scrollBottom: NestedScrollView
        get() = binding.secondView as NestedScrollView
}
