package app.drawing

import androidx.annotation.DimenRes
import com.belmevex.heyjapan.R

/**
 * How a touchpoint card row is laid out: a plain row, a row with action buttons, or a stack
 * (a column with a full-width button).
 */
enum class RowStyle {
    ROW,
    ROW_ACTIONS,
    STACK,
}

/** The leading icon of a touchpoint card row. */
enum class IconStyle {
    /** No leading icon. */
    NONE,
    /** A 36 dp circle. */
    ICON_CIRCLE_36,
    /** A 48 dp image. */
    IMAGE_48,
}

/** The trailing icon of a touchpoint card row. */
enum class TrailingIcon {
    NONE,
    /** A 24 dp arrow. */
    ARROW_24,
    /** A pill button. */
    PILL,
}

/**
 * The look of a touchpoint card or bubble: its row layout, leading and trailing icons, and whether
 * a tap marks the item read. PlatinumTouchpointCardView.applySpec takes it as CardSpec.
 */
data class RowCardStyle(
    val rowStyle: RowStyle,
    val iconStyle: IconStyle = IconStyle.NONE,
    val trailing: TrailingIcon = TrailingIcon.NONE,
    val markReadOnTap: Boolean = true,
    val isFeatured: Boolean = false,
    /** Whether the card shows its leading close button. */
    val showDismiss: Boolean = false,
    @DimenRes val verticalPaddingRes: Int = R.dimen.padding_12,
    @DimenRes val horizontalPaddingRes: Int = R.dimen.padding_16,
    /** Icons sit at the top of the row instead of centred. */
    val topAligned: Boolean = false,
) {
    // The same fields under the names the card view reads.
    val layoutKind: RowStyle get() = rowStyle
    val iconType: IconStyle get() = iconStyle
    val trailingStyle: TrailingIcon get() = trailing
}

// The card view and the touchpoint screens name these types so.
typealias CardSpec = RowCardStyle
typealias CardLayout = RowStyle
typealias IconType = IconStyle
typealias TrailingStyle = TrailingIcon
typealias PillStyle = TrailingIcon
