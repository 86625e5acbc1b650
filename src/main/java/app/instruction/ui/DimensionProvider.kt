/*
 * Implements a no-argument function that, each time it is called, returns one value read through
 * the host's context, chosen by the index fixed at construction.
 */
package app.instruction.ui

import com.belmevex.heyjapan.R

import app.util5.AppUtils
import fonts.FontLoader

// Resolves one resource value of the host, selected by index.
class DimensionProvider(
    private val host: ListenerMethod,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Index 0 or 1 loads a font and 2 reads a theme attribute; any other index, negatives
        // included, returns a pixel size.
        return when (index) {
            0 -> FontLoader.load(2131296280, host.context)
            1 -> FontLoader.load(2131296281, host.context)
            2 -> AppUtils.resolveThemeAttrData(
                R.attr.itemCornerRadius,
                host.context
            )
            else -> host.context.resources.getDimensionPixelSize(R.dimen.spacingSm2)
        }
    }
}
