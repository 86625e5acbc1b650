/*
 * A course button wrapper that inflates a layout whose root must be a LinearButton. It requires
 * the course icon and name children to exist and wraps them in a LinearButtonBinding. Clicks call
 * courseListener and do nothing while it is null; setCourseName writes the label.
 */
package com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import bindings.LinearButtonBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import listeners.CourseButtonListener
import android.view.View
import androidx.viewbinding.ViewBindings

class HomeLearningCourseButton
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : FrameLayout(context, attrs) {
        private val binding: LinearButtonBinding
        var courseListener: CourseButtonListener? = null

        init {
            // Inflated without attaching and then added by hand, so the cast below receives the
            // layout root rather than this FrameLayout.
            val view = LayoutInflater.from(context).inflate(R.layout.home_learning_course_button, this, false)
            addView(view)

            val button = view as LinearButton
            // The icon is checked but not kept; a layout without it fails construction with the
            // resource name in the message.
            if (ViewBindings.findChildViewById<View>(view, R.id.private_course_icon) as ImageView? == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.private_course_icon))
            }
            val label = ViewBindings.findChildViewById<View>(view, R.id.private_course_name) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.private_course_name))

            binding = LinearButtonBinding(button, button, label)

            button.setOnClick { courseListener?.onCourseButtonClicked() }
        }

        fun setCourseName(title: String) {
            binding.label.text = title
        }
    }
