/*
 * Data class holding a read-only list of click-tracking URL strings, compared by content.
 */
package app.ads3


data class VastCompanionClick(
    val clickTrackingUrls: List<String>
)
