package vocab.notebook

/** Look of a mode-tile badge: background colour attribute, icon, icon tint attribute and icon size. */
data class BadgeStyle(
    val backgroundAttr: Int,
    val iconRes: Int,
    val tintAttr: Int,
    val sizeRes: Int,
)
