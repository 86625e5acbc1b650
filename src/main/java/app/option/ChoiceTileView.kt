/*
 * A tile built the same way as ChoiceCellView but inflated from the choice_card_button layout. The
 * constructor fixes its width so that two tiles fit per row. setup shows a symbol and reports a
 * String id on each tap, leaving the label style as the layout gives it. applySelection recolours
 * the tile from theme attributes.
 */
package app.option

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.FrameButtonBinding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import app.util6.sdpToPixels as sdp
import android.support.v4.media.session.rectangle as materialBackground
import theme.ThemeAttrs.resolveThemeAttrData

class ChoiceTileView(context: Context) : FrameLayout(context, null) {

    val binding: FrameButtonBinding

    init {
        // The inflated root is passed as both the first and the second FrameButtonBinding
        // argument. Construction fails with ClassCastException if the root is not a FrameButton,
        // or with NullPointerException if labelText is absent.
        binding = LayoutInflater.from(context)
            .inflate(R.layout.choice_card_button, this, false)
            .also(::addView)
            .run {
                FrameButtonBinding(
                    this as FrameButton,
                    this,
                    findViewById<TextView>(R.id.labelText)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + resources.getResourceName(R.id.labelText)
                        ),
                    0,
                )
            }

        val paddingInPixels = 16.sdp(context)
        val spacing = 17.sdp(context)
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Each tile gets (screen width - 16 sdp) / 2 - 17 sdp. For a 720 px screen with 32 px
        // padding and 34 px spacing, that is 688 / 2 - 34 = 310 px.
        val itemWidth = (screenWidth - paddingInPixels) / 2 - spacing

        // Set fixed width for the container
        binding.rootView.layoutParams = binding.rootView.layoutParams.apply {
            width = itemWidth.toInt()
        }
    }

    /** Shows [symbol] and reports [id] to [onSelect] on each tap. */
    fun setup(id: String, symbol: String, onSelect: (Any?) -> Unit) {
        binding.labelText.text = symbol
        binding.rootView.setOnClickAction { onSelect(id) }
    }

    fun applySelection(selected: Boolean) {
        // Selected tiles get the accent background with the on-accent text colour, and unselected
        // ones get the surface-variant background with the on-surface text colour. Both use 10 sdp
        // corners.
        val radius = 10.sdp(context)
        if (selected) {
            binding.primaryButton.setBackground(
                materialBackground(
                    context,
                    resolveThemeAttrData(R.attr.colorAccent, context),
                    cornerRadius = radius
                ),
            )
            binding.labelText.setTextColor(resolveThemeAttrData(R.attr.colorOnAccent, context))
        } else {
            binding.primaryButton.setBackground(
                materialBackground(
                    context,
                    resolveThemeAttrData(R.attr.colorSurfaceVariant, context),
                    cornerRadius = radius
                ),
            )
            binding.labelText.setTextColor(resolveThemeAttrData(R.attr.colorOnSurface, context))
        }
    }
}
