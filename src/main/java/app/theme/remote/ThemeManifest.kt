package app.theme.remote

/**
 * Parsed manifest at the root of a theme pack zip.
 */
data class ThemeManifest(
    /** Manifest version. */
    val version: Int,

    /** Brand accent for the light appearance, if any. */
    val accentLight: Hex?,

    /** Brand accent for the dark appearance, if any. */
    val accentDark: Hex?,

    /** Resolved variants keyed by slot id. */
    val slots: Map<ConnectorStyle, SlotVariants>,
)
