/*
 * Holds one inline ad's fields: the text fields may be null, and each repeated element is an
 * untyped list.
 */
package app.ads3

data class InLine(
    val adSystem: String?,
    val adTitle: String?,
    val description: String?,
    val error: String?,
    val impressions: List<Any>,
    val creatives: List<Any>,
    val extensions: List<Any>,
    val adVerifications: List<Any>,
    val viewableImpressions: List<Any>,
)
