package app.ai

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import belmeria.CollectionDetailViewModel
import belmeria.BelmeRiaFlashcardViewModel as FlashcardViewModel

/**
 * Suspend task whose body is picked by [index]; [receiver] and [payload]
 * carry the values the chosen body works on.
 */
class SuspendTask(
    var receiver: Any?,
    val payload: Any?,
    val index: Int,
) : suspend (CoroutineScope) -> Unit {

    // updateProgress() (only index 25 used it): moved with it to app.ai.WordProgressSaveTask.

    // deleteWordResult() (only index 26 used it): moved with it to app.ai.WordListSpeakTask.

    // collectWords() (only index 27 used it): moved with it to app.ai.FlashcardPreloadReadyTask.

    private suspend fun deleteSaved() {

        val target = receiver as FlashcardViewModel
        val store = target.cardSpeech
        store.speak(payload as String)

        return Unit
    }

    // restoreDeleted() (only index 23 used it): moved with it to app.ai.CollectionRestoreTask.

    // loadDeletedPage() (only index 24 used it): moved with it to app.ai.DeletedWordsPageLoadTask.

    override suspend fun invoke(
        scope: CoroutineScope
    ) {

        // The index alone picks the body. Any value not listed here, negative ones included, falls
        // to the else branch, which casts payload to NotebookDeck.
        when (index) {
            // index 0 moved to app.ai.DebugSheetOpenTask (nothing creates it): opened a debug sheet (SheetDebugRequest) from PlatinumTouchpointDebugLauncherActivity
            // index 1 moved to app.ai.DebugSentenceDetailOpenTask (nothing creates it): opened a debug sentence detail (SentenceDetailRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity
            // index 2 moved to app.ai.LanmelixDebugOpenTask (nothing creates it): opened a Lanmelix debug screen (LanmelixDebugRequest) from PlatinumTouchpointDebugLauncherActivity
            // index 3 moved to app.ai.CheckpointDebugOpenTask (nothing creates it): opened a checkpoint debug screen (CheckpointDebugRequest) from PlatinumTouchpointDebugLauncherActivity
            // index 4 moved to app.ai.DebugPronListOpenTask (nothing creates it): opened a debug pron list (PronListRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity
            // index 5 moved to app.ai.DebugVideoSummaryOpenTask (nothing creates it): opened a debug video summary (VideoSummaryRequest, PracticedVideo) from PlatinumTouchpointDebugLauncherActivity
            // index 6 moved to app.ai.TouchpointDebugTierSetTask (nothing creates it): set a TouchpointDebugViewModel's premium tier
            // index 7 moved to app.ai.TouchpointDebugBannerTask (nothing creates it): ran a TouchpointDebugViewModel banner request (BannerDebugRequest)
            // index 8 moved to app.ai.TouchpointDebugLessonTask (nothing creates it): ran a TouchpointDebugViewModel lesson request (LessonDebugRequest)
            // index 9 moved to app.ai.TouchpointDebugUsageTask (nothing creates it): ran a TouchpointDebugViewModel usage request (UsageDebugRequest)
            // index 10 moved to app.ai.TouchpointDebugStreakTask (nothing creates it): ran a TouchpointDebugViewModel streak request (StreakDebugRequest)
            // index 11 moved to app.ai.TouchpointDebugCheckpointTask (nothing creates it): ran a TouchpointDebugViewModel checkpoint request (CheckpointDebugRequest)
            // index 12 moved to app.ai.TouchpointStateLoadTask (nothing creates it): loaded a TouchpointStateViewModel's state
            // index 13 moved to app.ai.TouchpointCommandApplyTask (nothing creates it): applied a TouchpointCommand on a TouchpointStateViewModel
            // index 14 moved to app.ai.KeyQueueDrainTask (nothing creates it): drained a KeyQueueViewModel's queue
            // index 15 moved to app.ai.LessonVideoOpenTask (nothing creates it): opened a LessonVideo on a VideoLessonViewModel
            // index 16 moved to app.ai.VideoLessonSearchTask (nothing creates it): searched a VideoLessonViewModel by keyword
            // index 17 moved to app.ai.VideoHistoryFilterTask (nothing creates it): applied a HistoryFilter on a VideoLessonViewModel
            // index 18 moved to app.ai.NotebookOverviewLoadTask (nothing creates it): loaded a NotebookOverviewViewModel
            // index 19 moved to app.ai.CollectionPickerLoadTask (nothing creates it): loaded a CollectionPickerViewModel
            // index 20 moved to app.ai.CollectionWordSpeakTask (nothing creates it): spoke a word through another version's CollectionDetailViewModel.wordSpeech
            21 -> {

                val target = payload as CollectionDetailViewModel
                // A failed await, other than cancellation, is caught and ignored, so onReady still runs.
                runCatching {
                    target.readyGate.await()
                }.onFailure { if (it is CancellationException) throw it }

                target.onReady()

                return Unit
            }
            // index 22 moved to app.ai.WordRemovalUndoTask (nothing creates it): undid a word removal (UndoRemoveRequest) on another version's CollectionDetailViewModel
            // index 23 moved to app.ai.CollectionRestoreTask (nothing creates it): restored a deleted collection (RestoreCollectionRequest) on a CollectionsViewModel
            // index 24 moved to app.ai.DeletedWordsPageLoadTask (nothing creates it): loaded the first page of a DeletedWordsViewModel
            // index 25 moved to app.ai.WordProgressSaveTask (nothing creates it): saved a word's progress (ProgressUpdate) through a WordProgressViewModel
            // index 26 moved to app.ai.WordListSpeakTask (nothing creates it): spoke a word through another version's WordListViewModel.speechSource
            // index 27 moved to app.ai.FlashcardPreloadReadyTask (nothing creates it): awaited a FlashcardViewModel's preload gate and sent FlashcardReady
            28 -> {

                return deleteSaved()
            }
            // the else branch (index 29) moved to app.ai.FlashcardDeckOpenTask (nothing creates it: BelmeRiaFlashcardViewModel
            // lays its NotebookSession out with startSession).
            else -> {
                return Unit
            }
        }
    }

    /**
     * The form with the compiler's completion slot that BelmeRiaFlashcardViewModel builds
     * (SuspendTask(this, x, null, 28|29)); the completion is not kept.
     */
    constructor(
        receiver: Any?,
        payload: Any?,
        completion: Continuation<*>?,
        index: Int
    ) : this(
        receiver,
        payload,
        index
    )

    /**
     * This constructor leaves receiver null and puts the view model in payload. It only suits
     * bodies that read payload as the view model: indices 12, 14, 21, 24 and 27.
     */
    constructor(
        viewModel: ViewModel,
        index: Int
    ) : this(
        null,
        viewModel,
        index
    )
}
