/*
 * Scores one recorded practice sentence. On the IO dispatcher, it sends the audio for server
 * evaluation and runs a client-side analysis of the spoken text. It then replaces the sentence at
 * its position with the merged result, selects it and moves the state to RESULT. The stored-score
 * setting decides whether the shown score and character highlights come from the server or the
 * client. Any failure logs the message, returns the state to IDLE and raises the error flag.
 */
package app.coroutine.continuation

import app.video.PracticeSentence
import app.video.PracticeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.LogHolder
import app.ads5.VideoRepository
import java.io.File

internal suspend fun PracticeViewModel.evaluateSentence(position: Int, item: PracticeSentence, audioFile: File) {
    try {
        val eval = withContext(Dispatchers.IO) {
            val result = (prefs.delegate as VideoRepository).fetchSubtitles(
                sessionTitle, position, item.jp, audioFile
            )
            // The analysis yields a pair of client score and highlight tokens, which is unpacked
            // below.
            val analysis = PracticeViewModel.requestAnalysis(item, result.userSpokenText)
            result to analysis
        }
        val server = eval.first
        val clientScore = eval.second.first
        val highlightTokens = eval.second.second
        val storedEnabled = vocabRepo.isStoredScoreEnabled()
        val displayScore = if (storedEnabled) server.score else clientScore

        // The clientScore is kept even when the server score is displayed.
        items[position] = item.copy(
            score = displayScore,
            clientScore = clientScore,
            jpSegments = server.jpSegments,
            romajiSegments = server.romajiSegments,
            errors = server.errors,
            pitch = server.pitch,
            comment = server.comment,
            spokenText = server.userSpokenText,
            highlightTokens = highlightTokens,
            recordingUrl = server.recordingUrl,
            analyzed = false,
            charHighlights = if (storedEnabled) server.charHighlights else emptyList(),
        )
        _selectedState.value = items[position]
        _stateState.value = PracticeState.RESULT
    } catch (e: Exception) {
        val logger = LogHolder.logger
        logger.tag("VideoSpeakDbg")
        logger.error("evaluate exception: %s", e.message)
        _stateState.value = PracticeState.IDLE
        _errorState.value = true
    }
}
