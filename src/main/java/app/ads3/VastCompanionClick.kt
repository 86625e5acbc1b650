package app.ads3

import app.helpers2.AppHelpers

/**
 * Companion click tracking URLs; data class equality compares list contents.
 */
data class VastCompanionClick(
    val clickTrackingUrls: List<String>
) : AppHelpers()
