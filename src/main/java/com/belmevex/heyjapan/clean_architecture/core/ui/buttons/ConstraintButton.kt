/*
 * A ConstraintLayout that acts as a button, handing its XML attributes, click handling and sizing
 * to a BackgroundStyler.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ui.background.BackgroundStyler
import app.callbacks3.ActionCallback
import app.di.ViewStyleables

class ConstraintButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val helper = BackgroundStyler(this)

    init {
        // The attribute array is recycled in finally, so it is released even when applying the
        // attributes throws.
        context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS).apply {
            try { helper.applyAttributes(context, this) }
            finally { recycle() }
        }
    }

    /**
     * applyStyle, setOnClick and setOnClickAction are interchangeable names; all of them install
     * the listener through the helper.
     */
    fun applyStyle(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClickAction(listener: ActionCallback) = helper.setClickListener(listener)

    /** Null removes the click listener. */
    fun setClickAction(listener: ActionCallback?) {
        if (listener == null) setOnClickListener(null) else helper.setClickListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpec = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        // When the helper returns a spec, it is used for both width and height, making the view
        // square; null keeps the parent's specs.
        if (measureSpec != null) super.onMeasure(measureSpec, measureSpec)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
