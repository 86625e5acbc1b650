/*
 * Shows a note row with an icon and rich text, coloured by the note's tone. init inflates the
 * layout, finds the icon and text views, and sets up a horizontal, top-aligned row with padding.
 * bind maps the MessageType to a SourceNotePalette of theme attributes. It resolves those into a
 * rounded, stroked background, the icon tint and the text colour.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import vocab.notebook.SourceNotePalette
import vocab.notebook.BelmeRiaStyles
import belmeria.MessageType
import belmeria.BelmeRiaSourceNoteUi

class BelmeRiaSourceNoteView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private val iconView: ImageView
    private val textView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.item_vocab_notebook_source_note, this)
        iconView = findViewById(R.id.image_icon)
        textView = findViewById(R.id.tv_content)
        orientation = HORIZONTAL
        gravity = Gravity.TOP
        // Vertical padding uses cover_xxsmall and horizontal padding uses cover_small.
        resources.getDimensionPixelSize(R.dimen.cover_xxsmall).let { padding ->
            val horizontalPadding = resources.getDimensionPixelSize(R.dimen.cover_small)
            setPadding(
                horizontalPadding,
                padding,
                horizontalPadding,
                padding
            )
        }
    }

    /**
     * Each call builds a fresh background drawable, so repeated binds never reuse a previous
     * background's colours.
     */
    internal fun bind(note: BelmeRiaSourceNoteUi) {
        // The when is used as an expression, so each MessageType needs a palette entry here.
        val palette = when (note.tone) {
            MessageType.WARN -> SourceNotePalette(
                R.attr.colorWarningContainer, // background
                R.attr.colorWarning, // border
                R.attr.colorOnWarningContainer // content
            )

            MessageType.INFO -> SourceNotePalette(
                R.attr.colorInfoContainer, // background
                R.attr.colorInfo, // border
                R.attr.colorOnInfoContainer // content
            )

            MessageType.MINT -> SourceNotePalette(
                R.attr.limeContainerColor, // background
                R.attr.limeColor, // border
                R.attr.onLimeContainerColor // content
            )
        }
        // The content colour is resolved once and shared by the icon tint and the text colour.
        val color = AppUtils.resolveThemeAttrData(palette.content, context)
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.input_radius)
            setColor(AppUtils.resolveThemeAttrData(palette.background, context))
            setStroke(
                resources.getDimensionPixelSize(R.dimen.border_size_feed_xxsmall),
                AppUtils.resolveThemeAttrData(palette.border, context)
            )
        }
        iconView.apply {
            setImageResource(R.drawable.ic_24_sticky_note)
            imageTintList = ColorStateList.valueOf(color)
        }
        textView.apply {
            setTextColor(color)
            // buildHtmlText receives the content theme attribute rather than the resolved colour,
            // together with the resolved note text.
            text = BelmeRiaStyles.buildHtmlText(context, palette.content, note.text.resolve(context))
        }
    }
}
