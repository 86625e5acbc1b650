package app.reminder

import android.text.TextPaint
import app.fetch.CollectionDetail
import app.fetch.Collections
import app.fetch.CourseDetail
import app.fetch.Courses
import app.fetch.DeletedWords
import app.fetch.Destination
import app.fetch.AddWords
import app.fetch.Dictionary
import app.fetch.Favorites
import app.fetch.Jlpt
import app.fetch.JlptDetail
import app.fetch.PracticeSource
import app.fetch.Status
import app.fetch.TopicDetail
import app.fetch.Topics
import app.fetch.WordDetail
import app.fetch.WordList
import vocab.notebook.ui.BelmeRiaCollectionFragment as CollectionsFragment
import vocab.notebook.ui.BelmeRiaDetailFragment as VocabularyDetailFragment
import vocab.notebook.ui.BelmeRiaFavoritesFragment as FavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment2 as TopicsFragment
import vocab.notebook.ui.BelmeRiaFragment4 as DeletedWordsFragment
import vocab.notebook.ui.BelmeRiaFragment6 as CollectionDetailFragment
import vocab.notebook.ui.BelmeRiaFragment7 as GroupWordsFragment
import vocab.notebook.ui.BelmeRiaFragment8 as StatusFragment
import vocab.notebook.ui.BelmeRiaUnitsFragment as UnitsFragment
import vocab.notebook.ui.UnitListFragment as CourseDetailFragment
import android.util.TypedValue
import androidx.core.os.bundleOf
import app.course.model.CourseUnitItem
import app.lesson2.HomeLearningCoursePickerFragment
import app.session3.BoardFocus
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.debug.BelmeRiaDebugLauncherActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGroupCardView
import belmeria.MemoryGameViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import belmeria.VocabItemsViewModel
import vocab.notebook.deleted.DeletedWordsCallback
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
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any?, DeletedWordsCallback {

    private fun measureLabelWidth(p1: Any?): Any {
        val textSizeSp = (p1 as Number).toInt()
        val view = boundReceiver as BelmeRiaGroupCardView
        val binding = view.binding
        // The view's paint is copied so that changing the text size here does not alter the
        // displayed label.
        val paint = TextPaint(binding.lineBox.paint)
        // sp is scaled by the display metrics; at font scale 1 and density 2, 14 sp becomes a 28
        // px text size.
        paint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSizeSp.toFloat(),
            view.resources.displayMetrics,
        )
        // Returns a Float width in pixels for the label's current text drawn on one line.
        return paint.measureText(binding.lineBox.text.toString())
    }

    private fun isSingleCharacter(p1: Any?): Any {
        // length counts UTF-16 units, so an empty string is false. A character outside the Basic
        // Multilingual Plane takes two units and is also false.
        return (p1 as String).length == 1
    }

    private fun isSingleCharacterInput(p1: Any?): Any {
        // Same rule as isSingleCharacter.
        return (p1 as String).length == 1
    }

    /**
     * Each id casts boundReceiver and p1 to fixed types, so pairing an id with a different
     * receiver throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            0 -> {
                (boundReceiver as BelmeRiaDebugLauncherActivity).openTarget(p1 as BelmeRiaDebugScreen)
                Unit
            }
            // id 1 moved to app.reminder.CourseQuizTypedAnswerCallback (nothing creates it).
            // id 2 moved to app.reminder.CourseQuizChoiceAnswerCallback (nothing creates it).
            // id 3 moved to app.reminder.SettingsSwitchChangeCallback (nothing creates it).
            // id 4 moved to app.reminder.ListeningTypedAnswerCallback (nothing creates it).
            // id 5 moved to app.reminder.WordSearchQueryCallback (nothing creates it).
            // id 6 moved to app.reminder.PlatePickCallback (nothing creates it).
            // id 7 moved to app.reminder.PlateHoverCallback (nothing creates it).
            // id 8 moved to app.reminder.PlateLeaveCallback (nothing creates it).
            // id 9 moved to app.reminder.WordPickerPickCallback (nothing creates it).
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
            // toInt truncates any fraction before the number is formatted as a decimal string.
            11 -> {
                (p1 as Number).toInt().toString()
            }
            // id 12 moved to app.reminder.JlptLevelPickCallback (nothing creates it).
            13 -> {
                onMemoryCardClicked(p1 as String)
                Unit
            }
            // id 14 moved to app.reminder.SlashTileTapCallback (nothing creates it).
            // ids 15 and 16 moved to app.reminder.FlashcardWordPickCallback (nothing creates them).
            // id 17 moved to app.reminder.WhackHoleTapCallback (nothing creates it).
            // id 18 moved to app.reminder.WordsGroupChipCallback (nothing creates it).
            19 -> {
                val lesson = p1 as CourseUnitItem
                val dialog = boundReceiver as HomeLearningCoursePickerFragment
                val viewModel = dialog.pickerViewModel
                val selection = viewModel.studyingLiveData.value
                // The course the home screen is on when the picker opened.
                val current = viewModel.params?.studying
                val courseId = selection?.courseKeyId
                // With no selection, the course id is passed as an empty string and the level as
                // null.
                val lessonKey = lesson.lessonKeyId
                // home_lesson_list_button_click with the picked lesson's key.
                dialog.analytics.logger.trackSearchQuery(lessonKey)
                // The result is posted before the dialog is dismissed. The level is sent by name
                // and is null when the pick has none.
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
            // id 20 moved to app.reminder.TouchpointDebugEntryCallback (nothing creates it).
            // The notebook navigator's route-to-fragment factory (BelmeRiaNavigator.createFragment).
            21 -> {
                // Builds the fragment for the route with its arguments. AddToCollectionRoute and
                // AddWordsRoute share AddWordsFragment and differ only in arguments. Nullable
                // values such as variant, openUnitId and preselect are stored as null.
                when (val route = p1 as Destination) {
                    is Status -> StatusFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_status_variant" to route.variant?.name)
                    }
                    is WordList -> GroupWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_group" to route.group.key)
                    }
                    is WordDetail -> VocabularyDetailFragment().apply {
                        val args = buildList<Pair<String, Any?>> {
                            add("arg_vocab_notebook_vocabulary_id" to route.vocabularyId)
                            // The read-only key is left out entirely when readOnly is false.
                            if (route.readOnly) {
                                add("arg_vocab_notebook_read_only" to true)
                            }
                        }.toTypedArray()
                        arguments = bundleOf(*args)
                    }
                    Collections -> CollectionsFragment()
                    is CollectionDetail -> CollectionDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    Favorites -> FavoritesFragment()
                    Topics -> TopicsFragment()
                    is TopicDetail -> UnitsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "topic",
                            "arg_vocab_notebook_units_source_id" to route.topicId,
                            "arg_vocab_notebook_units_title" to route.name,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    is JlptDetail -> UnitsFragment().apply {
                        // The level key serves as both the source id and the title.
                        val levelKey = route.level.key
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "jlpt",
                            "arg_vocab_notebook_units_source_id" to levelKey,
                            "arg_vocab_notebook_units_title" to levelKey,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    is CourseDetail -> CourseDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_course_id" to route.courseId,
                            "arg_vocab_notebook_course_name" to route.name,
                            "arg_vocab_notebook_course_open_lesson_id" to route.openLessonId,
                        )
                    }
                    DeletedWords -> DeletedWordsFragment()
                    // The factory's AddWordsFragment, JlptFragment, CoursesFragment and PracticeFragment are
                    // in no file of this tree (the JLPT and practice screens here, VocabSourceNoteFragment and
                    // BelmeRiaFragment3, take their view model from such a parent), so these have no screen.
                    is AddWords, is Dictionary, Jlpt, Courses, is PracticeSource ->
                        throw IllegalArgumentException("No notebook screen for ${route.tag()}")
                }
            }
            22 -> measureLabelWidth(p1)
            // id 23 moved to app.reminder.LabelProviderCallback (nothing creates it).
            // id 24 moved to app.reminder.RoomObserverNotifyCallback (nothing creates it).
            25 -> isSingleCharacter(p1)
            26 -> isSingleCharacterInput(p1)
            // ids 27 and 28 and the last (else) branch, the word editor's field edits, moved to
            // app.reminder.WordEditorFieldCallback (nothing creates them).
            else -> throw IllegalArgumentException("BelmeRiaCallbackDispatcher functionId " + functionId)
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
