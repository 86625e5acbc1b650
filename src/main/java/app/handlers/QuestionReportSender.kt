package app.handlers

import com.belmevex.heyjapan.activity.practice.QuestionsActivity
import com.belmevex.heyjapan.activity.practice.ReportCallback
import com.belmevex.heyjapan.model.Content
import com.belmevex.heyjapan.utils.instance.AppInstance
import com.belmevex.heyjapan.utils.retrofit.ApiClient
import common.StaticHelpers
import report.QuestionReportListener

/**
 * The QuestionReportListener role of app.handlers.MultiCallbackAdapter (onReport: sends a legacy lesson
 * question report for another version's QuestionsActivity), moved here with its supertype: nothing in the tree
 * builds a MultiCallbackAdapter over a QuestionsActivity, and that activity, AppInstance, ApiClient, ReportCallback
 * and StaticHelpers of this form are in no file. The lines are as they stood there.
 */
open class QuestionReportSender(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : QuestionReportListener {
    override fun onReport(message: String?) {
        val activity = target as QuestionsActivity
        // The entry at currentIndex must be a Content.
        val content = activity.contents[activity.currentIndex] as Content
        val levelId = AppInstance.getInstance().getIntegerByKey(activity.getString(2131953020))
        val lessonValue = AppInstance.getInstance().getIntByLessonId(activity.lessonId)
        // The question number is questionIndex + 1 - questionOffset; index 5 with offset 2 gives
        // 4.
        val report = StaticHelpers.buildQuestionReport(
            message,
            "lesson_legacy",
            activity.lessonId,
            content.questionId,
            activity.lessonLevel,
            activity.questionIndex + 1 - activity.questionOffset,
            content.countQuestion,
            content.kind,
            levelId,
            lessonValue
        )

        // A null report means nothing is sent.
        if (report == null) return

        val apiClient = ApiClient.getInstance()
        val lessonId = activity.lessonId
        val questionId = content.questionId
        apiClient.sendReport(report, lessonId, questionId, "lesson_question", ReportCallback(this))
    }
}
