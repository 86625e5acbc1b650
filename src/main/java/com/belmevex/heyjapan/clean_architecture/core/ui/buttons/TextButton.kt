/*
 * A text button that applies the shared button attributes through a BackgroundStyler, then reads
 * its own attributes from the same array: underline, a format template wrapped around the text,
 * and uniform auto-sizing. Click handling goes through the helper under several alias names. A
 * toggle variant flips the selected state on each click. Measuring uses the helper's optional
 * square spec.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import ui.background.BackgroundStyler
import app.callbacks3.ActionCallback
import app.util6.CelebrationDialogs
import kotlin.math.roundToInt
import app.di.ViewStyleables

class TextButton : AppCompatTextView {
    constructor(context: Context) : super(context, null)

    /**
     * Property initializers run before any secondary constructor body, so helper exists by the
     * time attributes are applied below.
     */
    val helper = BackgroundStyler(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS).apply {
            try {
                helper.applyAttributes(context, this)

                // Text paint
                if (getBoolean(18, false)) {
                    // ORing in the flag keeps any paint flags already set.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }

                // String placeholder
                getString(9)?.let { template ->
                    val current = this@TextButton.text?.toString() ?: ""
                    if (template.isNotEmpty()) {
                        this@TextButton.text = String.format(template, current)
                    }
                }

                // Auto-scale
                if (getBoolean(1, false)) {
                    // The same default serves as both the minimum size and the step granularity.
                    val minTextSize = CelebrationDialogs.defaultAutoSizeValue()
                    val granularity = CelebrationDialogs.defaultAutoSizeValue()

                    // Max text size is the current text size, but not below the minimum
                    val currentTextSize = textSize.roundToInt()
                    // For example, a 12.6 px text size rounds to 13 and becomes the max; if the
                    // minimum were 20, the max would be raised to 20 so the minimum never exceeds
                    // it.
                    val finalMaxTextSize =
                        if (currentTextSize < minTextSize) minTextSize else currentTextSize

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        this@TextButton.setAutoSizeTextTypeUniformWithConfiguration(
                            minTextSize,
                            finalMaxTextSize,
                            granularity,
                            TypedValue.COMPLEX_UNIT_PX
                        )
                    } else {
                        setAutoSizeTextTypeUniformWithConfiguration(
                            /* autoSizeMinTextSize = */ minTextSize,
                            /* autoSizeMaxTextSize = */ finalMaxTextSize,
                            /* autoSizeStepGranularity = */ granularity,
                            /* unit = */ TypedValue.COMPLEX_UNIT_PX
                        )
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    fun applyStyle(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setClickCallback(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClickAction(listener: ActionCallback) = helper.setClickListener(listener)

    /** The same as setOnClick, under the name the profile screens use. */
    fun setOnButtonClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnButtonClickListener(listener: ActionCallback) = helper.setClickListener(listener)

    /** The same as setOnClick; callers name it either way. */
    fun onClick(listener: ActionCallback) = helper.setClickListener(listener)

    /** Makes the button a check: each click flips its selected state and hands the new state to [listener]. */
    fun setOnToggleListener(listener: (Boolean) -> Unit) = helper.setClickListener(object : ActionCallback {
        override fun execute() {
            isSelected = !isSelected
            listener(isSelected)
        }
    })

    /** Null removes the click listener. */
    fun setClickAction(listener: ActionCallback?) {
        if (listener == null) setOnClickListener(null) else helper.setClickListener(listener)
    }
    fun setClickDelay(delay: Long) {
        // Stores the delay on the helper's duration.
        helper.duration = delay
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        // A non-null spec from the helper is used for both sides; otherwise the parent's specs
        // pass through.
        if (size != null) super.onMeasure(size, size)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
