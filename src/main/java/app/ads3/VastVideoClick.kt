/*
 * Holds the tracking URLs for one video click.
 */
package app.ads3


data class VastVideoClick(val clickTrackingUrls: List<String>)
