/*
 * Reports a study round that ends without a score: mode, word count, source name, the words
 * written, whether mark-done was applied and for which lesson, and whether it was queued.
 */
package syrevel

class NotebookUnscoredResult(
    val mode: StudyMode,
    val wordCount: Int,
    val sourceName: String?,
    val writtenWords: List<String>,
    val markDoneApplied: Boolean,
    val markDoneLessonId: String?,
    val queued: Boolean,
) {
    override fun toString(): String = "BelmeRiaUnscoredResult(mode=$mode, wordCount=$wordCount, sourceName=$sourceName, writtenWords=$writtenWords, markDoneApplied=$markDoneApplied, markDoneLessonId=$markDoneLessonId, queued=$queued)"
    /**
     * Folds the seven fields with factor 31; the nullable sourceName and markDoneLessonId each add
     * 0 when null.
     */
    override fun hashCode(): Int = ((((((mode.hashCode() * 31 + wordCount.hashCode()) * 31 + (sourceName?.hashCode() ?: 0)) * 31 + writtenWords.hashCode()) * 31 + markDoneApplied.hashCode()) * 31 + (markDoneLessonId?.hashCode() ?: 0)) * 31) + queued.hashCode()
    /**
     * writtenWords must match in both order and content; markDoneApplied and markDoneLessonId are
     * checked separately, so true with a null lesson id is unequal to true with an id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookUnscoredResult) {
            return false
        }
        if (mode != other.mode) {
            return false
        }
        if (wordCount != other.wordCount) {
            return false
        }
        if (sourceName != other.sourceName) {
            return false
        }
        if (writtenWords != other.writtenWords) {
            return false
        }
        if (markDoneApplied != other.markDoneApplied) {
            return false
        }
        if (markDoneLessonId != other.markDoneLessonId) {
            return false
        }
        if (queued != other.queued) {
            return false
        }
        return true
    }
}
