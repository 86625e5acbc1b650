/*
 * Holds an optional text, request id and percentage, compared by value: equals checks all three
 * fields, hashCode folds them together by multiplying by 31 with null counting as zero, and
 * toString prints them.
 */
package speech2

class AsrResult(
    val text: String?,
    val requestId: String?,
    val totalPercentage: Double?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AsrResult) return false
        if (text != other.text) return false
        if (totalPercentage != other.totalPercentage) return false
        if (requestId != other.requestId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = result * 31 + (totalPercentage?.hashCode() ?: 0)
        result = result * 31 + (requestId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AsrResult(text=$text, totalPercentage=$totalPercentage, requestId=$requestId)"
    }
}
