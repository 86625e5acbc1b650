/*
 * Builds the lesson header: a greeting, a progress label, a topic input and a create button. The
 * init block inflates the layout and checks its required children, then wraps them in a
 * ToolbarBinding. It styles the input and wires the input, greeting and button to the public
 * callbacks, which are read when each event fires, so they can be set or cleared later. The later
 * methods reach the children only through the binding's positional fields, cast back to their
 * types.
 */
package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.support.v4.media.session.rectangle
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.addTextChangedListener
import app.ui.binding.ToolbarBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import app.util6.DataUtils.sdpToPixels
import extensions.gone
import app.input.SanitizingInputFilter
import theme.ThemeAttrs

class DravoVexHeaderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ToolbarBinding
    var listener: Listener? = null
    /** Receives the trimmed topic text on each create tap (the hub logs it as the create click's topic). */
    var headerActionListener: ((String) -> Unit)? = null
    /** Runs on a tap on the greeting (the hub opens its sign-in dialog); dropped while null. */
    var callback: (() -> Unit)? = null

    /** Receives the header's topic text changes and create taps. */
    interface Listener {
        fun onTopicTextChange(text: String)
        fun onCreateTap()
    }
    /**
     * The spinner is created on the first loading call and reused after that; it stays null until
     * then.
     */
    private var progressBar: ProgressBar? = null

    /**
     * Reads the input text trimmed, so "  ramen  " gives "ramen", and null text gives an empty
     * string.
     */
    val topicText: String
        get() = (binding.secondView as EditText).text?.toString()?.trim() ?: ""

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_ultimate_lesson_header, this, false)
        addView(view)

        // Every required child has to be present in the inflated layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val createButton = BindingHelpers.findChildViewById(view, R.id.create_button) as LinearButton? ?: missingView(R.id.create_button)
        val topicInput = BindingHelpers.findChildViewById(view, R.id.topic_input) as EditText? ?: missingView(R.id.topic_input)
        // This is a presence check only, and the result is not kept.
        BindingHelpers.findChildViewById(view, 2131363494) as ImageView? ?: missingView(2131363494)
        val progressLabel = BindingHelpers.findChildViewById(view, R.id.progress_label) as TextView? ?: missingView(R.id.progress_label)
        val greetingText = BindingHelpers.findChildViewById(view, R.id.greeting_text) as TextView? ?: missingView(R.id.greeting_text)
        BindingHelpers.findChildViewById(view, 2131366359) as TextView? ?: missingView(2131366359)
        binding = ToolbarBinding(view as ConstraintLayout, createButton, topicInput, progressLabel as View, greetingText, 22)
        clipChildren = false
        clipToPadding = false

        // ── Topic EditText: rounded-rect background ──────────
        topicInput.background = rectangle(
            context,
            strokeColor = ThemeAttrs.resolveThemeAttrData(2130968770, context),
            strokeWidth = 2.sdpToPixels(context),
            cornerRadius = resources.displayMetrics.density * 1000f
        )
        // Input is capped at 100 characters, and every edit also passes through
        // SanitizingInputFilter.
        topicInput.filters = arrayOf(
            InputFilter.LengthFilter(100),
            SanitizingInputFilter()
        )
        // The label starts formatted with 0 until other code changes it.
        progressLabel.text = context.getString(R.string.ultimate_course_progress_label, DEFAULT_VALUE)

        // Forwards the raw, untrimmed text on every change, turning null text into an empty
        // string.
        topicInput.addTextChangedListener { text ->
            listener?.onTopicTextChange(text?.toString().orEmpty())
        }
        greetingText.setOnClickListener { callback?.invoke() }
        // The block given to applyStyle calls onCreateTap first and then hands the trimmed
        // topicText to headerActionListener, so both receivers see the same tap.
        createButton.applyStyle {
            listener?.onCreateTap()
            headerActionListener?.invoke(topicText)
        }
    }

    /**
     * While loading, swaps the create button's content for a spinner and disables both the button
     * and the topic input; passing false reverses this.
     */
    fun setCreateButtonLoading(isLoading: Boolean) {
        val button = binding.firstView as LinearButton
        if (isLoading) {
            // Hides every button child except the spinner; on the first call the spinner doesn't
            // exist yet, so all existing children are hidden.
            for (i in DEFAULT_VALUE until button.childCount) {
                if (button.getChildAt(i) != progressBar) {
                    button.getChildAt(i).visibility = View.GONE
                }
            }
            // The spinner is built only once, sized from the 24dp dimension and centred through
            // its LinearLayout params.
            if (progressBar == null) {
                val size = resources.getDimensionPixelSize(R.dimen.dimen_24dp)
                val bar = ProgressBar(context).apply {
                    layoutParams = LinearLayout.LayoutParams(size, size).apply {
                        gravity = android.view.Gravity.CENTER
                    }
                    indeterminateTintList = android.content.res.ColorStateList.valueOf(0xFF323945.toInt())
                }
                progressBar = bar
                button.addView(bar)
            }
            progressBar?.visibility = View.VISIBLE
            button.isEnabled = false
            (binding.secondView as EditText).isEnabled = false
        } else {
            // Every child except the spinner becomes VISIBLE, including any that were hidden
            // before loading began; the spinner is hidden separately.
            for (i in DEFAULT_VALUE until button.childCount) {
                val child = button.getChildAt(i)
                if (child != progressBar) {
                    child.visibility = View.VISIBLE
                }
            }
            progressBar?.gone()
            button.isEnabled = true
            (binding.secondView as EditText).isEnabled = true
        }
    }

    /**
     * Hides or shows the topic input and the create button together, and GONE frees their space in
     * the layout.
     */
    fun setInputVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        (binding.secondView as EditText).visibility = visibility
        (binding.firstView as LinearButton).visibility = visibility
    }

    /**
     * A null or blank name, such as "  ", uses the plain hi label; any other name is formatted
     * into the greeting string.
     */
    fun setUserName(name: String?) {
        (binding.fourthView as TextView).text = if (name.isNullOrBlank()) {
            context.getString(R.string.ultimate_lesson_hi_label)
        } else {
            context.getString(R.string.ultimate_lesson_greeting, name)
        }
    }

    companion object{
        private const val DEFAULT_VALUE = 0
    }
}
