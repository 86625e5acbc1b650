package app.ads4

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.ads.WebViewPreviewCoroutine as PreviewCoroutine
import app.analytics.toZipAnalyticsEvent
import app.lesson2.LessonDetailDialog
import app.lesson2.LegacyLessonDialog
import app.io.pipeline.LessonCacheManager
import app.model2.DownloadSuccess
import app.download2.DownloadProgressListener
import app.course.model.GradientPageTransformer
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar
import kotlinx.coroutines.launch

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variants 1 and 2: the download bodies of the original LessonDetailDialog (1) and of a LegacyLessonDialog (2); the tree's LessonDetailDialog has no downloadLessonDataUseCase/lessonId/urlDownload and LegacyLessonDialog is in no file), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class LessonDownloadTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            1 -> {
                val dialog = receiver as LessonDetailDialog
                // binding, lessonId and urlDownload must be non-null when the body starts,
                // otherwise it throws NullPointerException.
                val binding = dialog.binding!!

                val progressBar = binding.progressBar as HomeLearningDownloadProgressBar
                val transformer = GradientPageTransformer()
                // The start time is taken before the download, so the reported duration_ms covers
                // the whole attempt.
                val startTime = SystemClock.elapsedRealtime()
                val useCase = dialog.downloadLessonDataUseCase

                val lessonId = dialog.lessonId!!

                val urlDownload = dialog.urlDownload!!

                val listener = DownloadProgressListener(transformer, progressBar, 0)

                when (val result = (useCase.repository as LessonCacheManager).downloadLessonLocked(
                    lessonId,
                    urlDownload,
                    listener,
                )) {
                    is DownloadSuccess -> {
                        val lessons = argument as ArrayList<String>
                        // The dialog may be detached while the download runs, so the preview is
                        // launched only while it is still added.
                        if (dialog.isAdded) {
                            dialog.lifecycleScope.launch(
                                block = PreviewCoroutine(dialog, lessons, null, 23),
                            )
                        }
                    }

                    else -> {
                        val report = toZipAnalyticsEvent(result)
                        if (report != null) {
                            val params = report.params
                            val elapsed = SystemClock.elapsedRealtime() - startTime
                            val map = params + Pair("duration_ms", elapsed)
                            dialog.onDownloadError(report.exception, report.reason, map)
                        }
                        // The error is shown and the dialog dismissed even when no analytics event
                        // could be built.
                        dialog.showErrorAndDismiss()
                    }
                }
                Unit
            }

            2 -> {
                val dialog = receiver as LegacyLessonDialog
                val binding = dialog.binding!!

                val progressBar = binding.progressBar as HomeLearningDownloadProgressBar
                val transformer = GradientPageTransformer()
                val startTime = SystemClock.elapsedRealtime()
                val useCase = dialog.downloadLegacyLessonUseCase
                val lessonId = dialog.lessonId!!
                val lessonKeyId = dialog.lessonKeyId!!
                val lessons = argument as kotlin.collections.ArrayList<String>
                val versionLesson = dialog.versionLesson
                val listener = DownloadProgressListener(transformer, progressBar, 1)

                when (val result = (useCase.repository as LessonCacheManager).fetchLegacyLesson(
                    lessonId,
                    lessonKeyId,
                    lessons,
                    versionLesson,
                    listener,
                )) {
                    is DownloadSuccess ->
                        if (dialog.isAdded) {
                            // The dismiss callback runs before the dialog closes, and neither runs
                            // once the dialog is no longer added.
                            dialog.onDismissCallback?.invoke()
                            dialog.dismissAllowingStateLoss()
                        }

                    else -> {
                        val report = toZipAnalyticsEvent(result)
                        if (report != null) {
                            val elapsed = SystemClock.elapsedRealtime() - startTime
                            val params = report.params + Pair("duration_ms", elapsed)
                            dialog.onDownloadError(report.exception, report.reason, params)
                        }
                        dialog.showErrorAndDismiss()
                    }
                }
                Unit
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
