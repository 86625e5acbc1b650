package app.ads

import adsdk.AdCacheStore
import adsdk.AdController
import adsdk.AdIconView
import adsdk.AdLoadStatus
import adsdk.AdLoader
import app.ads3.AdLog
import adsdk.AdRequestContext
import adsdk.AdRequestState
import adsdk.ImageAdView
import adsdk.LoadRequestOptions
import adsdk.PartnerInitializer
import adsdk.PreloadCallback
import aderrors.CacheCollectionException
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.ImageView
import cachenotify.CacheEventNotifier
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.model.Event
import command.SetDebugValue
import app.command.SetFakeTier
import app.course.model.Course
import app.course.model.CourseSelected
import courseflow.ResourceFlowUseCase
import debugresults.PlatinumTouchpointDebugResultsFragment
import debugtools.AvailableProducts
import debugtools.DebugTierItem
import debugtools.PlatinumTouchpointDebugViewModel
import debugui.PlatinumTouchpointDebugPreviewFragment
import app.dispatch9.LambdaDispatcher
import http.HttpRequester
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.course.selection.LessonHomeViewModel
import app.coroutines.LessonRecordViewModel
import lessonrecord.RecognizedResult
import localization.ResourceText
import logging.LogHelper
import app.state.OwnerKeyStore
import app.quasalia.ExpiryNotification
import quasalia.SpecialChecks
import app.lesson.pronunciation2.LessonPronunciationViewModel
import app.lesson.pronunciation2.PronunciationDetailViewModel
import app.lesson.pronunciation2.PronunciationStateClosed
import app.lesson.pronunciation2.PronunciationStateIdle
import pronunciationgate.PronunciationAccessGate
import pronunciationmodel.LessonAccess
import pronunciationmodel.PronunciationItem
import pronunciationmodel.PronunciationLesson
import pronunciationmodel.PronunciationLessonItem
import app.model2.RecordState
import resource.ResourceSuccess
import selection.SelectionMapper
import tier.PlatinumTier
import app.ai.TouchpointViewModel
import syrevel.CancelAction
import syrevel.ConfirmAction
import syrevel.NameDuplicatedError
import syrevel.NameEmptyError
import syrevel.ActionType
import belmeria.AddWordRequest
import belmeria.AddWordResultAdded
import belmeria.AddWordResultAwaitSync
import belmeria.AddWordResultDismiss
import belmeria.AddWordResultMessage
import belmeria.AddWordStoreViewModel
import belmeria.CollectionDetailViewModel
import belmeria.CreateCollection
import belmeria.CreateCollectionDialogState
import belmeria.ReportWordState
import belmeria.ShowMessage
import belmeria.ShowToastNotice
import java.net.URL
import java.util.concurrent.CancellationException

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

    /**
     * The view model goes into extraArg, which is where case 14 reads it.
     */
    constructor(viewModel: PronunciationDetailViewModel) : this(14, viewModel, null, null)

    /**
     * The callback goes into extraArg and the view model into receiver, matching
     * fetchAndDispatchWord.
     */
    constructor(viewModel: TouchpointViewModel, callback: LambdaDispatcher) : this(21, callback, viewModel, null)

    constructor(extraArg: Any?, stringArg: Any?, caseIndex: Int) : this(caseIndex, extraArg, null, stringArg)

    constructor(receiver: Any?, extraArg: Any?, stringArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    constructor(stringArg: String?, receiver: Any?, extraArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    /**
     * The context goes into extraArg and the initializer into stringArg, matching case 5.
     */
    constructor(initializer: PartnerInitializer, context: Context) : this(5, context, null, initializer)

    /**
     * The view goes into stringArg, matching case 11.
     */
    constructor(view: ImageAdView) : this(11, null, null, view)

    private suspend fun showDebugResults(): Any {
        val products = extraArg as AvailableProducts
        val act = receiver as PlatinumTouchpointDebugLauncherActivity
        act.debugViewModel.requestState(products.tier, products.enabled)
        val fragment = PlatinumTouchpointDebugResultsFragment()
        val data = intArrayOf(
            products.firstResult, 6,
            products.secondResult, 6,
            products.thirdResult, 120,
            50,
        )
        fragment.arguments = a_2.I(
            "arg_ptc_debug_results" to data,
        )
        val tag = stringArg as String
        act.showFragment(fragment, tag)
        return Unit
    }

    private suspend fun fetchAndDispatchWord(): Unit {
        val vm = receiver as TouchpointViewModel
        val userId = withContext(vm.dispatcher) { vm.loadUserId() }
        if (!SpecialChecks.isUserOwnerKey(userId)) return
        // Suspends until OwnerKeyStore.keys emits this userId. The expiry load below does not
        // start before then.
        OwnerKeyStore.keys.first { key -> key == userId }
        val platinumStatus = withContext(vm.dispatcher) { vm.loadExpiry(userId) }
        // Dispatches only when an expiry status exists and the shown status differs from the
        // current one, so an unchanged status is not dispatched again.
        if (platinumStatus != null && vm.shownStatus != vm.currentValue(userId)) {
            val wrapper = extraArg as LambdaDispatcher
            wrapper.invoke(TouchpointViewModel.toTouchpoint(platinumStatus))
        }
    }

    private suspend fun saveWordResult(): Any? {
        val vm = receiver as TouchpointViewModel
        val expiryState = extraArg as ExpiryNotification
        val word = stringArg as String
        return vm.save(expiryState, word)
    }

    private suspend fun trackElapsedRequest(): Unit {
        val result = extraArg as Course
        val vm = receiver as LessonHomeViewModel
        // The start time is taken once, before collecting, so every update is measured from the
        // same moment. collect keeps this task suspended until the flow completes.
        val startedAt = SystemClock.elapsedRealtime()
        val selection = stringArg as CourseSelected
        vm.source.observe(result, selection).collect { value ->
            vm.onCourseUpdate(value, result, selection, startedAt)
        }
    }

    private suspend fun loadVocabCollection(): Unit {
        val progress = extraArg as String
        val vm = receiver as LessonHomeViewModel
        // Cached units first, otherwise the first successful load from the repository.
        val units = vm.unitsState.d()
            ?: (vm.unitRepository.units().first { it is ResourceSuccess<*> } as? ResourceSuccess<*>)?.data as List<*>?
            ?: return
        // Missing units or a null course detail end the task without emitting an event.
        val detail = vm.courseUseCase.loadCourse(stringArg as String, progress, units) ?: return
        val current = vm.selectedCourse.d()
        // A null subId is passed on as an empty string.
        val event = vm.selectionMapper.toEvent(current, detail.subId ?: "", detail.language, progress)
        vm.courseEvent.k(Event(event))
    }

    private suspend fun addWordToNotebook() {
        val vm = receiver as CreateCollection
        val result = vm.collectionRepository.createCollection(
            stringArg as String,
            null,
            vm.languageProvider.currentLanguage(),
        )
        result.onSuccess { collection ->
            vm.logger.log("vocab_notebook_add_store_collection", collection.id)
            vm.state.update {
                it.copy(
                    collections = it.collections + collection,
                    selectedCollectionId = collection.id,
                    createDialogState = null,
                )
            }
            vm.emit(
                ShowToastNotice(
                    ResourceText(2131955277, listOf(collection.name)),
                    ActionType.SUCCESS,
                    2,
                )
            )
        }.onFailure { error ->
            val notice = when (error) {
                // Duplicate and empty names become a notice inside the dialog. Any other error
                // leaves the notice null, and the toast below reports it instead.
                NameDuplicatedError -> ConfirmAction
                NameEmptyError -> CancelAction
                else -> null
            }
            vm.state.update { it.copy(createDialogState = CreateCollectionDialogState(notice, false)) }
            if (notice == null) {
                vm.emit(ShowToastNotice(ResourceText(2131955278), ActionType.ERROR, 2))
            }
        }
    }

    private suspend fun lookupWordQuery() {
        val word = stringArg as String
        val vm = receiver as CreateCollection
        val result = vm.queryApi.lookup(word, extraArg as String)
        result.onSuccess {
            // The key is trimmed and lowercased, so "  Cat" and "cat" both map to "q:cat".
            val key = "q:${word.trim().lowercase()}"
            vm.postError(key, 2131955279)
        }.onFailure { error -> vm.handleError(error) }
    }

    private suspend fun reportWordError() {
        val word = (extraArg as ReportWordState).word
        val vm = receiver as CreateCollection
        val result = vm.api.report(word.vocabularyId, stringArg as String)
        result.onSuccess {
            vm.postError("w:${word.vocabularyId}", 2131955281)
        }.onFailure { error -> vm.handleError(error) }
    }

    private suspend fun syncFlashcardDeck() {
        val vm = extraArg as AddWordStoreViewModel
        when (val result = vm.videoDialogController.addWord(stringArg as AddWordRequest)) {
            is AddWordResultAdded -> {
                // update may run this lambda more than once if the state changes concurrently, so
                // refreshState can be called again for the same add.
                vm.state.update { current ->
                    // A word that is already listed leaves the state unchanged.
                    if (current.words.any { it.id == result.word.id }) {
                        current
                    } else {
                        val words = current.words.toMutableList()
                        // The insert index is clamped to the current list. For a list of 3 words,
                        // position 7 becomes 3 (appended) and -1 becomes 0.
                        words.add(result.position.coerceIn(0, words.size), result.word)
                        vm.refreshState(current.copy(words = words, addedCount = current.addedCount + 1), true)
                    }
                }
                vm.emitEvent(ShowMessage(result.message))
            }
            AddWordResultDismiss -> vm.closeSheet()
            AddWordResultAwaitSync -> {
                // A failed wait on the barrier is swallowed, so the sheet always closes.
                runCatching { vm.syncBarrier.await() }
                vm.closeSheet()
            }
            is AddWordResultMessage -> vm.emitEvent(ShowMessage(result.message))
        }
    }

    /** Runs the body for [caseIndex]; [scope] is the receiver of the bodies that use one. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                (receiver as AdViewHost).controller.load(
                    extraArg as Context,
                    stringArg as String,
                    LoadRequestOptions(null, null),
                )
                Unit
            }
            1 -> {
                (receiver as AdSlotHost).controller.load(
                    extraArg as Context,
                    stringArg as String,
                    LoadRequestOptions(null, null),
                )
                Unit
            }
            2 -> {
                val available = (receiver as PronunciationAccessGate).repository
                    .isAvailable(extraArg as PronunciationItem)
                // The callback runs only when the item is not available.
                if (!available) {
                    (stringArg as () -> Unit).invoke()
                }
                Unit
            }
            3 -> {
                val vm = receiver as LessonRecordViewModel
                val recordState = vm.recordState
                val text = stringArg as String?
                val message = "VM onRecognizeResult textLen=${text?.length ?: 0} prevState=${recordState.value} -> IDLE"
                LogHelper.log(4, message, "LessonRecord")
                // A null or empty transcript emits no result, but the state below is still reset
                // to IDLE.
                if (!text.isNullOrEmpty()) {
                    vm.recognizedResults.emit(RecognizedResult(text, extraArg as Int?))
                }
                recordState.value = RecordState.IDLE
                Unit
            }
            4 -> {
                val items = receiver as List<*>
                val context = extraArg as Context
                val callback = stringArg as PreloadCallback
                // coroutineScope returns only after every launched preload finishes. A failing
                // preload cancels the others and rethrows here.
                coroutineScope {
                    items.forEach { item -> launch { callback.onPreload(context, item) } }
                }
                Unit
            }
            5 -> {
                val initializer = stringArg as PartnerInitializer
                // Returns the initializer paired with its initialize result.
                initializer to initializer.initialize(extraArg as Context)
            }
            6 -> {
                val items = receiver as ArrayList<*>
                val callback = stringArg as PreloadCallback
                val context = extraArg as Context
                coroutineScope {
                    items.forEach { item -> launch { callback.onPreload(context, item) } }
                }
                Unit
            }
            7 -> {
                val controller = receiver as AdController
                controller.eventRegistry().attach(stringArg as SelectionMapper)
                controller.adLoader().loadAd(extraArg as Context)
            }
            8 -> {
                val controller = stringArg as AdController
                val placement = controller.placement
                val url = extraArg as URL
                try {
                    (receiver as AdCacheStore).observe(url)
                        .onStart { AdLog.debug("Observing cache events for URL: $url", null) }
                        .collect { event -> controller.onCacheEvent(event) }
                } catch (e: CancellationException) {
                    AdLog.debug("Cache observer cancelled for ${placement.location}, URL: $url", null)
                } catch (e: Exception) {
                    val error = CacheCollectionException("Failed to collect cache events for ${placement.location}", e)
                    AdLog.error("[${error.errorCode}] ${error.errorMessage} - Cache event collection failed, URL: $url", error)
                } finally {
                    AdLog.debug("Cache observer collect loop finished for ${placement.location}, URL: $url", null)
                }
                Unit
            }
            9 -> {
                val view = extraArg as AdIconView
                val iconLoader = view.iconLoader
                val urlString = (stringArg as URL).toString()
                // The bitmap is loaded on the loader's dispatcher. The view is updated after
                // withContext returns to the caller's context.
                val bitmap: Bitmap? = withContext(iconLoader.dispatcher) { iconLoader.loadBitmap(urlString) }
                bitmap?.let {
                    view.iconView.setImageBitmap(it)
                    view.iconView.visibility = View.VISIBLE
                } ?: run {
                    // A bitmap that fails to load hides the icon.
                    view.iconView.visibility = View.GONE
                }
                Unit
            }
            10 -> {
                val adLoader = receiver as AdLoader
                val context = (extraArg as AdRequestContext).context
                val useCase = (stringArg as AdRequestState).useCase
                adLoader.prefetch(context, useCase)
                Unit
            }
            11 -> {
                val view = stringArg as ImageAdView
                // The mutex makes concurrent loads for the same view run one at a time. A caller
                // that waited on the lock sees the bitmap the first one set and skips the load.
                view.loadMutex.withLock {
                    val imageView = view.imageView
                    val url = view.imageUrl
                    if (imageView != null && view.bitmap != null) {
                        AdLog.debug("Image already loaded for URL: $url. Skipping.", null)
                        return@withLock Result.success(Unit)
                    }
                    val result = view.loadImage(url)
                    if (result.isSuccess) {
                        // An existing imageView is kept, and only a missing one is created and
                        // wired to the click handler.
                        view.imageView = view.imageView ?: ImageView(view.context).apply {
                            setImageBitmap(view.bitmap)
                            setOnClickListener { view.onImageClicked() }
                        }
                    } else {
                        view.updateStatus(AdLoadStatus.FAILURE)
                    }
                    result
                }
            }
            12 -> {
                val activeFlows = (extraArg as CacheEventNotifier).activeFlows
                val flow = receiver as MutableSharedFlow<*>
                val key = stringArg as String
                try {
                    AdLog.info("Starting subscription count monitor for $key", null)
                    // dropWhile skips the zero counts seen before any subscriber arrives. first
                    // then suspends until the count falls back to zero, so the cleanup only runs
                    // after at least one subscriber has come and gone.
                    flow.subscriptionCount
                        .onEach { count -> AdLog.debug("Subscriber count for $key: $count", null) }
                        .dropWhile { count -> count == 0 }
                        .first { count -> count == 0 }
                    AdLog.info("Subscription count for $key reached zero. Attempting cleanup.", null)
                    // Only remove the flow if it is still the one registered under this key.
                    if (activeFlows[key] === flow) {
                        if (activeFlows.remove(key, flow)) {
                            AdLog.info("Successfully removed inactive SharedFlow for $key.", null)
                        } else {
                            AdLog.warn(
                                "Failed to remove flow for $key during cleanup, likely already removed concurrently.",
                                null,
                            )
                        }
                    } else {
                        AdLog.info(
                            "Flow for $key was already removed or replaced before cleanup could execute.",
                            null,
                        )
                    }
                } catch (e: CancellationException) {
                    AdLog.info("Cleanup job for $key was cancelled.", null)
                } catch (e: Exception) {
                    AdLog.error("Error during cache notifier cleanup monitor for $key", e)
                } finally {
                    AdLog.info("Subscription count monitor finished for $key", null)
                }
                Unit
            }
            13 -> {
                // Here the scope argument is the collector of the enclosing flow, and the fetched
                // resource is emitted into it.
                val collector = scope as FlowCollector<Any?>
                val resource = (extraArg as ResourceFlowUseCase).repository.getResource(stringArg as String)
                collector.emit(resource)
                Unit
            }
            14 -> {
                val viewModel = extraArg as PronunciationDetailViewModel
                val uiState = viewModel.uiState
                // Nothing plays without an active lesson key and lesson, or while the UI is idle
                // or closed.
                val lessonKey = viewModel.activeLessonKey ?: return Unit
                val lesson = viewModel.currentLesson
                if (lesson == null || uiState.value == PronunciationStateIdle || uiState.value == PronunciationStateClosed) {
                    return Unit
                }
                val audioInfo = withContext(viewModel.ioDispatcher) { viewModel.loadAudioInfo(lesson) }
                // The key is checked again after the IO load, because the active lesson may have
                // changed meanwhile. A missing audioInfo also closes the UI.
                if (audioInfo?.lessonKey != lessonKey) {
                    uiState.value = PronunciationStateClosed
                    return Unit
                }
                if (!viewModel.canContinue()) {
                    return Unit
                }
                viewModel.startPlayback(lesson)
                Unit
            }
            15 -> {
                val viewModel = extraArg as LessonPronunciationViewModel
                val result = viewModel.resultUseCase.loadResult(stringArg as PronunciationLesson)
                val settings = viewModel.appServices.pronunciationRepository.loadSettings()
                Triple(result, settings, viewModel.attemptCounter.count())
            }
            16 -> {
                val viewModel = stringArg as LessonPronunciationViewModel
                var access: LessonAccess? = null
                val lesson = (extraArg as PronunciationLessonItem?)?.lesson
                if (lesson != null) {
                    access = withContext(viewModel.ioDispatcher) { viewModel.checkAccess(lesson) }
                }
                // Waits for the paywall job before logging. access stays null when there is no
                // lesson, so no close event is logged then.
                viewModel.paywallJob().join()
                if (access == LessonAccess.LOCKED) {
                    viewModel.analytics.logEvent("lesson_pron_paywall_close", emptyMap())
                }
                Unit
            }
            17 -> {
                val requester = receiver as HttpRequester
                requester.request(stringArg as String, extraArg as Map<String, String>, "GET", null)
            }
            18 -> {
                val activity = receiver as PlatinumTouchpointDebugLauncherActivity
                activity.debugViewModel.requestState((extraArg as DebugTierItem).tier, false)
                val fragment = PlatinumTouchpointDebugPreviewFragment()
                activity.showFragment(fragment, stringArg as String)
                Unit
            }
            19 -> showDebugResults()
            20 -> {
                val store = (receiver as PlatinumTouchpointDebugViewModel).store
                store.dispatch(SetFakeTier(extraArg as PlatinumTier))
                store.dispatch(SetDebugValue(stringArg as String))
            }
            21 -> fetchAndDispatchWord()
            22 -> saveWordResult()
            23 -> trackElapsedRequest()
            24 -> loadVocabCollection()
            25 -> addWordToNotebook()
            26 -> lookupWordQuery()
            27 -> reportWordError()
            28 -> syncFlashcardDeck()
            else -> {
                // Any caseIndex outside 0..28 runs this body. Failures while waiting on the
                // barrier are ignored, so the collection is always selected.
                val viewModel = extraArg as CollectionDetailViewModel
                runCatching { viewModel.syncBarrier.await() }
                viewModel.onCollectionSelected(stringArg as String)
                Unit
            }
        }
    }
}
