package com.belmevex.heyjapan.clean_architecture.core.ui.texts

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A TextView whose text style is set from a text appearance, including the line height that the
 * style names (android:lineHeight), so a style change keeps the designed line spacing.
 */
open class LineHeightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setTextStyle(styleRes: Int) {
        TextViewCompat.setTextAppearance(this, styleRes)
        val a = context.obtainStyledAttributes(styleRes, intArrayOf(android.R.attr.lineHeight))
        try {
            val lineHeight = a.getDimensionPixelSize(0, -1)
            if (lineHeight > 0) TextViewCompat.setLineHeight(this, lineHeight)
        } finally {
            a.recycle()
        }
    }
}
