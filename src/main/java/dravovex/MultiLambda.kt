package dravovex

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.card.CardUiMapper
import app.card.PlatinumTouchpointAiCardUi
import app.choice.OptionAdapter
import app.debug.testmode.GamificationShareBottomSheet
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.lesson.model2.LessonHistoryEntity
import app.lesson4.MultiRoleHolder
import app.model2.AnswerItem
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2
import app.belmeria.BelmeRiaCollectionListDto
import app.belmeria.BelmeRiaGroupCountDto
import app.belmeria.BelmeRiaStatusDto
import app.belmeria.BelmeRiaTodayDto
import app.belmeria.BelmeRiaWordItemDto
import syrevel.TodayProgress
import syrevel.VocabGroupCount
import syrevel.BelmeRiaFavoriteResult
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.model.Event
import gamification.EventPayload
import app.billing.plan.ClickHandler
import kotlinx.coroutines.launch
import app.ultimate.dialogue.DravoVexResultFragment
import com.belmevex.heyjapan.new_jlpt.fragment.QuestionFragment
import questionmodel.QuestionItem
import app.lesson.download2.Selection
import selectionrules.SelectionResolver
import selectionstate.SelectionState
import app.video.ui.VideoSummaryStateObserver

/** Shared one-argument callback: [index] selects the behaviour, [owner] and [captured] are its captured values. */
class MultiLambda(
    @JvmField val index: Int,
    @JvmField val owner: Any?,
    @JvmField val captured: Any?,
) : (Any?) -> Any? {

    constructor(fragment: DravoVexResultFragment, lessonId: String) : this(10, fragment, lessonId)

    /**
     * The word count is stored in owner and the collection id in captured, which branch 14 reads
     * back in that order.
     */
    constructor(repository: CollectionRepository, collectionId: String, wordCount: Int?) : this(14, wordCount, collectionId)

    /**
     * Each branch casts owner, captured and input to the types its index expects. A mismatched
     * combination fails with ClassCastException when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? =
        when (index) {
            0 -> {
                val view = owner as DravoVexQuestionsActivity
                val slug = captured as String
                view.lessonViewModel
                    .submitDescription(text = input as String, slug = slug)
                Unit
            }
            1 -> {
                val callback = owner as (Any?) -> Any?
                val viewModel = captured as ClickHandler
                val content = (input as Event<*>?)?.getContentIfNotHandled() as List<*>?
                if (content != null) {
                    // A delivered empty list clears target to null. A null or already-handled
                    // event leaves target as it was, so the callback gets the last known state.
                    viewModel.target = if (content.isNotEmpty()) content else null
                }
                // True only when target is non-null, and this branch only ever assigns it a
                // non-empty list.
                callback(viewModel.target as List<*>? != null)
                Unit
            }
            2 -> {
                val view = owner as VideoSummaryStateObserver
                val viewModel = captured as ClickHandler
                val content = (input as Event<*>?)?.getContentIfNotHandled() as List<*>?
                if (content != null) {
                    // Same rule as branch 1: an empty list clears target, and a handled or null
                    // event keeps it.
                    viewModel.target = if (content.isNotEmpty()) content else null
                }
                view.invoke(viewModel.target as List<*>? != null)
                Unit
            }
            // Indices 3 to 6 were the InMobi SDK's native-ad callbacks, and 18 OkHttp's DiskLruCache
            // editor failure handler, merged in by R8; no app code reaches them, and they are left to
            // those libraries.
            7 -> {
                val view = owner as MultiRoleHolder
                val entity = captured as LessonHistoryEntity
                val connection = input as Z1.a_2
                (view.secondary as Pa.g_2).m(connection, entity)
            }
            8 -> {
                val view = owner as GamificationShareBottomSheet
                val fallback = captured as Bo.p_2?
                val label: CharSequence? = (input as EventPayload).labelRes?.run { view.getString(toInt()) }
                // The resource string wins when labelRes is set, then fallback.c, then an empty
                // string.
                label ?: if (fallback != null) fallback.c as CharSequence? else ""
            }
            9 -> {
                val view = owner as PlatinumTouchpointCardView
                val viewModel = captured as DravoVexResultFragment
                val card = input as PlatinumTouchpointAiCardUi?
                view.visibility = if (card == null) View.GONE else View.VISIBLE
                if (card != null) {
                    view.applySpec(
                        spec = CardUiMapper.getRowStyle(card.cardId),
                        title = CardUiMapper.getQuantityLabel(viewModel.requireContext(), card),
                        body =
                            CardUiMapper.getCardLabel(viewModel.requireContext(), card),
                    )
                }
                Unit
            }
            10 -> {
                val view = owner as DravoVexResultFragment
                val lessonId = captured as String
                val recordId = input as String
                // The course id is read from the view model when the callback runs, not when it is
                // created.
                LearningActivity(
                    ActivityType.AI_SITUATION,
                    recordId,
                    view.dravoVexViewModel.courseId,
                    lessonId,
                )
            }
            11 -> {
                val transform = owner as (Any?) -> Any?
                val resolver = captured as SelectionResolver
                val state = input as SelectionState
                // A null selection is resolved from Selection.DEFAULT, and the transform must
                // return a Selection.
                state.copy(selection = transform(resolver.resolve(state.selection ?: Selection.DEFAULT)) as Selection)
            }
            12 -> {
                val adapter = owner as OptionAdapter
                val item = captured as auth2.AuthDeviceLimitRow
                // The clicked view is only cast. The click reports the captured item's id.
                input as View
                adapter.listener.invoke(item.id)
                Unit
            }
            13 -> {
                val view = owner as LessonActivity
                val lessonId = captured as String
                val reportContent = input as String
                // sendReport runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed.
                view.lifecycleScope.launch {
                    view.sendReport(lessonId, reportContent)
                }
                Unit
            }
            14 -> {
                val collectionId = captured as String
                val wordCount = owner as Int?
                val page = input as BelmeRiaCollectionListDto
                // Only the collection with the matching id gets the new word count.
                val collections = page.collections?.map { collection ->
                    if (CollectionRepository.hasId(collection, collectionId)) {
                        collection.copy(wordCount = wordCount)
                    } else {
                        collection
                    }
                }
                // A null collections list stays null, and the other page fields are copied
                // unchanged.
                page.copy(collections = collections)
            }
            15 -> {
                val groupCounts = owner as List<VocabGroupCount>
                val today = captured as TodayProgress?
                val status = input as BelmeRiaStatusDto
                // An empty groupCounts list keeps the counts already in status, and a null today
                // keeps status.today.
                val counts =
                    if (groupCounts.isEmpty()) {
                        status.groups
                    } else {
                        groupCounts.map { BelmeRiaGroupCountDto(it.group.id, it.count, it.progress) }
                    }
                status.copy(
                    today = if (today != null) BelmeRiaTodayDto(today.learned, today.reviewed, today.target) else status.today,
                    groups = counts,
                )
            }
            16 -> {
                val repository = owner as VocabSyncRepository2
                val wordId = captured as String
                val item = input as BelmeRiaWordItemDto
                // The word with this id maps to null, and every other item maps to itself.
                if (!repository.isSameWord(item, wordId)) item else null
            }
            17 -> {
                val repository = owner as VocabSyncRepository2
                val result = captured as BelmeRiaFavoriteResult
                val item = input as BelmeRiaWordItemDto
                // Only the matching word takes the new favourite flag. Others pass through
                // unchanged.
                if (repository.isSameWord(item, result.vocabularyId)) item.copy(isFavorite = result.isFavorite) else item
            }
            else -> {
                val fragment = owner as QuestionFragment
                val question = captured as QuestionItem
                val position = input as Int
                // The position is stored before speaking, and a null speechText is passed as an
                // empty string.
                fragment.questionViewModel.currentPosition.k(position)
                fragment.speaker?.speak(question.speechText ?: "", 1.0f)
                Unit
            }
        }
}
