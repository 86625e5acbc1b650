package app.helpers

import app.pronunciation2.HardSkip
import app.pronunciation2.PlatinumHardSkip
import app.pronunciation2.SummaryProvider

object ListHelper {

    /**
     * Reads back the redirect TouchpointViewModel.setCurrentQuestion saved: a hard skip is stored as
     * [questionKey, attemptId, lastScore, questionIndex] and comes back paired with its question key.
     * A retry is stored as an empty list, which holds no question key, so it (and a missing, short or
     * unreadable list) gives null.
     */
    fun parseRedirect(values: List<String>?): Pair<String, SummaryProvider>? {
        if (values == null || values.size < 4) return null
        val lastScore = values[2].toIntOrNull() ?: return null
        val questionIndex = values[3].toIntOrNull() ?: return null
        return values[0] to HardSkip(PlatinumHardSkip(values[0], values[1], lastScore, questionIndex))
    }
}
