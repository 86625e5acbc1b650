package dravovex

import android.view.View
import app.card.CardUiMapper
import app.card.PlatinumTouchpointAiCardUi
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView
import app.choice.OptionAdapter
import app.gamification3.ActivityType
import app.gamification3.LearningActivity
import app.model2.AnswerItem
import app.vocab.notebook2.CollectionRepository
import app.vocab.notebook2.VocabSyncRepository2
import app.belmeria.BelmeRiaCollectionListDto
import app.belmeria.BelmeRiaWordItemDto
import syrevel.BelmeRiaFavoriteResult
import com.belmevex.heyjapan.model.Event
import app.billing.plan.ClickHandler
import app.ultimate.dialogue.DravoVexResultFragment
import app.lesson.sync3.VocabDataSource
import app.command.PlatinumTouchpointAccountState
import app.quasalia.QuasaLiaState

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
            // index 0 moved to dravovex.LessonDescriptionSubmit (nothing creates it): submitted a lesson description on another version's DravoVexQuestionsActivity.lessonViewModel (text, slug)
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
            // index 2 moved to dravovex.VideoSummaryEventStep (nothing creates it): the same event-to-target step as index 1 for the video summary state observer, which nothing creates either
            // indices 3-6 (InMobi's native-ad callbacks) moved to dravovex.InMobiNativeCallbacks and 18 (OkHttp's DiskLruCache
            // editor step) to dravovex.DiskLruCacheEditorAbort (nothing creates them).
            // index 7 moved to dravovex.LessonHistoryEntityCallback (nothing creates it): a library callback over R8 names (Z1.a_2, Pa.g_2) on a MultiRoleHolder's lesson-history entity
            // index 8 moved to dravovex.GamificationShareLabel (nothing creates it): a share label from an EventPayload's labelRes on GamificationShareBottomSheet, with a library fallback (Bo.p_2)
            9 -> {
                val view = owner as PlatinumTouchpointCardView
                val viewModel = captured as DravoVexResultFragment
                val card = input as PlatinumTouchpointAiCardUi?
                view.visibility = if (card == null) View.GONE else View.VISIBLE
                if (card != null) {
                    view.applySpec(
                        spec = CardUiMapper.cardSpecFor(card.cardId),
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
                val resolver = captured as VocabDataSource
                val state = input as PlatinumTouchpointAccountState
                // A null expiry is resolved from QuasaLiaState.initial, and the transform must
                // return a QuasaLiaState.
                state.copy(expiry = transform(resolver.stripTestData(state.expiry ?: QuasaLiaState.initial)) as QuasaLiaState)
            }
            12 -> {
                val adapter = owner as OptionAdapter
                val item = captured as auth2.AuthDeviceLimitRow
                // The clicked view is only cast. The click reports the captured item's id.
                input as View
                adapter.listener.invoke(item.id)
                Unit
            }
            // index 13 moved to dravovex.LessonReportSend (nothing creates it): sent a lesson report from another version's LessonActivity (sendReport)
            14 -> {
                val collectionId = captured as String
                val wordCount = owner as Int?
                val page = input as BelmeRiaCollectionListDto
                // Only the collection with the matching id gets the new word count.
                val collections = page.collections?.map { collection ->
                    if (collection.collectionId?.toString() == collectionId) {
                        collection.copy(wordCount = wordCount)
                    } else {
                        collection
                    }
                }
                // A null collections list stays null, and the other page fields are copied
                // unchanged.
                page.copy(collections = collections)
            }
            // index 15 moved to dravovex.StatusDtoMerge (nothing creates it): merged another version's VocabGroupCount/TodayProgress into a BelmeRiaStatusDto
            16 -> {
                val repository = owner as VocabSyncRepository2
                val wordId = captured as String
                val item = input as BelmeRiaWordItemDto
                // The word with this id maps to null, and every other item maps to itself.
                if (item.vocabularyId?.toString() != wordId) item else null
            }
            17 -> {
                val repository = owner as VocabSyncRepository2
                val result = captured as BelmeRiaFavoriteResult
                val item = input as BelmeRiaWordItemDto
                // Only the matching word takes the new favourite flag. Others pass through
                // unchanged.
                if (item.vocabularyId?.toString() == result.vocabularyId) item.copy(isFavorite = result.isFavorite) else item
            }
            // the default index moved to dravovex.QuestionPositionSpeak (nothing creates it): stored another version's QuestionFragment position and spoke a QuestionItem
            else -> throw IllegalStateException("MultiLambda: no body for index $index")
        }
}
