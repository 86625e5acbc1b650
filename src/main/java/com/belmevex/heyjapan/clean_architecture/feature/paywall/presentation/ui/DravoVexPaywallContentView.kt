package com.belmevex.heyjapan.clean_architecture.feature.paywall.presentation.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.paywall.PaywallKind
import app.ui.binding.SwitchableRootBinding
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.R

/**
 * Shows the sale text for saleInfo, with the part between {h} and {/h} coloured, underlined and
 * bold italic.
 */
class DravoVexPaywallContentView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {


    private val binding: SwitchableRootBinding

    init {
        orientation = VERTICAL
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ultimate_lesson_paywall_content, this, true)
        binding = bindRoot()

    }

    private fun bindRoot(): SwitchableRootBinding {
        val rootView = this

        val contentLayout: LinearLayout? = BindingHelpers.findChildViewById(rootView, R.id.layout_content) as LinearLayout?
        if (contentLayout == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(
                    R.id.layout_content
                )
            )
        }

        val saleTextView: TextView? = BindingHelpers.findChildViewById(rootView, R.id.tv_sale) as TextView?
        if (saleTextView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(
                    R.id.tv_sale
                )
            )
        }

        return SwitchableRootBinding(rootView, contentLayout, saleTextView, 9)
    }

    /**
     * Must be set before setSalePercent. Changing it later does not redraw the text.
     */
    var saleInfo: PaywallKind? = null


    fun setSalePercent(salePercent: Int) {

        val info = saleInfo
        // A null saleInfo, or a percent of zero or below, leaves the previous text unchanged.
        if (info == null || salePercent <= 0) return
        applySaleText(info, salePercent)
    }
    // ----------------------------------------------------
    // Core UI Logic
    // ----------------------------------------------------

    /**
     * Applies the formatted text to the TextView, highlighting the part between {h} and {/h} with the accent style.
     */
    private fun applySaleText(
        kind: PaywallKind,
        salePercent: Int
    ) {

        val textView = binding.trailingView as TextView

        // 1. Load the format string resource and inject the percentage
        // Note: stringRes is the string resource id of the format string
        val formatString = context.getString(kind.stringRes, salePercent)

        // 2. Find the {h} and {/h} tags around the text to highlight
        val startTag = "{h}"
        val endTag = "{/h}"

        // Only the first {h} and the first {/h} are used. Any later tags stay in the text
        // literally.
        val startIndex = formatString.indexOf(startTag)
        val endIndex = formatString.indexOf(endTag)

        val finalSpannable: CharSequence =
            if (startIndex >= 0 && endIndex > startIndex) { // Start building Spannable content without tags
                val prefix = formatString.substring(0, startIndex)
                val highlightText =
                    formatString.substring(startIndex + startTag.length, endIndex)
                val suffix = formatString.substring(endIndex + endTag.length)

                // Example: "Get {h}30% off{/h} now" gives prefix "Get ", highlight "30% off" at
                // offsets 4 to 11, and suffix " now", with the tags removed.
                var finalContent = SpannableStringBuilder()
                finalContent.append(prefix)

                // Set the start position for the spans
                val spanStart = finalContent.length
                finalContent.append(highlightText)
                // Set the end position for the spans
                val spanEnd = finalContent.length
                finalContent.append(suffix)

                // 3. Apply styling spans to the highlighted text
                // Color span (Accent Color: 0xFF6FB22E / 111, 178, 46)
                finalContent.setSpan(
                    ForegroundColorSpan(accentColor),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // All three spans cover the same range. EXCLUSIVE_EXCLUSIVE leaves text inserted
                // later at either edge unstyled.
                finalContent.setSpan(
                    UnderlineSpan(),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                finalContent.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    spanStart,
                    spanEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                finalContent
            } else { // Fallback: without both tags, display the formatted string as is.
                formatString
            }

        textView.text = finalSpannable
    }

    // ----------------------------------------------------
    // Companion Object
    // ----------------------------------------------------

    companion object {
        /**
         * Parsed once and shared by every instance.
         */
        val accentColor: Int = Color.parseColor("#6FB22E") // RGB (111, 178, 46)
    }


}
