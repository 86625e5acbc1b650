package app.ads

import android.os.SystemClock
import android.support.v4.media.session.a_2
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
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.course.selection.LessonHomeViewModel
import app.coroutines.LessonRecordViewModel
import lessonrecord.RecognizedResult
import localization.RawText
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
import tier.PlatinumTier
import app.ai.TouchpointViewModel
import syrevel.CancelAction
import syrevel.ConfirmAction
import syrevel.NameDuplicatedError
import syrevel.NameEmptyError
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ToastTone
import belmeria.AddWordRequest
import belmeria.AddWordResultAdded
import belmeria.AddWordResultAwaitSync
import belmeria.AddWordResultDismiss
import belmeria.AddWordResultMessage
import belmeria.AddWordStoreViewModel
import belmeria.CollectionDetailViewModel
import belmeria.CreateCollection
import belmeria.ReportWordState
import belmeria.ShowMessage
import belmeria.ShowToast3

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

    // (The Chartboost roles' constructors for kinds 5 and 11 stood here: dropped with those roles.)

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
                ShowToast3(
                    ResourceText(2131955277, listOf(RawText(collection.name))),
                    tone = ToastTone.SUCCESS,
                )
            )
        }.onFailure { error ->
            val notice = when (error) {
                // Duplicate and empty names become a notice inside the dialog. Any other error
                // leaves the notice null, and the toast below reports it instead.
                NameDuplicatedError.INSTANCE -> ConfirmAction
                NameEmptyError.INSTANCE -> CancelAction
                else -> null
            }
            vm.state.update { it.copy(createDialogState = CreateCollection(notice, false)) }
            if (notice == null) {
                vm.emit(ShowToast3(ResourceText(2131955278), tone = ToastTone.ERROR))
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
            // (Kinds 0 and 1, the Chartboost SDK's banner and ad-slot loads, stood here: library code R8 merged
            // in, no app caller.)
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
            // (Kinds 4 to 12, the Chartboost SDK's preload, partner initialization, ad load, cache observer,
            // icon and image loads and cache-notifier cleanup, stood here: library code R8 merged in, no app
            // caller.)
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
