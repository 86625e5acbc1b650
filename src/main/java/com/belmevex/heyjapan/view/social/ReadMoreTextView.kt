package com.belmevex.heyjapan.view.social

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.callbacks3.ActionCallback
import app.ui.span.ClickSpan

/**
 * A post text that shows its first [trimLength] characters with a "read more" link while
 * collapsed, and the whole text with a "read less" link once expanded. A tap on the link runs
 * [onReadMoreClickListener], flips [expanded] and redraws ([ClickSpan] kind 0).
 */
class ReadMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /** Runs before the view expands or collapses on a link tap. */
    var onReadMoreClickListener: ActionCallback? = null

    /** Whether the whole text is shown. */
    var expanded: Boolean = false

    /** Colour of the "read more" / "read less" link. */
    @set:JvmName("setTextColorValue")
    var textColor: Int = Color.parseColor("#2F80ED")

    /** Collapsed texts longer than this are cut here. */
    var trimLength: Int = 200

    var readMoreLabel: CharSequence = "Read more"
    var readLessLabel: CharSequence = "Read less"

    private var fullText: CharSequence = ""
    private var rendering = false

    init {
        movementMethod = LinkMovementMethod.getInstance()
        // Text from XML was set by the superclass constructor, before these fields existed.
        fullText = text ?: ""
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (rendering) {
            super.setText(text, type)
            return
        }
        fullText = text ?: ""
        // Constructors of the superclass call setText before the fields are set.
        @Suppress("SENSELESS_COMPARISON")
        if (readMoreLabel == null) {
            super.setText(text, type)
            return
        }
        updateViewState()
    }

    /** Redraws the text for the current [expanded] state. */
    fun updateViewState() {
        val shown: CharSequence = if (fullText.length <= trimLength) {
            fullText
        } else {
            val builder = SpannableStringBuilder()
            val label = if (expanded) {
                builder.append(fullText).append(' ')
                readLessLabel
            } else {
                builder.append(fullText.subSequence(0, trimLength)).append("… ")
                readMoreLabel
            }
            val start = builder.length
            builder.append(label)
            builder.setSpan(ClickSpan(this, 0), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder
        }
        rendering = true
        try {
            super.setText(shown, BufferType.SPANNABLE)
        } finally {
            rendering = false
        }
    }
}
