/*
 * Wraps a Yandex ad unit id as a LoadAdUnit, printed with a LoadYandex tag.
 */
package adconfig

data class LoadYandexAdUnit(
    override val adUnitId: String,
) : LoadAdUnit {
    override fun toString(): String = "LoadYandex(adUnitId=$adUnitId)"
}
