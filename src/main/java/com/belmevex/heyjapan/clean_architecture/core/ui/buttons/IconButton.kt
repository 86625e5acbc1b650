/*
 * A horizontal, centred, clickable row with an icon followed by a bold label, both built in code.
 * When created from XML, it first applies the shared button attributes through a BackgroundStyler.
 * It then reads the icon, icon size and spacing, tint, text, text colour and size, and icon
 * visibility from the icon-button attributes. The setters afterwards change the label and icon
 * directly, and setIcon(Drawable?) keeps the icon's visibility in step with whether a drawable
 * exists.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.buttons

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import ui.background.BackgroundStyler
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import fonts.FontLoader
import app.di.ViewStyleables

class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {
    val iconView: ImageView
    val textView: TextView

    init {
        // The styler is used only during construction and is not stored, so nothing after
        // construction goes through it.
        val helper = BackgroundStyler(this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true

        iconView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
        }
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL })

        textView = TextView(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            FontLoader.loadFont(R.font.hkgrotesk_bold, context)?.let { typeface = it }
        }
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER_VERTICAL })

        // Without attributes the children keep plain defaults, and the icon stays visible with no
        // image.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, ViewStyleables.BUTTON_ATTRS).apply {
                try { helper.applyAttributes(getContext(), this) } finally { recycle() }
            }

            context.obtainStyledAttributes(attrs, ViewStyleables.ICON_BUTTON_ATTRS).apply {
                try {
                    val buttonIcon = getDrawable(21)
                    if (buttonIcon != null) iconView.setImageDrawable(buttonIcon)

                    // Missing values fall back to resources: icon_64 for the square icon size and
                    // space_8 for the gap before the text.
                    val iconSize = getDimensionPixelSize(20, resources.getDimensionPixelSize(R.dimen.icon_64))
                    (iconView.layoutParams as LayoutParams).apply {
                        width = iconSize
                        height = iconSize
                        gravity = Gravity.CENTER_VERTICAL
                        marginEnd = getDimensionPixelSize(19, resources.getDimensionPixelSize(R.dimen.space_8))
                    }

                    val tint = getColor(22, 0)
                    // A tint of 0 counts as unset, so no colour filter is applied.
                    if (tint != 0) iconView.setColorFilter(tint)

                    val buttonText = getString(2)
                    if (buttonText != null) textView.text = buttonText

                    textView.setTextColor(getColor(1, ColorCompat.getColor(context, R.color.color_text_white)))
                    // The size is read in pixels, so it is set with COMPLEX_UNIT_PX to avoid
                    // scaling for density a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(0, resources.getDimensionPixelSize(R.dimen.text_13)).toFloat())

                    // The icon shows only when the flag allows it (default true) and a drawable
                    // was supplied.
                    iconView.visibility = if (getBoolean(23, true) && buttonIcon != null) VISIBLE else GONE
                    if (buttonIcon == null) ((textView.layoutParams) as LayoutParams).marginStart = 0
                } finally { recycle() }
            }
        }
    }

    fun setText(resId: Int) = textView.setText(resId)
    fun setText(text: String?)  = textView.setText(text)
    fun setTextColor(color: Int)  = textView.setTextColor(color)
    /**
     * Unlike the XML path, TextView.setTextSize(Float) takes scaled pixels.
     */
    fun setTextSize(size: Float)  = textView.setTextSize(size)

    fun setIcon(resId: Int) {
        iconView.setImageResource(resId)
        iconView.visibility = VISIBLE
    }
    fun setIcon(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        // Null hides the icon so the empty view takes no space.
        iconView.visibility = if (drawable != null) VISIBLE else GONE
    }
    fun setIconTint(@ColorInt color: Int) = iconView.setColorFilter(color)
}
