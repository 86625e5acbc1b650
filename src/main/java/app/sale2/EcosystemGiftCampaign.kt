/*
 * Describes a gift campaign with its image, link, placement, date range and optional display
 * frequency.
 */
package app.sale2

data class EcosystemGiftCampaign(
    val name: String,
    val image: String,
    val link: String,
    val position: String,
    val startDate: Long,
    val endDate: Long,
    val remoteConfigKey: String?,
    val frequencyUnit: String?,
    val frequencyValue: Int?
)
