package app.tracking2

import app.report.ReportSerializer
import report.ReportEnvironment
import report.ReportPayload
import report.ReportSource
import report.ReportTypeKind

/**
 * The JSON content of a user's report on one lesson question, as app.lesson4.LessonQuestionReporter
 * sends it: a USER lesson report (report_type ultimate_lesson, the type ReportParser reads as an
 * Android lesson report) with the user's [text], the lesson, unit and question, and the extra
 * question facts under params. Null when [text] is blank, so nothing is sent.
 */
fun sendUserLessonEvent(
    text: String,
    screen: String,
    lessonId: String,
    questionId: String?,
    lessonIndex: Int,
    questionNumber: Int,
    countQuestion: Int?,
    questionKind: String,
    unitNumber: Int,
    lessonVersion: Int,
    urls: List<String>?,
    isChange: Boolean?,
    environment: ReportEnvironment,
): String? = ReportSerializer.serialize(
    ReportPayload(
        source = ReportSource.USER,
        kind = ReportTypeKind.ULTIMATE_LESSON,
        createdAtMillis = System.currentTimeMillis(),
        screen = screen,
        lessonId = lessonId,
        lessonVersion = lessonVersion,
        lessonIndex = lessonIndex,
        unitNumber = unitNumber,
        questionId = questionId,
        questionIndex = questionNumber,
        questionKind = questionKind,
        userText = text,
        params = mapOf(
            "count_question" to countQuestion,
            "urls" to urls?.joinToString(","),
            "is_change" to isChange,
        ),
    ),
    environment,
)
