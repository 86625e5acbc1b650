package app.theme.remote

/**
 * A theme pack listed in the remote index. Its files are downloaded as a zip
 * from [zipUrl].
 */
data class RemoteThemePack(
    /** Stable pack identifier. */
    val id: String,

    /** Display name keyed by language code. */
    val nameByLang: Map<String, String>,

    /** Thumbnail image URL keyed by language code. */
    val thumbnailByLang: Map<String, String>,

    /** Preview image URL keyed by language code. */
    val previewByLang: Map<String, String>,

    /** URL of the zip that archives the pack. */
    val zipUrl: String,

    /** Pack version. */
    val version: Int,

    /** Whether the pack is a premium pack. */
    val isPremium: Boolean,

    /** Whether the pack can be tried for free. */
    val tryFree: Boolean,

    /** Length of the free trial in hours. */
    val trialHours: Int,

    /** Country codes where the theme is visible, if any. */
    val countries: List<String>?,

    /** Minimum app version that can use this theme, if any. */
    val minAppVersion: Int?,

    /** Whether the pack entry is active. */
    val active: Boolean,
)
