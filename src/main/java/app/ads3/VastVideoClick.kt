package app.ads3

import helpers2.AppHelpers

/**
 * Holds the click tracking URLs; equality compares the whole list.
 */
data class VastVideoClick(val clickTrackingUrls: List<String>) : AppHelpers()
