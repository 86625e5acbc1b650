package app.ads

import belmeria.AddStoreViewModel
import belmeria.ReportWordState

/**
 * Suspending task that runs one of several bodies, selected by [caseIndex].
 */
class CoroutineTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    /**
     * The secondary constructors only reorder their arguments into the primary constructor's
     * order; the bodies below read fields by that order.
     */
    constructor(caseIndex: Int, receiver: Any?, stringArg: Any?, extraArg: Any?, flag: Boolean) :
        this(caseIndex, extraArg, receiver, stringArg)

    // constructor(viewModel: PronunciationDetailViewModel), selecting kind 14, moved with it to app.ads.PronunciationDetailPlaybackTask.

    // constructor(viewModel: TouchpointViewModel, callback: LambdaDispatcher), selecting kind 21, moved with it to app.ads.TouchpointOwnerExpiryTask.

    constructor(extraArg: Any?, stringArg: Any?, caseIndex: Int) : this(caseIndex, extraArg, null, stringArg)

    constructor(receiver: Any?, extraArg: Any?, stringArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    constructor(stringArg: String?, receiver: Any?, extraArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    // (The Chartboost roles' constructors for kinds 5 and 11 moved with them to app.ads.ChartboostPartnerInitTask and
    // app.ads.ChartboostImageLoadTask.)

    private suspend fun lookupWordQuery() {
        val word = stringArg as String
        val vm = receiver as AddStoreViewModel
        val result = vm.queryApi.lookup(word, extraArg as String)
        result.onSuccess {
            // The key is trimmed and lowercased, so "  Cat" and "cat" both map to "q:cat".
            val key = "q:${word.trim().lowercase()}"
            vm.applyResult(key, 2131955279)
        }.onFailure { error -> vm.onError(error) }
    }

    private suspend fun reportWordError() {
        val word = (extraArg as ReportWordState).word
        val vm = receiver as AddStoreViewModel
        val result = vm.api.report(word.vocabularyId, stringArg as String)
        result.onSuccess {
            vm.applyResult("w:${word.vocabularyId}", 2131955281)
        }.onFailure { error -> vm.onError(error) }
    }

    /** Runs the body for [caseIndex]; [scope] is the receiver of the bodies that use one. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            // (Kinds 0 and 1, the Chartboost SDK's banner and ad-slot loads, moved to app.ads.ChartboostBannerLoadTask and
            // app.ads.ChartboostAdSlotLoadTask: library code R8 merged in, no app caller.)
            // kind 2 moved to app.ads.PronunciationAvailabilityTask (nothing creates it).
            // kind 3 moved to app.ads.LessonRecognizeResultTask (nothing creates it).
            // (Kinds 4 to 12, the Chartboost SDK's preload, partner initialization, ad load, cache observer,
            // icon and image loads and cache-notifier cleanup, moved to app.ads.ChartboostPreloadTask,
            // ChartboostPartnerInitTask, ChartboostParallelPreloadTask, ChartboostAdLoadTask, ChartboostCacheObserveTask,
            // ChartboostIconLoadTask, ChartboostPrefetchTask, ChartboostImageLoadTask and ChartboostCacheNotifierCleanupTask:
            // library code R8 merged in, no app caller.)
            // kind 13 moved to app.ads.ResourceFetchEmitTask (nothing creates it).
            // kind 14 moved to app.ads.PronunciationDetailPlaybackTask (nothing creates it).
            // kind 15 moved to app.ads.LessonPronunciationResultLoadTask (nothing creates it).
            // kind 16 moved to app.ads.LessonPronunciationPaywallCloseTask (nothing creates it).
            // kind 17 moved to app.ads.HttpGetRequestTask (nothing creates it).
            // kind 18 moved to app.ads.TouchpointDebugPreviewTask (nothing creates it).
            // kind 19 moved to app.ads.TouchpointDebugResultsTask (nothing creates it).
            // kind 20 moved to app.ads.TouchpointDebugTierSlugTask (nothing creates it: its one builder,
            // app.ai.TouchpointViewModel.updateSessionSlug, is called by nothing).
            // kind 21 moved to app.ads.TouchpointOwnerExpiryTask (nothing creates it).
            // kind 22 moved to app.ads.TouchpointExpirySaveTask (nothing creates it).
            // kind 23 moved to app.ads.CourseElapsedObserveTask (nothing creates it).
            // kind 24 moved to app.ads.CourseEventLoadTask (nothing creates it).
            // kind 25 moved to app.ads.NotebookCollectionCreateTask (nothing creates it).
            26 -> lookupWordQuery()
            27 -> reportWordError()
            // kind 28 moved to app.ads.AddWordStoreAddTask (nothing creates it).
            // default case moved to app.ads.CollectionSelectAfterSyncTask (nothing creates it: no creation passes an index
            // outside 0..28).
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
