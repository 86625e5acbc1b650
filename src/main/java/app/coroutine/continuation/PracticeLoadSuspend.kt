/*
 * Loads the stored practice results for the view model's session title on the IO dispatcher,
 * rebuilds each matching sentence from them plus a freshly computed local score, then writes those
 * sentences back into the items, republishes the list and reselects the current sentence. Any
 * failure is only logged.
 */
package app.coroutine.continuation

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads saved practice results and merges them into the view model's items. */
internal class PracticeLoadSuspend(private val viewModel: PracticeViewModel) {
    /** Block: Nạp dữ liệu. */
    suspend fun load() {
        try {
            // Tải và ghép kết quả trên IO, không khóa main.
            val merged = withContext(Dispatchers.IO) {
                val prefs = viewModel.vocabRepo
                // Results whose sentenceIndex has no item are dropped, so only existing rows are
                // replaced.
                viewModel.sentenceUseCase.repository.getPracticeResult(viewModel.sessionTitle).mapNotNull { r ->
                    val current = viewModel.items.getOrNull(r.sentenceIndex) ?: return@mapNotNull null
                    val (clientScore, highlightTokens) = PracticeViewModel.requestAnalysis(current, r.spokenText)

                    // With stored scores enabled, the saved score and character highlights win;
                    // otherwise the local score is used and the highlights are cleared.
                    val baseScore = if (prefs.isStoredScoreEnabled()) r.score else clientScore
                    r.sentenceIndex to current.copy(
                        score = baseScore,
                        clientScore = clientScore,
                        jpSegments = r.jpSegments,
                        romajiSegments = r.romajiSegments,
                        errors = r.errors,
                        pitch = r.pitch,
                        spokenText = r.spokenText,
                        highlightTokens = highlightTokens,
                        recordingUrl = r.recordingUrl,
                        analyzed = r.pitch != null,
                        charHighlights = if (prefs.isStoredScoreEnabled()) r.charHighlights else emptyList(),
                    )
                }
            }
            if (merged.isEmpty()) return
            for ((index, item) in merged) viewModel.items[index] = item
            viewModel._itemsState.value = viewModel.items
            // Reselecting republishes the selected sentence and sets RESULT or IDLE from its new
            // score.
            viewModel.selectItem(viewModel.selectedIndexState.value ?: 0)
        } catch (e: Exception) {
            // Chỉ log lỗi.
            val log = Timber.Forest
            log.tag("VideoSpeakDbg")
            log.e("practice result load lỗi: %s", e.message)
        }
    }
}
