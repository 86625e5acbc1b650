/*
 * Runs one of three suspend flows chosen by which public constructor built it. Kind 0 checks
 * whether a lesson's practice is available and either posts a lesson summary or shows a download
 * dialog. Kind 1 counts down a pending word in a game's UI state. Kind 2 logs the practice result
 * screen view once. The private constructor stores kind, target, an optional payload and two ints,
 * and invoke casts them back for the flow.
 */
package app.dispatch6

import app.callbacks.TelveNoAction
import app.course.model.Lesson
import app.alphabet3.LessonType
import app.lesson.question.LessonCompleteFragment
import app.summary.LessonSummary
import app.util6.DataUtils
import syrevel.BelmeRiaWord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import belmeria.PendingWord
import belmeria.SlashGameFragment

/**
 * Coroutine body shared by several screens; [kind] selects which of the flows runs.
 */
class PracticeResultCoroutine private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
    private val first: Int,
    private val second: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: GamificationFragment, lesson: Lesson, score: Int, total: Int) :
        this(0, fragment, lesson, score, total)

    /**
     * The start value is kept in second; first stays 0.
     */
    constructor(vm: SlashGameFragment, turnType: BelmeRiaWord, startedAt: Int) :
        this(1, vm, turnType, 0, startedAt)

    /**
     * No payload; totalScore goes in first and maxScore in second.
     */
    constructor(result: LessonCompleteFragment, totalScore: Int, maxScore: Int) :
        this(2, result, null, totalScore, maxScore)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> runFirst(target as GamificationFragment, payload as Lesson, first, second)
            1 -> runSecond(target as SlashGameFragment, payload as BelmeRiaWord, second)
            else -> runThird(target as LessonCompleteFragment, first, second)
        }
    }

    private suspend fun runFirst(fragment: GamificationFragment, lesson: Lesson, score: Int, total: Int
    ) {
        val languageCode = lesson.language
        val lessonKeyId = lesson.keyId
        val lessonVersion = lesson.version
        // A null key is sent as empty and a null version as 0.
        val available =
            fragment.homeViewModel.networkRepo.checkPracticeAvailable(
                lessonKeyId.orEmpty(),
                lessonVersion ?: 0,
                LessonType.PRACTICE
            )

        // When available, the summary is posted with an empty type and nulls replaced by 0 or
        // empty; total is not used on this path.
        if (available) {
            fragment.getGamificationViewModel().postLessonSummary(
                LessonSummary(
                    lessonId = lesson.id ?: 0,
                    lessonKeyId = lesson.keyId,
                    linkData = lesson.linkData,
                    lock = lesson.lock,
                    score = score,
                    lang = languageCode.orEmpty(),
                    version = lesson.version ?: 0,
                    unitsCount = lesson.unitsCount ?: 0,
                    gameId = lesson.gameId,
                    type = ""
                )
            )
        } else {
            // TelveNoAction carries the same lesson, score and total, so that work can
            // continue once the download completes.
            DataUtils.showTelveNoDialog(
                fragmentManager = fragment.childFragmentManager,
                lessonKeyId = lessonKeyId.orEmpty(),
                lessonLinkData = lesson.linkData.orEmpty(),
                lessonVersion = lessonVersion ?: 0,
                lang = languageCode.orEmpty(),
                onDownloadComplete = TelveNoAction(
                    fragment = fragment,
                    lesson = lesson,
                    score = score,
                    total = total
                )
            )
        }
    }

    /**
     * The state shows 5, 4, 3, 2 and 1 in turn, then pending is cleared, about five seconds in
     * all.
     */
    private suspend fun runSecond(vm: SlashGameFragment, turnType: BelmeRiaWord,
        startedAt: Int
    ) {
        val state = vm.uiState
        // Count down five seconds, one state update per second, then clear the pending word.
        for (secondsLeft in 5 downTo 1) {
            state.update {
                it.copy(pending = PendingWord(turnType, startedAt, secondsLeft))
            }
            delay(1000)
        }
        // Clears only the pending word, keeping the rest of the state.
        state.update { it.copy(pending = null) }
    }

    private suspend fun runThird(result: LessonCompleteFragment, totalScore: Int, maxScore: Int) {
        // isRetryPending serves as a once flag: it is set after the event is logged, so later runs
        // return here.
        if (result.isRetryPending) return

        val retryViewModel = result.resultViewModel

        val lessonKeyId = retryViewModel.lessonKeyText
        val unitId = retryViewModel.unitId
        // Stays 0 when there is no current attempt or its timestamps do not qualify.
        var durationMs = 0
        val currentAttempt = retryViewModel.cacheHolder.repository.prepareLesson(unitId, lessonKeyId)

        // Its result is logged as attempt_number.
        val lastAttempt = retryViewModel.attemptHolder.repository.syncLesson(unitId, lessonKeyId)

        if (currentAttempt != null) {
            val startTime = currentAttempt.startTime
            // A start time of 0 or less, or an update earlier than the start, gives no duration.
            // Start 1000 and update 61000 give 60000 ms.
            val attempt = currentAttempt.takeIf { startTime > 0L && it.updateTime >= startTime }
            if (attempt != null) {
                durationMs = (attempt.updateTime - attempt.startTime).toInt()
            }
        }

        // score is logged as text, for example "7/10".
        result.analytics.tracker.trackEvent(
            "practice_result_scr_view",
            mapOf(
                "lesson_id" to lessonKeyId,
                "unit_number" to retryViewModel.position,
                "completion_time" to durationMs,
                "attempt_number" to lastAttempt,
                "score" to "$totalScore/$maxScore",
                "unit_id" to retryViewModel.unitId,
                "lesson_key_id" to retryViewModel.keyId
            )
        )

        // Set only after the event is sent, so the early return can only block a later run.
        result.isRetryPending = true
    }

}
