/*
 * Renders a vertical list of social links from config entries. setupData clears existing rows,
 * then for each entry inflates a row into its own container. It fills the row's title, icon and
 * text color from the entry and wires a click that opens the entry's link through an ACTION_VIEW
 * intent.
 */
package com.belmevex.heyjapan.clean_architecture.feature.settings.presentation.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.databinding.ItemSettingSocialBinding
import app.config6.SocialConfig
import app.config6.SocialType
import app.util5.AppUtils
import app.callbacks3.ActionCallback
import widget.SocialItemContainer

class SettingSocialView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setupData(socialList: List<SocialConfig?>) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        removeAllViews()

        val context = context
        socialList.forEach { item ->
            val layout = SocialItemContainer(context, null)
            val binding = ItemSettingSocialBinding.inflate(LayoutInflater.from(context), layout, true)

            // A null entry still adds a row, which keeps the layout's default contents.
            item?.run {
                // Only FACEBOOK gets its own title string; every other type uses the fanpage
                // string, and a missing name is formatted as an empty string.
                val title = when (type) {
                    SocialType.FACEBOOK -> context.getString(R.string.report_facebook, name ?: "")
                    else -> context.getString(R.string.report_fanpage, name ?: "")
                }
                binding.tvTitle.text = title
                icon?.let {
                    Glide.with(context)
                        .load(it)
                        .into(binding.ivIcon)
                }
                // Remote colors are drawn fully opaque; fall back to the theme color
                val colors = color?.let { runCatching {
                    // For example, "#80FF0000" becomes opaque red. A string parseColor rejects
                    // makes runCatching yield null, as does a null color, and both paths fall back
                    // to colorPrimary.
                    val parsedColor = Color.parseColor(it)
                    Color.argb(
                        255,
                        Color.red(parsedColor),
                        Color.green(parsedColor),
                        Color.blue(parsedColor)
                    )
                }.getOrNull() } ?: AppUtils.resolveThemeAttrData(R.attr.colorPrimary, context)
                binding.tvTitle.setTextColor(colors)
            }

            binding.itemSocial.setOnClick(ActionCallback {
                // A null link leaves the row inert.
                item?.link?.let { url ->
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            })
            addView(layout)
        }
    }
}
