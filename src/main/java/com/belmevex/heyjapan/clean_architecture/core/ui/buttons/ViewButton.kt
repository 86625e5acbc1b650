/*
 * A plain View whose XML attributes and sizing are handled by a BackgroundStyler; it has no click
 * setters of its own.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import ui.background.BackgroundStyler
import app.di.ViewStyleables

class ViewButton : View {
    val helper = BackgroundStyler(this)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS)
        // The typed array is recycled in finally, even if applying the attributes throws.
        try { helper.applyAttributes(context, a) } finally { a.recycle() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureSpec = helper.measureSpec(widthMeasureSpec, heightMeasureSpec)
        // A non-null spec sizes both dimensions equally.
        if (measureSpec != null) super.onMeasure(measureSpec, measureSpec)
        else super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
