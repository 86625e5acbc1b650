/*
 * Fills a container with one tappable row per support channel, taken from a label-to-value map in
 * its iteration order. Each label is lowercased and matched against keywords. The match chooses
 * the icon and decides whether the value is appended in bold. Tapping a row opens the raw value
 * with an ACTION_VIEW intent. Calling setSupportChannels again removes the earlier rows first.
 */
package com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.ViewIapSupportBinding
import theme.ThemeAttrs.resolveThemeAttrData

class IapSupportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    val binding = ViewIapSupportBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun setSupportChannels(
        channels: Map<String, String>,
    ) {
        binding.channelContainer.removeAllViews()

        for ((label, value) in channels) {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_requirement, binding.channelContainer, false)

            val icon = itemView.findViewById<ImageView>(R.id.icon)
            val title = itemView.findViewById<TextView>(R.id.title)

            // Links show only their last path segment
            val displayValue = if (value.startsWith("http")) {
                // The path is trimmed of slashes and cut to its last segment: "/pages/help/"
                // becomes "help". A link with no path shows as empty.
                Uri.parse(value).path?.trim('/')?.substringAfterLast('/')?.takeIf { it.isNotEmpty() }.orEmpty()
            } else {
                value
            }

            val key = label.lowercase()

            // An empty display value shows the bare label as plain text.
            title.text = if (displayValue.isEmpty()) {
                label
            } else {
                // Only email- and phone-style labels get ": value" appended; any other label shows
                // alone even when it has a value.
                val text = if (key.contains("email") || key.contains("gmail") ||
                    key.contains("hotline") || key.contains("phone") || key.contains("call")
                ) {
                    "$label: $displayValue"
                } else label

                SpannableString(text).apply {
                    // Bolding starts after the label and the two-character ": " separator.
                    // Example: "Email: x" has start 7, so only "x" is bold. For label-only text,
                    // start exceeds the length and no span is set.
                    val start = label.length + 2
                    if (start < text.length) setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        text.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }

            // Conditions are checked in order, so a label containing both "facebook" and "email"
            // gets the messenger icon.
            icon.setImageResource(
                when {
                    key.contains("messenger") || key.contains("facebook") || key.contains("fanpage") -> R.drawable.svg_messenger
                    key.contains("email") || key.contains("gmail") -> R.drawable.svg_gmail
                    key.contains("hotline") || key.contains("phone") || key.contains("call") -> R.drawable.svg_phone_call
                    key.contains("instagram") -> R.drawable.svg_instagram
                    key.contains("tiktok") -> R.drawable.svg_tiktok_colored
                    else -> R.drawable.svg_website_dashed
                }
            )

            // Only the tiktok icon is tinted with the theme's colorOnSurface; every other icon has
            // any color filter removed.
            if (key.contains("tiktok")) {
                icon.setColorFilter(resolveThemeAttrData(R.attr.colorOnSurface, context))
            } else {
                icon.clearColorFilter()
            }

            // Layout params are set per row to give each one a space_l bottom margin.
            itemView.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply { bottomMargin = resources.getDimensionPixelSize(R.dimen.space_l) }

            itemView.setOnClickListener {
                // Rows with a blank value do nothing on tap. runCatching swallows any exception
                // from startActivity, such as ActivityNotFoundException when no app handles the
                // URI.
                if (value.isBlank()) return@setOnClickListener
                runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value))) }
            }

            binding.channelContainer.addView(itemView)
        }
    }
}
