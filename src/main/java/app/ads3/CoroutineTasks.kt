/*
 * Each function here waits on a loader, repository or runner, then branches on the result and
 * pushes the outcome back into the given fragment or view model. Failures are logged or reported,
 * successes lead to the next step, and optional follow-up writes run only when their input is
 * present. The action runner also pads its own timing so the loading state stays visible for a
 * minimum span.
 */
package app.ads3

import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import app.action.ActionViewModel
import app.action.FailureState
import app.action.LoadingState
import app.action.SuccessState
import app.download.DownloadProgressTracker
import app.keys.KeyFormatter
import app.courses.LessonViewModel
import app.lessons.PracticeItem
import app.models.ReviewItem
import app.practice.PracticeResultState
import app.video.PracticeState
import app.events3.PracticeViewModel
import app.progress.LessonProgress
import app.requests.ActionRequest
import app.result.DataSuccess
import app.lesson.ReviewViewModel
import app.testout.TestOutDownloadFragment
import app.util.errorOrNull
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningDownloadProgressBar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

suspend fun loadAd(loader: AdLoader, url: URL, millis: Long, options: AdLoadOptions): Result<Any?> {
    // Must complete before load, so loading never starts on a loader that is not ready.
    loader.awaitReady()
    return loader.load(url, millis, options)
}

suspend fun downloadTestOutData(fragment: TestOutDownloadFragment, items: List<Any>, nextItems: List<Any>) {
    val progressBar: HomeLearningDownloadProgressBar = fragment.binding!!.progressBar
    val tracker = DownloadProgressTracker()
    val startedAt = SystemClock.elapsedRealtime()
    // Each progress callback goes to the tracker, which updates the bound progress bar; binding
    // and testOutId are asserted non-null, so a call after they are cleared throws.
    val result = fragment.downloadTestOutDataUseCase.repository.downloadTestOutData(fragment.testOutId!!, items) { progress ->
        tracker.update(progressBar, progress)
    }
    if (result !is DataSuccess) {
        // A failure that carries no error object is not logged, but onDownloadFailed still runs.
        result.errorOrNull()?.let { error ->
            // Ghi lỗi kèm thời gian tải
            fragment.logDownloadError(
                error.code,
                error.message,
                error.params + ("duration_ms" to (SystemClock.elapsedRealtime() - startedAt))
            )
        }
        fragment.onDownloadFailed()
    } else if (fragment.isAdded) {
        fragment.lifecycleScope.launch { fragment.openTestOut(nextItems) }
    }
}

suspend fun savePracticeProgress(viewModel: PracticeViewModel, item: PracticeItem, millis: Long, state: PracticeState) {
    viewModel.helpers.saveProgress(item, millis)
    // Progress is saved in every case; the result is submitted only for a result state whose data
    // is non-null.
    if (state !is PracticeResultState) return
    val result = state.result
    if (result.data == null) return
    viewModel.resultSubmitter.submit(result)
}

suspend fun updateReview(viewModel: ReviewViewModel, item: ReviewItem, millis: Long, count: Int?) {
    viewModel.progressUpdater.update(item, millis, false)
    // A null count means only the progress update happens.
    if (count == null) return
    val repository = viewModel.counterStore.repository
    // The count is written on the repository's own dispatcher.
    withContext(repository.dispatcher) { repository.saveCount(count) }
}

suspend fun runAction(viewModel: ActionViewModel, request: ActionRequest) {
    val startedAt = SystemClock.elapsedRealtime()
    viewModel.loadingText.k(LoadingState(viewModel.textSource.repository.getLoadingText(), 3))
    val result = viewModel.runner.run(request) { progress -> viewModel.onProgress(progress) }
    // Giữ trạng thái đang tải ít nhất 650 ms
    val remaining = 650L - (SystemClock.elapsedRealtime() - startedAt)
    // If the action took 200 ms, remaining is 450 and the delay pads the total to 650 ms; at 700
    // ms remaining is -50 and no delay runs.
    if (remaining > 0L) delay(remaining)
    viewModel.actionResult.k(
        if (result.isSuccess) SuccessState
        else FailureState(result.exceptionOrNull()?.message ?: "Unknown error")
    )
}

suspend fun updateLessonProgress(expectedKey: String?, viewModel: LessonViewModel, progress: LessonProgress, millis: Long): Boolean {
    // Bỏ qua nếu khóa không khớp với tài khoản hiện tại
    if (expectedKey != null && expectedKey != KeyFormatter.format(viewModel.account.getId())) return false
    // A null expectedKey skips the account check; a mismatch returns false without writing
    // anything.
    return viewModel.progressRepository.updateProgress(progress.index, progress.completed, millis)
}
