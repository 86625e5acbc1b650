/*
 * An AppCompatImageView button that hands XML attributes, click listeners and sizing to a
 * BackgroundStyler, and adds a blinking effect. startBlink runs an endless alpha pulse held in
 * blink, and stopBlink cancels it and restores full opacity. micState is stored for callers and is
 * not read here.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import ui.background.BackgroundStyler
import app.callbacks3.ActionCallback
import app.di.ViewStyleables
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import app.lesson.question2.MicState

class ImageButton : AppCompatImageView {
    val helper = BackgroundStyler(this)

    /**
     * This XML-style constructor is the only one, so code must pass an attribute set, which may be
     * null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS)
        try { helper.applyAttributes(context, a) } finally { a.recycle() }
    }

    /** The button's state when it serves as a page's mic button (QuestionFragment3). */
    var micState: MicState = MicState.IDLE
    private var blink: ObjectAnimator? = null

    /** Fades the button in and out until [stopBlink]. */
    fun startBlink() {
        // A second call while pulsing returns early, so animators never stack on the same
        // property.
        if (blink?.isRunning == true) return
        // Alpha runs from 1 to 0.3 in 500 ms and back again, so one full fade cycle takes a
        // second.
        blink = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.3f).apply {
            duration = 500L
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopBlink() {
        blink?.cancel()
        blink = null
        // Cancelling leaves alpha wherever the pulse stopped; resetting it makes the button fully
        // opaque again.
        alpha = 1f
    }

    /**
     * Every listener setter below is an alias for helper.setClickListener.
     */
    fun applyStyle(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setClickCallback(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClickAction(listener: ActionCallback) = helper.setClickListener(listener)

    /** The same as setOnClick, under the name the profile screens use. */
    fun setOnButtonClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnButtonClickListener(listener: ActionCallback) = helper.setClickListener(listener)

    /** The same as setOnClick; callers name it either way. */
    fun onClick(listener: ActionCallback) = helper.setClickListener(listener)

    /** Null removes the click listener. */
    fun setClickAction(listener: ActionCallback?) {
        if (listener == null) setOnClickListener(null) else helper.setClickListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpec = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        if (measureSpec != null) super.onMeasure(measureSpec, measureSpec)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
