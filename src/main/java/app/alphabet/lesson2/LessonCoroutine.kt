/*
 * Runs suspend work for one lesson string. playAudio treats content as a file path and plays it
 * through the activity's helper. sendReport sends content as report text with the current
 * question's details and then shows a success or error toast.
 */
package app.alphabet.lesson2

import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import report.ReportRemoteSource
import app.toast.ToastType
import java.io.File
import app.callback2.MultiTaskHolder

class LessonCoroutine(private val activity: AlphabetLessonActivity, private val content: String) {

    suspend fun playAudio() {
        // If the activity has no helper, nothing plays.
        val p = activity.helper
        // Full volume and normal rate, as AudioPlaybackController.playFile plays a file.
        p?.let { MultiTaskHolder.playFileAsync(it, File(content), content, 1.0f, 1.0f) }
    }

    suspend fun sendReport() {
        val viewModel = activity.viewModel
        val questionIndex = viewModel.questionIndex
        // Latest answer record belonging to the current question
        val record = viewModel.answerRecords.lastOrNull { it.index == questionIndex.value }
        val repository = viewModel.reportRepository
        // A null question index falls back to question 0, and a missing question sends an empty
        // type.
        val questionType = viewModel.getQuestion(questionIndex.value ?: 0)?.type?.name ?: ""
        // With no matching record, answers and correctness go out as null. Exceptions from this
        // call are not caught here and reach the launching coroutine.
        val sent = (repository.remoteSource as ReportRemoteSource).api.sendLessonReport(
            viewModel.lessonId,
            viewModel.lessonTitle,
            questionType,
            content,
            viewModel.deviceInfo.get(),
            record?.answers,
            record?.isCorrect
        )
        if (sent) {
            val string = activity.getString(2131954285)
            AppUtils.showToast(activity, string, ToastType.SUCCESS)
        } else {
            val string = activity.getString(2131953128)
            AppUtils.showToast(activity, string, ToastType.ERROR)
        }
    }
}
