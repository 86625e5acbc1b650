/*
 * Records lesson questions into QuestionLog as DebugQuestion entries, either one LIST entry for a
 * whole list or one SINGLE entry per question. Each entry carries pretty-printed JSON of the
 * questions' toModel() results, a short summary and a timestamp. Both methods return at once when
 * QuestionLog.enabled is false. A serialization failure becomes the payload text, so the entry is
 * still recorded.
 */
package app.debug2

import app.debug3.DebugQuestion
import app.debug3.EntryKind
import app.log2.QuestionLog
import app.model2.LessonDetailQuestion
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Helper để log câu hỏi vào debug log.
 * Tất cả method đều no-op nếu [QuestionLog.enabled] = false.
 */
object DebugLogger {
    /**
     * A single pretty-printing instance is reused by both methods so the stored JSON stays
     * readable.
     */
    val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    /** Log danh sách câu hỏi đầy đủ — một entry cho toàn bộ list. */
    fun logQuestions(
        source: String,
        lessonId: String?,
        lessonName: String?,
        questions: List<LessonDetailQuestion>,
    ) {
        if (!QuestionLog.enabled) return
        val payload = try {
            gson.toJson(questions.map { it.toModel() })
        } catch (e: Exception) {
            "Lỗi serialize danh sách câu hỏi: ${e.message}"
        }

        // Example summary: 3 questions with lessonName null and lessonId "L1" give "Danh sách 3
        // câu — L1". If both are null, the result is "Danh sách 3 câu —" after trim.
        QuestionLog.record(
            DebugQuestion(
                source = source,
                entryKind = EntryKind.LIST,
                lessonId = lessonId,
                lessonName = lessonName,
                questionIndex = null,
                total = questions.size,
                kind = null,
                summary = "Danh sách ${questions.size} câu — ${lessonName ?: lessonId.orEmpty()}".trim(),
                json = payload,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    /** Log một câu hỏi đơn lẻ. */
    fun logQuestion(
        source: String,
        lessonId: String?,
        lessonName: String?,
        questionIndex: Int,
        question: LessonDetailQuestion
    ) {
        if (!QuestionLog.enabled) return
        val payload = try {
            gson.toJson(question.toModel())
        } catch (e: Exception) {
            "Lỗi serialize câu hỏi: ${e.message}"
        }

        // An empty textQuestionList gives null from firstOrNull, so the lookup falls through to
        // kanaQuestion and then to "".
        val text = question.textQuestion
            ?: question.textQuestionList?.firstOrNull()
            ?: question.kanaQuestion
            ?: ""
        // With kind null and empty text, the summary trims to "[?]".
        QuestionLog.record(
            DebugQuestion(
                source = source,
                entryKind = EntryKind.SINGLE,
                lessonId = lessonId,
                lessonName = lessonName,
                questionIndex = questionIndex,
                total = null,
                kind = question.kind,
                summary = "[${question.kind ?: "?"}] $text".trim(),
                json = payload,
                timestamp = System.currentTimeMillis()
            )
        )
    }
}
