/*
 * Data class holding a read-only list of click-tracking URL strings, compared by content.
 */
package app.ads3


data class GeneralClick (
    val clickTrackingUrls: List<String>
)
