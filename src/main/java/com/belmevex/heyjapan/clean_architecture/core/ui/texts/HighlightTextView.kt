package com.belmevex.heyjapan.clean_architecture.core.ui.texts

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks3.ValueListener

/**
 * A TextView that shows its text with some parts highlighted: each highlight is drawn bold in the
 * view's link color (android:textColorLink), at every place it occurs in the text.
 */
open class HighlightTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    private var plainText: String = ""
    private var highlights: List<String> = emptyList()

    /** Told the text of a highlighted word the user taps. */
    var onWordClickListener: ValueListener? = null

    /** Whether tappable highlighted words are underlined. */
    var underlineHighlight: Boolean = false

    /** The colour highlighted words are drawn in: the link colour, else the text colour. */
    @get:JvmName("getHighlightColorValue")
    val highlightColor: Int get() = linkTextColors?.defaultColor ?: currentTextColor

    fun setHighlightText(text: String, highlights: List<String>?) {
        plainText = text
        this.highlights = highlights ?: emptyList()
        updateHighlight()
    }

    /** The same as [setHighlightText]; callers name it either way. */
    fun setContent(rawText: String, highlights: List<String>?) = setHighlightText(rawText, highlights)

    /** Draws the stored text again with its highlights. */
    fun updateHighlight() {
        val spannable = SpannableString(plainText)
        val color = linkTextColors?.defaultColor ?: currentTextColor
        for (part in highlights) {
            if (part.isEmpty()) continue
            var start = plainText.indexOf(part)
            while (start >= 0) {
                val end = start + part.length
                spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = plainText.indexOf(part, end)
            }
        }
        text = spannable
    }

    companion object {
        @JvmStatic
        fun setTextWithHighlights(view: HighlightTextView, text: String, highlights: List<String>?) {
            view.setHighlightText(text, highlights)
        }

        @JvmStatic
        fun bindHighlighted(view: HighlightTextView, text: String, highlights: List<String>?) {
            view.setHighlightText(text, highlights)
        }

        /** Shows the stored text with no highlight. */
        @JvmStatic
        fun resetHighlight(view: HighlightTextView) {
            view.highlights = emptyList()
            view.text = view.plainText
        }
    }
}
