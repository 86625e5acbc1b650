/*
 * Scores a recorded file for one question and stores the outcome in the view model's lastReport.
 * fetchToFile hands the work to a PronunciationScorer, whose callbacks fill the local recognition
 * and feedback values. It then resolves the card's lock state and writes a Report tagged with the
 * request id read before scoring.
 */
package app.lesson.pronunciation2

import app.exercise.ExerciseItem
import app.pronunciation3.PronunciationScoreRef as PronunciationFeedback
import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectError as RecognitionResult
import app.pronunciation.PlayerState
import app.pronunciation.PronunciationScorer
import speech2.FileFetcher
import speech2.SpeechScoreResult
import java.io.File
import kotlinx.coroutines.withContext

class SpeechTranscriber(
    val viewModel: LessonPronunciationViewModel,
    val key: RedirectInput,
    val item: ExerciseItem
) : FileFetcher {

    override suspend fun fetchToFile(file: File, str: String): SpeechScoreResult {
        // Read before scoring, so a take started meanwhile leaves this report with an older id.
        val requestId = viewModel.requestCounter.get()
        var feedback: PronunciationFeedback? = null
        var recognition: RecognitionResult? = null
        val scorer = PronunciationScorer(
            key,
            viewModel.settingsStore,
            { recognition = it },
            viewModel.ioDispatcher,
            { feedback = it },
            item.options
        )
        val speechScoreResult = scorer.fetchToFile(file, str)
        // The lock state only matters when the scorer produced feedback.
        val mode = if (feedback == null) {
            // Without feedback, resolveMode is skipped and the report records OPEN.
            PlayerState.OPEN
        } else {
            withContext(viewModel.ioDispatcher) { viewModel.resolveMode(key) }
        }
        viewModel.lastReport.set(Report(requestId, recognition, feedback, mode))
        return speechScoreResult
    }

    override fun getVersion(): Long? {
        return 15000L
    }
}
