/*
 * Holds one creative's ids, sequence, universal ad ids, companion ads and extensions.
 */
package app.ads3

data class CompanionCreative(
    val id: String?,
    val adId: String?,
    val sequence: Int?,
    val universalAdIds: ArrayList<*>,
    val companionAds: CompanionAdList,
    val creativeExtensions: List<*>
) : SlashCardStatus() {
}
