/*
 * An open LinearLayout button whose XML attributes, click listeners and sizing all go through a
 * BackgroundStyler.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import ui.background.BackgroundStyler
import app.callbacks3.ActionCallback
import app.di.ViewStyleables

open class LinearButton : LinearLayout {
    val helper = BackgroundStyler(this)
    
    /**
     * When the button is created from code, no attributes are applied to the helper.
     */
    constructor(context: Context) : super(context) 
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS)
        // finally recycles the typed array even when applying the attributes fails.
        try { helper.applyAttributes(context, a) } finally { a.recycle() }
    }
    
    /**
     * applyStyle, setOnClick, setClickCallback, setOnClickAction, setOnButtonClick and
     * setOnButtonClickListener all install the listener the same way.
     */
    fun applyStyle(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClick(listener: ActionCallback) = helper.setClickListener(listener)

    fun setClickCallback(listener: ActionCallback) = helper.setClickListener(listener)

    fun setOnClickAction(listener: ActionCallback) = helper.setClickListener(listener)

    /** The same as setOnClick, under the name the profile screens use. */
    fun setOnButtonClick(listener: ActionCallback) = helper.setClickListener(listener)

    /** Null removes the click listener. */
    fun setClickAction(listener: ActionCallback?) {
        if (listener == null) setOnClickListener(null) else helper.setClickListener(listener)
    }

    fun setOnButtonClickListener(listener: ActionCallback) = helper.setClickListener(listener)
    
    /**
     * Final, so subclasses of this open class cannot skip the helper's sizing; a non-null spec is
     * used for both sides, making the view square.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpec = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        if (measureSpec != null) super.onMeasure(measureSpec, measureSpec)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
