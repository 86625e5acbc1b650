package app.reminder

import androidx.core.os.bundleOf
import app.course.model.CourseUnitItem
import app.lesson2.HomeLearningCoursePickerFragment
import app.session3.BoardFocus
import belmeria.MemoryGameViewModel
import belmeria.VocabItemsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import syrevel.CardState
import syrevel.GameEventType
import syrevel.Ignored
import syrevel.Matched
import syrevel.Mismatched
import syrevel.Opened
import syrevel.SelectionMode

// One function-reference object shared by many single-argument callbacks; functionId selects the target.
class BelmeRiaCallbackDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    // Roles that no code of this tree creates are left out: the debug launcher's target pick (0),
    // the course quiz, listening and word-search inputs (1, 2, 4, 5), a settings switch (3), the
    // plate, slash and whack game taps (6-8, 14, 17), the word picker (9), a number label (11),
    // JLPT level pick (12), flashcard word pick (15, 16), words group chip (18), the platinum
    // touchpoint debug entry (20), the notebook route-to-fragment factory (21), the group card's
    // label width (22), a label provider (23) and the word editor's term, reading and meaning
    // edits (27, 28, other ids); their receivers stand nowhere in this tree (the touchpoint
    // launcher, LabelProvider and BelmeRiaGroupCardView that do exist are other versions with
    // other members). Room's InvalidationTracker observer notification (24) is left to Room.

    /**
     * Each id casts boundReceiver and p1 to fixed types, so pairing an id with a different
     * receiver throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            10 -> {
                val wordId = p1 as String
                val viewModel = boundReceiver as VocabItemsViewModel
                val item = viewModel.uiStateFlow.value.rows.firstOrNull { it.text == wordId }
                // isRestoring is set before the restore, so repeated taps do not restore the same
                // word twice.
                if (item != null && !item.isRestoring) {
                    viewModel.analytics.logEvent("vnb_deleted_word_restore_click", emptyMap())
                    viewModel.updateKnownStatus(wordId, true)
                    viewModel.restoreWord(wordId)
                }
                Unit
            }
            13 -> {
                onMemoryCardClicked(p1 as String)
                Unit
            }
            // Single-character checks: length counts UTF-16 units, so an empty string is false and
            // a character outside the Basic Multilingual Plane (two units) is false too.
            25, 26 -> (p1 as String).length == 1
            else -> {
                val lesson = p1 as CourseUnitItem
                val dialog = boundReceiver as HomeLearningCoursePickerFragment
                val viewModel = dialog.pickerViewModel
                val selection = viewModel.studyingLiveData.value
                // The course the home screen is on when the picker opened.
                val current = viewModel.params?.studying
                val courseId = selection?.courseKeyId
                val lessonKey = lesson.lessonKeyId
                // home_lesson_list_button_click with the picked lesson's key.
                dialog.analytics.logger.trackSearchQuery(lessonKey)
                // The result is posted before the dialog is dismissed. With no selection, the
                // course id is passed as an empty string and the level as null; the level is sent
                // by name.
                dialog.parentFragmentManager.setFragmentResult(
                    "home_learning_course_picker_result",
                    bundleOf(
                        "course_key_id" to (courseId ?: ""),
                        "sub_level" to selection?.subLevelId?.name,
                        "lesson_key_id" to lessonKey,
                        "change_course" to (current?.courseKeyId != courseId || current?.subLevelId != selection?.subLevelId),
                    ),
                )
                dialog.dismiss()
                Unit
            }
        }
    }

    /**
     * Memory match card tap. A flip needs a playing, unlocked board that is not complete and a
     * face-down card; the first card stays open, the second either matches it or both turn WRONG
     * until the flip-back timer resets them.
     */
    private fun onMemoryCardClicked(cardId: String) {
        val viewModel = boundReceiver as MemoryGameViewModel
        val controller = viewModel.timerController
        if (!viewModel.isPlayingWithInputLocked(false)) return
        val board = viewModel.currentBoard ?: return
        val memoryConfig = controller.session?.config?.memoryMatch ?: return
        val card = board.findCard(cardId)
        val result = if (board.lock == null && !board.isComplete && card != null && card.state == CardState.BACK) {
            val wordId = card.word.vocabularyId
            // Every flip adds its word to the touched set.
            val touched = board.touchedWordIds + wordId
            val first = board.openCardId?.let { board.findCard(it) }
            if (first == null) {
                Opened(BoardFocus.updateCardsState(board, setOf(cardId), CardState.OPEN).copy(openCardId = cardId, touchedWordIds = touched), cardId)
            } else if (first.word.vocabularyId == wordId) {
                // Two cards match when they carry the same word id.
                val matched = BoardFocus.updateCardsState(board, setOf(first.cardId, cardId), CardState.MATCHED).copy(
                    openCardId = null,
                    matchedWordIds = board.matchedWordIds + wordId,
                    touchedWordIds = touched,
                )
                Matched(matched, wordId, matched.isComplete)
            } else {
                // Both word ids are recorded as missed. While the MISMATCH lock is set, every
                // further tap is ignored by the check above.
                val mismatched = BoardFocus.updateCardsState(board, setOf(first.cardId, cardId), CardState.WRONG).copy(
                    openCardId = null,
                    lock = SelectionMode.MISMATCH,
                    touchedWordIds = touched,
                    missedWordIds = board.missedWordIds + first.word.vocabularyId + wordId,
                )
                Mismatched(mismatched, first.cardId, cardId)
            }
        } else {
            Ignored(board)
        }
        when (result) {
            is Opened -> {
                viewModel.currentBoard = result.board
                viewModel.stateFlow.update { viewModel.withBoard(it, result.board) }
                viewModel.emitEvent(GameEventType.MEMORY_FLIP)
            }
            is Matched -> {
                viewModel.currentBoard = result.board
                viewModel.stateFlow.update { viewModel.withBoard(it, result.board) }
                viewModel.emitEvent(GameEventType.MEMORY_FLIP)
                viewModel.emitEvent(GameEventType.CORRECT)
                // Matches are reported only once the board is complete, using the total matched
                // count.
                if (result.completed) {
                    controller.checkProgress(result.board.matchedWordIds.size, false)
                }
            }
            is Mismatched -> {
                viewModel.currentBoard = result.board
                // The wrong pair stays up for wrongFlipBackMs before the flip-back timer is due.
                viewModel.firstUnflipTimer = controller.createTimer(memoryConfig.wrongFlipBackMs, controller.now())
                viewModel.stateFlow.update { viewModel.withBoard(it.copy(inputLocked = true), result.board) }
                viewModel.emitEvent(GameEventType.MEMORY_FLIP)
                viewModel.emitEvent(GameEventType.WRONG)
            }
            else -> Unit
        }
    }
}
