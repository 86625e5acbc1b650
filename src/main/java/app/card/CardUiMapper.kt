/*
 * Maps a CardType to its label resources and row style by the enum's ordinal. Only ordinals 9 and
 * 10 are accepted; any other value throws IllegalArgumentException. getCardLabel and
 * getQuantityLabel build their strings from getLabelRes, so they throw for the same card types.
 */
package app.card

import com.belmevex.heyjapan.R
import android.content.Context
import app.command.CardType
import app.drawing.RowCardStyle as CardStyle
import app.drawing.IconStyle
import app.drawing.RowStyle
import app.drawing.TrailingIcon

/** Chuỗi và kiểu hiển thị cho thẻ / bong bóng P2. */
object CardUiMapper {

    val DEFAULT = CardUiDefaults.HIDDEN

    /**
     * Matching is by ordinal rather than by constant, so reordering CardType's constants changes
     * which card gets which resources.
     */
    fun getLabelRes(cardId: CardType) = when (cardId.ordinal) {
        9 -> CardLabelRes(
            pluralRes = R.plurals.p2_ptc_coolant_card_title,
            fullstate = R.string.p2_ptc_coolant_card_color,
        )
        10 -> CardLabelRes(
            pluralRes = R.plurals.p2_ptc_coolant_bubble_title,
            fullstate = R.string.p2_ptc_coolant_bubble_color,
        )

        else -> throw IllegalArgumentException("Không phải thẻ / bong bóng P2: $cardId")
    }

    /**
     * Ordinal 9 leaves trailing and markReadOnTap at CardStyle's defaults.
     */
    fun getCardValue(cardId: CardType): CardStyle = when (cardId.ordinal) {
        9 -> CardStyle(
            rowStyle = RowStyle.ROW_ACTIONS,
            iconStyle = IconStyle.ICON_CIRCLE_36,
        )
        10 -> CardStyle(
            rowStyle = RowStyle.ROW,
            iconStyle = IconStyle.ICON_CIRCLE_36,
            trailing = TrailingIcon.ARROW_24,
            markReadOnTap = false
        )
        else -> throw IllegalArgumentException("Không phải thẻ / bong bóng P2: $cardId")
    }

    /** The same as [getCardValue], under the name the touchpoint screens use. */
    fun cardSpecFor(cardId: CardType): CardStyle = getCardValue(cardId)

    fun getCardLabel(context: Context, ui: PlatinumTouchpointAiCardUi): String {
        val base = context.getString(getLabelRes(ui.cardId).fullstate)
        // A null priceCopy returns base alone. Otherwise the price is formatted into the suffix
        // and joined to base with one space.
        val suffix = ui.priceCopy
            ?.let { context.getString(R.string.p2_ptc_coolant_card_price_suffix, it.price) }
            ?: return base
        return "$base $suffix"
    }

    fun getQuantityLabel(context: Context, state: PlatinumTouchpointAiCardUi): String {
        val labels = getLabelRes(state.cardId)
        // Always picks the singular form, passing 1 both as the plural count and as the format
        // argument.
        return context.resources.getQuantityString(labels.pluralRes, 1, 1)
    }

    const val ZERO_START = 0
    const val ZERO_TOP = 0
    const val ZERO_END = 0
    const val ZERO_BOTTOM = 0
}
