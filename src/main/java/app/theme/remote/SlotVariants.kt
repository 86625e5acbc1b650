package app.theme.remote

/**
 * Resolved variant files for one asset slot, one for each appearance.
 */
data class SlotVariants(
    /** Variant used under the light appearance, or null when absent. */
    val light: String?,
    /** Variant used under the dark appearance, or null when absent. */
    val dark: String?,
)
