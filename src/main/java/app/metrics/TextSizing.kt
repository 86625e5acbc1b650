package app.metrics

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.roundToInt

/**
 * Layout params that size an inline icon of a paywall title to the text beside it: the height is
 * the anchor's line height (1.15 x its text size when it has none) and the width follows the
 * drawable's aspect ratio, never wider than [host]'s content width. The icon's current margins are
 * kept.
 */
fun TextStyleCopier.sizeAssetToTextByHeight(
    host: ViewGroup,
    icon: ImageView,
    region: ImageContent,
    anchorHeightSource: TextView,
): ViewGroup.MarginLayoutParams {
    val height = if (anchorHeightSource.lineHeight > 0) anchorHeightSource.lineHeight
    else (anchorHeightSource.textSize * 1.15f).roundToInt()
    val drawable = icon.drawable ?: context.getDrawable(region.drawableRes)
    val intrinsicWidth = drawable?.intrinsicWidth ?: -1
    val intrinsicHeight = drawable?.intrinsicHeight ?: -1
    var width = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
        (height * intrinsicWidth.toFloat() / intrinsicHeight).roundToInt()
    } else {
        ViewGroup.LayoutParams.WRAP_CONTENT
    }
    val available = host.width - host.paddingLeft - host.paddingRight
    if (width > 0 && available > 0 && width > available) width = available
    val old = icon.layoutParams as? ViewGroup.MarginLayoutParams
    return ViewGroup.MarginLayoutParams(width, height).apply {
        if (old != null) setMargins(old.leftMargin, old.topMargin, old.rightMargin, old.bottomMargin)
    }
}
