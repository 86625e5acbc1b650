/*
 * Input-side Google ad unit id; its toString matches LoadGoogleAdUnit's, so both print
 * identically.
 */
package adconfig

data class LoadGoogleAdUnitInput(
    /**
     * Google-side ad unit code.
     */
    override val adUnitId: String,
) : LoadAdUnitInput {
    override fun toString(): String = "LoadGoogle(adUnitId=$adUnitId)"
}
