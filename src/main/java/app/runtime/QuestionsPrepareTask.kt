package app.runtime

import app.download2.DownloadProgressListener
import app.lesson2.TestOutDialog
import app.model2.DownloadSuccess
import app.tasks.ContentTask
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * TestOutDialog's step for test-out questions that come with audio packages ([audioFiles], the
 * linkData URLs): downloads them one after another into the lesson's folder through the lesson
 * cache, showing the overall percent on the sheet's bar, then goes on with the content step
 * (ContentTask 25) while the sheet is still attached. A failed download is logged and closes the
 * sheet.
 */
class QuestionsPrepareTask(
    private val dialog: TestOutDialog,
    private val audioFiles: List<*>,
    private val questions: List<*>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val lessonId = dialog.arguments?.getString("lessonId").orEmpty()
        val progress = DownloadProgressListener({ _, percent ->
            (dialog.binding?.hlHomeBottomDownloadProgressBar as HomeLearningDownloadProgressBar?)?.setProgress(percent as Int)
        }, 1)
        val result = dialog.testOutUseCase.repository.downloadLessons(lessonId, audioFiles.map { it.toString() }, progress)
        if (result != DownloadSuccess) {
            dialog.logEvent(null, "download_failed", emptyMap())
            dialog.finish()
            return
        }
        if (dialog.isAdded) {
            ContentTask(dialog, questions, null, 25).invoke(scope)
        }
    }
}
