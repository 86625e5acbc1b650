package app.vocab.notebook2

import app.helpers.unwrap
import syrevel.SessionType

/**
 * Lấy dữ-liệu ôn-tập qua [source].
 *
 * Dispatcher theo [mode]:
 *  - [mode] `0` → [VocabSyncRepository2.localSource].
 *  - [mode] `1` → session-options loại REVIEW qua [VocabSyncRepository2.wordsSource].
 * Kết quả bóc qua [unwrap] với [VocabSyncRepository2.dispatcher].
 */
class ReviewFetchJob(
    private val source: VocabSyncRepository2,
    private val firstArg: String,
    private val secondArg: String,
    private val mode: Int
) {
    /**
     * Any mode other than 0 takes the session-options path, not only 1.
     */
    suspend fun run(): Any {
        if (mode == 0) {
            return source.localSource.fetchHome(
                firstArg,
                secondArg
            ).unwrap(source.dispatcher)
        }
        // Only the first api value of REVIEW is sent, with no deck and no limit.
        // SessionOptionsApi is Java, so the arguments go by position: type, source type, source id,
        // language, timezone.
        return source.wordsSource.fetchSessionOptions(
            SessionType.REVIEW.aliases.first(),
            null,
            null,
            firstArg,
            secondArg
        ).unwrap(source.dispatcher)
    }
}
