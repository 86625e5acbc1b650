/*
 * Wraps a Google ad unit id as a LoadAdUnit, printed with a LoadGoogle tag.
 */
package adconfig

data class LoadGoogleAdUnit(
    override val adUnitId: String,
) : LoadAdUnit {
    override fun toString(): String = "LoadGoogle(adUnitId=$adUnitId)"
}
