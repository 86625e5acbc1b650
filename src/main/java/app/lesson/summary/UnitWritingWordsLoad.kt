package app.lesson.summary

import app.coroutine.state.IdleState
import app.coroutine.state.Success as StateSuccess
import app.alphabet3.LessonType
import app.functions2.SwitchFunction
import app.model2.LessonDetail
import app.model2.QuestionKind
import app.purchase2.SyncResult
import app.progress2.DownloadWarning
import app.progress2.ScanResult
import app.progress2.ScanUnavailable
import app.progress2.Success
import app.progress2.TestWritingWord
import app.util6.stripMarkupTags
import kotlinx.coroutines.flow.first

// First-commit member of WordListLoader, moved here unchanged (only the receiver added to its header): nothing in the
// tree calls it (the test-writing BelmeRiaViewModel holds a WordListLoader but never loads through it). It builds a unit's
// writing words and syncs its download through members of another version (SharedWrapper.isUnitAvailable,
// FlexLayoutHelper.syncDataSource, a SUCCESS/OFFLINE/FAILED SyncResult; app.progress2.Success takes word pairs here).

    /**
     * Returns ScanUnavailable if the lesson never loads. Otherwise it returns the words, with a
     * warning only when a needed download does not succeed.
     */
    suspend fun WordListLoader.loadWords(unitId: String, cachedVersion: Int, screen: SwitchFunction): ScanResult {
        // First settled result of the lesson flow; only a successful one carries the detail
        val detail = ((source.loadAlphabetLesson(unitId).first { it !is IdleState } as? StateSuccess<*>)?.data as? LessonDetail)
            ?: return ScanUnavailable
        val words = detail.units.orEmpty()
            .flatMap { it.questions.orEmpty() }
            .mapNotNull { q ->
                val kind = QuestionKind.fromCode(q.kind).takeIf { it in ALLOWED_KINDS } ?: return@mapNotNull null
                // A string that is blank after stripping markup counts as missing.
                val front = q.kanaQuestion?.stripMarkupTags()?.ifBlank { null }
                // kana takes the text question, falling back to the kana question. An item with
                // neither is dropped.
                val back = q.textQuestion?.stripMarkupTags()?.ifBlank { null } ?: front ?: return@mapNotNull null
                TestWritingWord(
                    kana = back,
                    text = front,
                    meaning = q.meanQuestion?.stripMarkupTags(),
                    system = kind.name
                )
            }
            .distinctBy { it.kana to it.text }
        // With no words there is nothing to download, so no sync is attempted.
        if (words.isEmpty()) return Success(words, null)
        // Takes the newer of the lesson and cached versions, and a missing lesson version counts
        // as 0. For example, lesson 3 and cached 5 give 5.
        val targetVersion = maxOf(detail.version ?: 0, cachedVersion)
        if (cache.isUnitAvailable(unitId, targetVersion, LessonType.WRITING)) return Success(words, null)
        // OFFLINE and FAILED still return the words, flagged with a warning.
        val warning = when (fetcher.syncDataSource(unitId, targetVersion, screen)) {
            SyncResult.SUCCESS -> null
            SyncResult.OFFLINE -> DownloadWarning.NO_DATA
            SyncResult.FAILED -> DownloadWarning.DOWNLOAD_FAILED
        }
        return Success(words, warning)
    }
