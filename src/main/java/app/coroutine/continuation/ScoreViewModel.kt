package app.coroutine.continuation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.ExtraSource
import app.video.VideoSummaryResult
import app.video.VideoSummarySentence
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Averages round half up: [70, 85, 90] gives 245 / 3 = 81.67, stored as 82.
 */
@HiltViewModel
class ScoreViewModel @Inject constructor(private val scoreRepo: ExtraSource) : ViewModel() {
    private val _scoreState = MutableLiveData<VideoSummaryResult>()
    val scoreState: LiveData<VideoSummaryResult> = _scoreState
    var isScoring = false

    /** The summary's per-sentence breakdowns (VideoSummaryActivity shows the detail row when any exist). */
    val scoreFlow: LiveData<List<VideoSummarySentence>> = scoreState.map { it.sentences }

    /**
     * Loads the pronunciation summary of video [videoId] and sets its overall score from the
     * sentence [scores] the practice passed (withAverageScore); when the load fails, the empty
     * summary with those scores.
     */
    fun requestScore(videoId: String, scores: IntArray?) {
        viewModelScope.launch {
            val summary = try {
                scoreRepo.repository.getPronunciationScores(videoId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                EMPTY_SCORE
            }
            _scoreState.value = summary.withAverageScore(scores)
        }
    }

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
