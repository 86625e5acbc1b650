package app.drawing

/** How a touchpoint card row is laid out: a plain row, or a row with action buttons. */
enum class RowStyle {
    ROW,
    ROW_ACTIONS,
}

/** The leading icon of a touchpoint card row. */
enum class IconStyle {
    /** A 36 dp circle. */
    ICON_CIRCLE_36,
}

/** The trailing icon of a touchpoint card row. */
enum class TrailingIcon {
    NONE,
    /** A 24 dp arrow. */
    ARROW_24,
}

/**
 * The look of a touchpoint card or bubble: its row layout, leading and trailing icons, and whether
 * a tap marks the item read.
 */
data class RowCardStyle(
    val rowStyle: RowStyle,
    val iconStyle: IconStyle,
    val trailing: TrailingIcon = TrailingIcon.NONE,
    val markReadOnTap: Boolean = true,
)
