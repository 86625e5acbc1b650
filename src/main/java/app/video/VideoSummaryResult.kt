/*
 * Holds a video's pronunciation summary: the overall score, per-metric results and per-sentence
 * rows.
 */
package app.video

data class VideoSummaryResult(
    val overallScore: Int,
    val metrics: List<VideoSummaryMetric>,
    val sentences: List<VideoSummarySentence>
)
