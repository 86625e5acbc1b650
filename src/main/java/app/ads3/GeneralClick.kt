package app.ads3

import app.helpers2.AppHelpers

/**
 * Click tracking URLs; data class equality compares list contents.
 */
data class GeneralClick (
    val clickTrackingUrls: List<String>
) : AppHelpers()
