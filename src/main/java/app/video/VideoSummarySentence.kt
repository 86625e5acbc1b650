/*
 * Holds a summary sentence row with its expand and detail-loading flags.
 */
package app.video

data class VideoSummarySentence(
    val jpSegments: List<PronunciationSegment>,
    val errors: List<VideoSummaryErrorLine>,
    val expanded: Boolean,
    val sentenceIndex: Int? = null,
    val detailFetched: Boolean = false,
    val loading: Boolean = false,
    val detailUnavailable: Boolean = false
) {
    /**
     * Detail counts as ready once it has been fetched or marked unavailable, so the UI can stop
     * waiting either way.
     */
    val isDetailReady: Boolean
        get() = detailFetched || detailUnavailable
}
