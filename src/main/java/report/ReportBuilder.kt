package report

import app.constants2.DeviceInfoProvider
import app.report.ReportSerializer

/**
 * The report a question view files when its question data is broken (its text cannot be split into
 * word views): an AUTO data_error report on the lesson, with the question number, kind and text.
 */
object ReportBuilder {

    /** The report JSON for [lessonId]'s question [countQuestion], or null when it cannot be built. */
    @JvmStatic
    fun build(countQuestion: Int, lessonId: String?, textQuestion: String?, kind: String?): String? =
        ReportSerializer.serialize(
            ReportPayload(
                source = ReportSource.AUTO,
                kind = ReportTypeKind.DATA_ERROR,
                createdAtMillis = System.currentTimeMillis(),
                lessonId = lessonId,
                questionIndex = countQuestion,
                questionKind = kind,
                questionText = textQuestion,
            ),
            DeviceInfoProvider.getDeviceInfo(),
        )
}
