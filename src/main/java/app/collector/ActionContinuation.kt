@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.collector

import com.belmevex.heyjapan.activity.BaseActivity
import app.holder3.TaggedHolder
import app.image.ThemeChooserCollector
import app.lesson.sync.LessonRepositoryImpl
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.belmevex.heyjapan.fragment.answer.ExplainAnswerFragment
import vocab.notebook.dialog.FormObservingLambda
import vocab.notebook.dialog.ModePickerCollectJob
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.NameSheetObserverCoroutine
import vocab.notebook.dialog.BelmeRiaAddWordFormBottomSheet
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.dialog.BelmeRiaNameBottomSheet
import vocab.notebook.ui.CollectGameStateContinuation
import vocab.notebook.ui.BelmeRiaFragment6
import vocab.notebook.ui.collectNotebookState
import vocab.notebook.ui.UnitListFragment
import vocab.notebook.ui.BelmeRiaCollectionFragment
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragmentCollector
import vocab.notebook.ui.BelmeRiaGameFragment
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.ResultFragment

// One suspend block per callId; _base holds the scope or the first capture, fm the second capture.
class ActionContinuation(
    @JvmField var _base: Any?,
    @JvmField val fm: Any?,
    completion: Continuation<Any?>?,
    @JvmField val callId: Int
) : SuspendLambda(2, completion),
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Used by create for ids that need the scope. _base starts null and create sets it to the
     * scope right after construction.
     */
    constructor(fm: Any?, completion: Continuation<Any?>?, callId: Int) : this(null, fm, completion, callId)

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (callId) {
            // For these ids the block does not need the scope, so the capture already in _base is
            // copied and the incoming value is dropped. Every other id stores the scope passed as
            // value into _base.
            9 -> ActionContinuation(_base, fm, continuation, callId)
            else -> ActionContinuation(fm, continuation, callId).also { it._base = value }
        } as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        val continuation = create(p1, p2) as ActionContinuation
        // Only callId 9 yields a value (a course's units or null), so only it hands back the
        // invokeSuspend result. Every other id runs for its effect and yields Unit.
        if (callId == 9) return continuation.invokeSuspend(Result.success(Unit))
        continuation.invokeSuspend(Result.success(Unit))
        return Unit
    }

    /**
     * No branch suspends, so each call runs in one pass and returns its value directly, with no
     * resume state kept between calls.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (callId) {
            // id 0 moved to app.collector.GameCollectorsLaunchBlock (nothing starts it).
            1 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val activity = fm as BelmeRiaPaywallActivity
                scope.launch { PaywallSuspendLambda(activity, null, 0).invoke(this) }
                scope.launch { PaywallSuspendLambda(activity, null, 1).invoke(this) }
                scope.launch { PaywallSuspendLambda(activity, null, 2).invoke(this) }
                return Unit
            }
            // (Kinds 2 to 7, the Chartboost SDK's rich-webview console log, video dismissal tracking and Open
            // Measurement viewability events, stood here: library code R8 merged in, no app caller.)
            // id 8 moved to app.collector.ScreenStateCollectBlock (nothing starts it).
            // id 9 moved to app.collector.CourseUnitsLookupBlock (nothing starts it).
            // id 10 moved to app.collector.AddWordStoreCollectBlock (nothing starts it).
            11 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val sheet = fm as BelmeRiaAddWordFormBottomSheet
                scope.launch(block = FormObservingLambda(sheet, null, 0))
                scope.launch(block = FormObservingLambda(sheet, null, 1))
                return Unit
            }
            12 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val controller = fm as ModePickerController
                scope.launch(block = ModePickerCollectJob(controller, null, 0))
                scope.launch(block = ModePickerCollectJob(controller, null, 1))
                return Unit
            }
            13 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val sheet = fm as BelmeRiaNameBottomSheet
                scope.launch(block = NameSheetObserverCoroutine(sheet, null, 0))
                scope.launch(block = NameSheetObserverCoroutine(sheet, null, 1))
                return Unit
            }
            // id 14 moved to app.collector.ExplainAnswerCollectBlock (nothing starts it).
            15 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val activity = fm as ThemeChooserActivity
                // ThemeChooserCollector 0 collects the UI state and 1 the actions.
                scope.launch { ThemeChooserCollector(activity, 0).collectFlows() }
                scope.launch { ThemeChooserCollector(activity, 1).collectFlows() }
                return Unit
            }
            // id 16 moved to app.collector.AddWordFlowCollectBlock (nothing starts it).
            // The ids below are the ones the screens' own collectors pass when they start this
            // block under repeatOnLifecycle: each launches that screen's collectors.
            // id 17 moved to app.collector.NotebookCollectBlock (nothing starts it).
            18 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaCollectionFragment
                scope.launch(block = BelmeRiaFragmentCollector(fragment, 0))
                scope.launch(block = BelmeRiaFragmentCollector(fragment, 1))
                return Unit
            }
            // (Id 19, the favorites screen's host and notebook collectors, stood here: the favorites
            // fragment of this tree starts its own collection and passes no id to this block.)
            20 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as UnitListFragment
                scope.launch(block = CollectGameStateContinuation(fragment, 0))
                scope.launch(block = CollectGameStateContinuation(fragment, 1))
                return Unit
            }
            // id 21 moved to app.collector.ListStateCollectBlock (nothing starts it).
            // (Ids 22 to 24, the conveyor game, the source note and the result screens' collectors
            // under their old ids, stood here: those screens now pass 25 and 28, or collect inline.)
            // id 25 moved to app.collector.SourceNoteCollectBlock (nothing starts it).
            26 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaGameFragment
                scope.launch { fragment.collectNotebookState(0) }
                scope.launch { fragment.collectNotebookState(1) }
                scope.launch { fragment.collectNotebookState(2) }
                scope.launch { fragment.collectNotebookState(3) }
                return Unit
            }
            // id 27 moved to app.collector.PracticeCollectBlock (nothing starts it).
            28 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as ResultFragment
                scope.launch { fragment.resultViewModel.events.collect(app.collector.StateCollector(fragment, 11)) }
                return Unit
            }
            // (The tablet, page and host fragments' collectors stood here: those fragments are
            // nowhere in this tree.)
            // id 29 moved to app.collector.SlashViewCollectBlock (nothing starts it).
            else -> return Unit
        }
    }
}
