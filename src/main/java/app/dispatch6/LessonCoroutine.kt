/*
 * Opens a lesson chosen on the home screen, picking one of three outcomes. It builds a progress
 * key from the lesson's data and the current script mode, then reads stored progress for that key.
 * If progress exists, it shows a detail popup with the stored scores. If not, it looks for a saved
 * unit-history entry, but only when the unit's wrong-answer file exists; any nonzero score or
 * question count shows a progress popup, and otherwise the lesson opens directly. `playSteps`
 * walks a playback sequence in array order.
 */
package app.dispatch6

import android.content.ContextWrapper
import android.view.View
import app.course.model.LessonRef
import app.alphabet3.LessonType
import app.course.model.ScriptMode
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.io.File
import lessonkey.buildAudioKey
import lessonkey.fallbackKey
import lessonkey.normalizeSubLevel
import playback.PlaybackSession
import playback.PlaybackStep
import playback.SoundPlayer

suspend fun openLessonFromHome(
    home: HomeLearningFragment,
    lessonId: String,
    lessonOrder: Int,
    itemPosition: Int,
    courseHeaderView: View,
    lessonStatus: LessonRef,
    requesterId: Int,
    lessonType: LessonType,
    courseId: String,
) {
    val viewModel = home.courseViewModel
    val repository = viewModel.levelStore
    val lesson = viewModel.findLessonById(lessonId)
    val isKatakana = viewModel.kanaType.value == ScriptMode.KATAKANA
    // When the lesson is not found, the key comes from `lessonId` alone and the sublevel is
    // normalized from a null `linkData`.
    val fallbackKeyId = lesson?.keyId ?: fallbackKey(lessonId)
    val sublevelKey = normalizeSubLevel(lesson?.linkData)
    // The katakana flag is an input to the key, so the lookup below depends on the current script
    // mode as well as on the lesson.
    val realKeyId = buildAudioKey(fallbackKeyId, sublevelKey, isKatakana)
    val progress = repository.progressDao.getLessonProgress(lessonOrder, realKeyId)
    
    // Any stored row wins over unit history, even one whose scores are both zero.
    if (progress != null) {
        home.scrollHelper?.showPopup(
            HomeDetailLessonPopup(
                lessonIdentifier = courseId,
                subLevel = lessonId,
                score = progress.correctScore,
                totalQues = progress.totalScore,
                learnFragment = home,
                lessonType = lessonType,
                requesterId = requesterId,
                itemPosition = itemPosition,
                lessonOrder = lessonOrder,
                determineCta = lessonStatus
            ),
            v = courseHeaderView,
        )
    } else {
        // Without stored progress, fall back to the saved unit history when its file exists
        var score = 0
        var totalQuesUnitHistory = 0
        val wrongUnitFileName =
            HeyJapanHelper.findUnitWrongFile(home.context as ContextWrapper?, lessonId, itemPosition)
        // Saved history is read only when this file exists under the app's files directory;
        // otherwise both counters stay 0 and the lesson opens directly.
        if (File("${home.requireContext().filesDir}/$wrongUnitFileName").exists()) {
            val listUnitHistory = AppPreferences.getInstance().loadHistoryUnit()
            if (!listUnitHistory.isNullOrEmpty()) {
                // Only the first entry that matches both the lesson id and the unit position is
                // used; later duplicates are ignored.
                listUnitHistory.find { it.idLesson == lessonId && it.posUnit == itemPosition }
                    ?.let {
                        score = it.score
                        totalQuesUnitHistory = it.totalQues
                    }
            }
        }
        // An entry with score 0 and totalQues 5 still shows the popup. Only when both values are 0
        // does the code open the lesson, which matches having no entry at all.
        if (score > 0 || totalQuesUnitHistory > 0) {
            home.scrollHelper?.showPopup(
                HomeProgressPopup(
                    lessonIdentifier = courseId,
                    subLevel = lessonId,
                    score = score,
                    totalQues = totalQuesUnitHistory,
                    learnFragment = home,
                    lessonType = lessonType,
                    requesterId = requesterId,
                    itemPosition = itemPosition,
                    lessonOrder = lessonOrder,
                    determineCta = lessonStatus
                ),
                v = courseHeaderView,
            )
        } else {
            home.openLesson(
                lessonId = lessonId,
                determineCta = lessonStatus,
                requesterId = requesterId,
                itemPosition = itemPosition,
                lessonOrder = lessonOrder,
                lessonType = lessonType,
            )
        }
    }
}

suspend fun playSteps(
    steps: Array<PlaybackStep>,
    player: SoundPlayer,
    session: PlaybackSession,
) {
    // Each step receives its own array index, and SILENCE still uses up an index: for [SILENCE,
    // CLIP], the clip is played with index 1.
    steps.forEachIndexed { index, step ->
        when (step) {
            PlaybackStep.SILENCE -> Unit
            PlaybackStep.CLIP -> player.playClip(session, index)
            PlaybackStep.PHRASE -> player.playPhrase(session, index)
        }
    }
}
