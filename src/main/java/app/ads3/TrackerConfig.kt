/*
 * Tracker request settings, where url and method are required and bodyTemplate and contentType may
 * be null.
 */
package app.ads3

public data class TrackerConfig(
    public val url: String,
    public val method: String,
    public val bodyTemplate: String?,
    public val contentType: String?
)
