package app.coroutine.continuation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.ExtraSource
import app.video.VideoSummaryResult
import kotlin.math.roundToInt

/**
 * Averages round half up: [70, 85, 90] gives 245 / 3 = 81.67, stored as 82.
 */
class ScoreViewModel(private val scoreRepo: ExtraSource) : ViewModel() {
    private val _scoreState = MutableLiveData<VideoSummaryResult>()
    val scoreState: LiveData<VideoSummaryResult> = _scoreState
    var isScoring = false

    /** The summary starts over: no scoring in progress and the empty score. */
    fun reset() {
        isScoring = false
        _scoreState.value = EMPTY_SCORE
    }

    /** Score = rounded average of [s], clamped to 0..100; unchanged when [s] is null or empty. */
    fun VideoSummaryResult.withAverageScore(s: IntArray?): VideoSummaryResult =
        if (s == null || s.isEmpty()) this
        else copy(overallScore = (s.sum().toDouble() / s.size).roundToInt().coerceIn(0, 100))

    companion object {
        // Score 0 with empty lists, for use when no summary exists.
        val EMPTY_SCORE = VideoSummaryResult(0, emptyList(), emptyList())
    }
}
