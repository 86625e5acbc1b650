package app.ads

import android.os.SystemClock
import android.support.v4.media.session.a_2
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.debug.PlatinumTouchpointDebugLauncherActivity
import com.belmevex.heyjapan.model.Event
import app.course.model.Course
import app.course.model.CourseSelected
import app.dispatch9.LambdaDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.course.selection.LessonHomeViewModel
import app.coroutines.LessonRecordViewModel
import localization.RawText
import localization.ResourceText
import logging.LogHelper
import app.state.OwnerKeyStore
import app.quasalia.ExpiryNotification
import app.lesson.pronunciation2.LessonPronunciationViewModel
import app.lesson.pronunciation2.PronunciationDetailViewModel
import app.lesson.pronunciation2.PronunciationStateClosed
import app.lesson.pronunciation2.PronunciationStateIdle
import app.model2.RecordState
import app.ai.TouchpointViewModel
import syrevel.CancelAction
import syrevel.ConfirmAction
import syrevel.NameDuplicatedError
import syrevel.NameEmptyError
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ToastTone
import belmeria.CollectionDetailViewModel
import belmeria.CreateCollection
import belmeria.ReportWordState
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
    // (constructor(viewModel: PronunciationDetailViewModel), selecting kind 14, stood here: nothing calls it; left out with kind 14.)

    // (constructor(viewModel: TouchpointViewModel, callback: LambdaDispatcher), selecting kind 21, stood here: nothing calls it;
    // left out with kind 21.)

    constructor(extraArg: Any?, stringArg: Any?, caseIndex: Int) : this(caseIndex, extraArg, null, stringArg)

    constructor(receiver: Any?, extraArg: Any?, stringArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    constructor(stringArg: String?, receiver: Any?, extraArg: Any?, caseIndex: Int) :
        this(caseIndex, extraArg, receiver, stringArg)

    // (The Chartboost roles' constructors for kinds 5 and 11 stood here: dropped with those roles.)

    // (showDebugResults(), kind 19's body, reading AvailableProducts, PlatinumTouchpointDebugLauncherActivity, String, stood here: left out with the kind; nothing creates kind 19.)

    // (fetchAndDispatchWord(), kind 21's body, reading TouchpointViewModel, LambdaDispatcher, stood here: left out with the kind; nothing creates kind 21.)

    // (saveWordResult(), kind 22's body, reading TouchpointViewModel, ExpiryNotification, String, stood here: left out with the kind; nothing creates kind 22.)

    // (trackElapsedRequest(), kind 23's body, reading Course, LessonHomeViewModel, CourseSelected, stood here: left out with the kind; nothing creates kind 23.)

    // (loadVocabCollection(), kind 24's body, reading String, LessonHomeViewModel, stood here: left out with the kind; nothing creates kind 24.)

    // (addWordToNotebook(), kind 25's body, reading CreateCollection, String, stood here: left out with the kind; nothing creates kind 25.)

    // (lookupWordQuery(), kind 26's body, reading String, CreateCollection, stood here: left out with the kind; nothing creates kind 26.)

    // (reportWordError(), kind 27's body, reading ReportWordState, CreateCollection, String, stood here: left out with the kind; nothing creates kind 27.)

    // (syncFlashcardDeck(), kind 28's body, reading AddWordStoreViewModel, AddWordRequest, stood here: left out with the kind; nothing creates kind 28.)

    /** Runs the body for [caseIndex]; [scope] is the receiver of the bodies that use one. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            // (Kinds 0 and 1, the Chartboost SDK's banner and ad-slot loads, stood here: library code R8 merged
            // in, no app caller.)
            // (Kind 2, reading PronunciationAccessGate, PronunciationItem, stood here: nothing creates it; left out.)
            // (Kind 3, reading LessonRecordViewModel, String, Int, stood here: nothing creates it; left out.)
            // (Kinds 4 to 12, the Chartboost SDK's preload, partner initialization, ad load, cache observer,
            // icon and image loads and cache-notifier cleanup, stood here: library code R8 merged in, no app
            // caller.)
            // (Kind 13, reading FlowCollector, ResourceFlowUseCase, String, stood here: nothing creates it; left out.)
            // (Kind 14, reading PronunciationDetailViewModel, stood here: nothing creates it; left out.)
            // (Kind 15, reading LessonPronunciationViewModel, PronunciationLesson, stood here: nothing creates it; left out.)
            // (Kind 16, reading LessonPronunciationViewModel, PronunciationLessonItem, stood here: nothing creates it; left out.)
            // (Kind 17, reading HttpRequester, String, Map, stood here: nothing creates it; left out.)
            // (Kind 18, reading PlatinumTouchpointDebugLauncherActivity, DebugTierItem, String, stood here: nothing creates it; left out.)
            // (Kind 19 -> showDebugResults() stood here: nothing creates it; left out with its body above.)
            // kind 20 moved to app.ads.TouchpointDebugTierSlugTask (nothing creates it: its one builder,
            // app.ai.TouchpointViewModel.updateSessionSlug, is called by nothing).
            // (Kinds 21-28 -> fetchAndDispatchWord, saveWordResult, trackElapsedRequest, loadVocabCollection, addWordToNotebook,
            // lookupWordQuery, reportWordError, syncFlashcardDeck stood here: nothing creates them; left out with their bodies above.)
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
