/*
 * Builds a legend card that lists every theme token as a row with its name, a swatch and a value.
 * Drawable tokens resolve their attribute to a drawable resource and show that resource's entry
 * name. Color tokens resolve to a color, which is painted into a rounded, stroked swatch and shown
 * as eight-digit hex. The binding exists only from onCreateView to onDestroyView, and the rows are
 * built in onViewCreated.
 */
package app.reminder

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util2.setRoundedStrokeBackground
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import app.ui.binding.FeatureCardsBinding
import ui.binding.BelmeRiaLegendItemBinding

class BelmeRiaLegendFragment : Fragment() {

    /**
     * Null outside the view lifecycle. onDestroyView clears it so the fragment holds no reference
     * to a destroyed view.
     */
    private var binding: FeatureCardsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vocab_notebook_legend_fragment, container, false)
        binding = FeatureCardsBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // checkNotNull throws if this runs while the binding is null.
        checkNotNull(binding).layoutLegendCard.let { legendStrip ->
            legendStrip.setRoundedStrokeBackground(
                fillColorAttr = R.attr.bfUiCard,
                strokeColorAttr = R.attr.bfUiControlStroke,
                cornerRadius = resources.getDimension(R.dimen.bf_card_radius),
                strokeWidth = resources.getDimensionPixelSize(R.dimen.bf_stroke_width),
            )
        }

        val context = requireContext()
        val inflater = LayoutInflater.from(context)
        // Read once and shared by every color swatch in the loop.
        val cornerRadius = resources.getDimension(R.dimen.bf_corner_radius)
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.bf_stroke_width)

        // The cast is unchecked, so an element of another type fails with a ClassCastException
        // when item is used.
        @Suppress("UNCHECKED_CAST")
        (BelmeRiaTokens.tokens as List<BelmeRiaToken>).forEach { item ->
            val itemList = checkNotNull(binding).layoutLegendItems
            // Attaching to the parent appends rows in list order.
            val row = BelmeRiaLegendItemBinding.inflate(inflater, itemList, true)

            val labelText: TextView = row.txtLabel
            val valueText: TextView = row.txtValue
            val colorBox: View = row.boxColor

            val label = item.name
            val colorAttr = item.attr
            labelText.text = label

            when (item.kind) {
                TokenKind.DRAWABLE -> {
                    val typedValue = TypedValue()
                    // The call follows references. A resourceId of 0 means the attribute held a
                    // plain value rather than a resource, so the swatch gets no background and the
                    // fallback text is shown.
                    val resolved = context.theme.resolveAttribute(colorAttr, typedValue, true)
                    val drawable = if (resolved && typedValue.resourceId != 0) {
                        ContextCompat.getDrawable(context, typedValue.resourceId)
                    } else {
                        null
                    }
                    colorBox.background = drawable
                    valueText.text = if (resolved && typedValue.resourceId != 0) {
                        resources.getResourceEntryName(typedValue.resourceId)
                    } else {
                        "KHÔNG RESOLVE ĐƯỢC"
                    }
                }
                TokenKind.COLOR -> {
                    val colorValue = AppUtils.resolveThemeAttrData(colorAttr, context)
                    // Every color swatch uses the same stroke color, taken from the theme.
                    val strokeColor = AppUtils.resolveThemeAttrData(R.attr.colorStroke, context)
                    val drawable = GradientDrawable().apply {
                        this.cornerRadius = cornerRadius
                        setColor(colorValue)
                        setStroke(strokeWidth, strokeColor)
                    }
                    colorBox.background = drawable
                    // The value prints as unsigned ARGB in hex. For example, opaque white, stored
                    // as -1, prints as #FFFFFFFF.
                    valueText.text = String.format("#%08X", colorValue)
                }
            }
        }
    }

}
