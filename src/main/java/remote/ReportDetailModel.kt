/*
 * A single key/value detail entry attached to a report, compared and hashed by both strings, with
 * a null string counted as 0 in the hash. ReportMapper skips any entry where either side is null
 * or blank.
 */
package remote

import com.google.gson.annotations.SerializedName

class ReportDetailModel {

    @SerializedName("key")
    val key: String? = null

    @SerializedName("value")
    val value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportDetailModel) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "HeyAdminReportDetailModel(key=$key, value=$value)"
    }
}
