package alphabetlesson

import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import app.analytics.AnalyticsTracker
import javax.inject.Inject

/**
 * Analytics of one alphabet lesson screen. Besides sending events it remembers which one-time
 * events the screen has already sent, so each instance logs them at most once.
 */
class AlphabetLessonAnalytics @Inject constructor(private val analytics: AnalyticsTracker) {

    var completeScreenViewLogged = false
    var isReviewSummaryViewLogged = false
    var screenViewLogged = false

    /** Question ids whose view event was sent. */
    val viewedQuestionIds: MutableSet<String> = mutableSetOf()

    /** Answer attempts per question id. */
    val attemptCounts: MutableMap<String, Int> = mutableMapOf()

    /** Sends the event; parameters with a null value are left out. */
    fun logEvent(name: String, params: Map<String, Any?>) {
        val values = LinkedHashMap<String, Any>()
        for ((key, value) in params) {
            if (value != null) values[key] = value
        }
        analytics.tracker.trackEventWithParams(name, values)
    }

    /**
     * Logs an answer click for the question at [index], counting the attempts per question id
     * (the answer-logging role of app.alphabet.lesson2.CompoundButtonTintHelper).
     */
    fun logQuestionAnswer(viewModel: AlphabetLessonViewModel, index: Int, status: String) {
        val questionId = viewModel.getPathSymbol(index)
        // An empty question id logs nothing and leaves the attempt counts unchanged.
        if (questionId.isEmpty()) return
        // Counts grow for the lifetime of this tracker and are never reset.
        val count = ((attemptCounts[questionId] ?: 0) + 1).also { attemptCounts[questionId] = it }
        logEvent(
            "alphabet_lesson_question_ans_click",
            mapOf(
                Pair("lesson_id", viewModel.lessonId),
                Pair("unit_number", viewModel.position + 1),
                Pair("character_type", viewModel.script.key),
                Pair("character_text", viewModel.getDisplayText(index)),
                Pair("question_id", questionId),
                Pair("question_kind", viewModel.getTypeNameLower(index)),
                Pair("status", status),
                Pair("attempt_number", count)
            )
        )
    }
}
