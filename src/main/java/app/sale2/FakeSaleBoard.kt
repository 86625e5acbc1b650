/*
 * Bundles sale logic statuses, an insertion-ordered map of ad percents, the ad override mode and a
 * premium flag into one value. equals and hashCode compare all four fields, with the list and map
 * compared by content, so two boards holding the same data are equal and hash alike.
 */
package app.sale2

class FakeSaleBoard(
    val statuses: ArrayList<FakeSaleLogicStatus>,
    val adsPercents: LinkedHashMap<String, Int>,
    val adsOverrideMode: OverrideMode,
    val isPremium: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FakeSaleBoard) return false

        if (statuses != other.statuses) return false
        if (adsPercents != other.adsPercents) return false
        if (adsOverrideMode != other.adsOverrideMode) return false
        if (isPremium != other.isPremium) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statuses.hashCode()
        result = 31 * result + adsPercents.hashCode()
        result = 31 * result + adsOverrideMode.hashCode()
        result = 31 * result + isPremium.hashCode()
        return result
    }

    override fun toString(): String {
        return "FakeSaleBoard(statuses=$statuses, adsPercents=$adsPercents, adsOverrideMode=$adsOverrideMode, isPremium=$isPremium)"
    }

}
