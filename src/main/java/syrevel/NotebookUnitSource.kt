/*
 * Describes a vocabulary source unit by type, id, title, learned and total counts, unit count and
 * an optional cover URL, and compares units by value.
 */
package syrevel

class NotebookUnitSource(
    val sourceType: SourceType,
    val sourceId: String,
    val title: String,
    val learned: Int,
    val total: Int,
    val unitCount: Int,
    val coverUrl: String?,
) {
    // The color is never set, so it is always printed as null and adds nothing to the hash.
    override fun toString(): String = "BelmeRiaUnitSource(sourceType=$sourceType, sourceId=$sourceId, title=$title, learned=$learned, total=$total, unitCount=$unitCount, coverUrl=$coverUrl, color=null)"
    /**
     * Folds the seven fields with factor 31, a null coverUrl adding 0, then multiplies by 31 once
     * more at the end.
     */
    override fun hashCode(): Int = ((((((sourceType.hashCode() * 31 + sourceId.hashCode()) * 31 + title.hashCode()) * 31 + learned.hashCode()) * 31 + total.hashCode()) * 31 + unitCount.hashCode()) * 31 + (coverUrl?.hashCode() ?: 0)) * 31
    /**
     * learned and total are compared as stored; nothing here keeps learned within total or ties
     * unitCount to either.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookUnitSource) {
            return false
        }
        if (sourceType != other.sourceType) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (learned != other.learned) {
            return false
        }
        if (total != other.total) {
            return false
        }
        if (unitCount != other.unitCount) {
            return false
        }
        if (coverUrl != other.coverUrl) {
            return false
        }
        return true
    }
}
