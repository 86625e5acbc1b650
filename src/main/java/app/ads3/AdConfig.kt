/*
 * Value object for an ad format; equality, hashing and text form use the format plus the extras
 * map.
 */
package app.ads3

class AdConfig(val adFormat: AdFormat) {
    /**
     * Always empty, so configs are equal exactly when their formats are.
     */
    val extras: Map<String, Any?> = mapOf()
    override fun toString(): String {
        return "AdConfig(adFormat=$adFormat, extras=$extras)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AdConfig) return false

        if (adFormat != other.adFormat) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = adFormat.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }
}
