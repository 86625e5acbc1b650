@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.collector

import com.belmevex.heyjapan.activity.BaseActivity
import app.holder3.TaggedHolder
import app.host.HostStateCollector
import app.image.ThemeChooserCollector
import app.lesson.dao.LessonDao
import app.lesson.sync.LessonRepositoryImpl
import com.belmevex.heyjapan.utils.helper.PreferenceHelper
import app.screen.ScreenStateCollector
import app.screen.ScreenStateHolder
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaGameActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import vocab.notebook.dialog.AddWordStoreCollectorLauncher
import vocab.notebook.dialog.ExplainAnswerCollector
import com.belmevex.heyjapan.fragment.answer.ExplainAnswerFragment
import vocab.notebook.dialog.FormObservingLambda
import vocab.notebook.dialog.ModePickerCollectJob
import vocab.notebook.dialog.ModePickerController
import vocab.notebook.dialog.NameSheetObserverCoroutine
import vocab.notebook.dialog.BelmeRiaAddWordFormBottomSheet
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet
import vocab.notebook.dialog.BelmeRiaNameBottomSheet
import vocab.notebook.ui.AddWordFlowCollector
import vocab.notebook.ui.CollectGameStateContinuation
import vocab.notebook.ui.CollectProgressContinuation
import vocab.notebook.ui.CollectionStateCollector
import vocab.notebook.ui.EventFlowCollector
import vocab.notebook.ui.FragmentFlowCollection
import vocab.notebook.ui.NotebookCollectLambda
import vocab.notebook.ui.NotebookFlowCollector
import vocab.notebook.ui.NotebookFlowLambda
import vocab.notebook.ui.NotebookStateCollector
import vocab.notebook.ui.NotebookViewCollectLambda
import vocab.notebook.ui.ResultFragment
import vocab.notebook.ui.StateCollector
import vocab.notebook.ui.TabletPageCollector
import vocab.notebook.ui.TabletScaleCollector
import vocab.notebook.ui.UnitListFragment
import vocab.notebook.ui.VocabConveyorGameFragment
import vocab.notebook.ui.BelmeRiaAddWordFragment
import vocab.notebook.ui.BelmeRiaCollectionFragment
import vocab.notebook.ui.BelmeRiaFavoritesFragment
import vocab.notebook.ui.BelmeRiaFragmentCollector
import vocab.notebook.ui.BelmeRiaGameFragment
import vocab.notebook.ui.BelmeRiaHostFragment
import vocab.notebook.ui.BelmeRiaListFragment
import vocab.notebook.ui.BelmeRiaPageFragment
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.BelmeRiaTabletFragment
import vocab.notebook.ui.BelmeRiaTabletPageFragment
import vocab.notebook.ui.VocabSourceNoteFragment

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
            0 -> {
                val scope = _base as CoroutineScope
                // Rethrows if the block is started with a failed Result. Since nothing suspends,
                // this is the only result the block ever sees.
                result.getOrThrow()
                val activity = fm as BelmeRiaGameActivity
                // launch only schedules each collector and returns. They run concurrently in the
                // scope, this block does not wait for them, and cancelling the scope cancels them
                // all.
                scope.launch(block = GameActivityCollector(activity, null, 0))
                scope.launch(block = GameActivityCollector(activity, null, 1))
                return Unit
            }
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
            8 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val holder = fm as ScreenStateHolder
                scope.launch(block = ScreenStateCollector(holder, null, 0))
                scope.launch(block = ScreenStateCollector(holder, null, 1))
                scope.launch(block = ScreenStateCollector(holder, null, 2))
                scope.launch(block = ScreenStateCollector(holder, null, 3))
                return Unit
            }
            9 -> {
                result.getOrThrow()
                val holder = _base as TaggedHolder
                val repository = holder.primary as LessonRepositoryImpl
                val courseId = fm as String
                // The repository and the preference helper both come from the one holder, so both
                // must be set before this block runs.
                val language = (holder.secondary as PreferenceHelper).currentLanguage
                // An empty language is passed to the lookup as null instead of as an empty string.
                val languageOrNull = if (language.length == 0) null else language
                val course = (repository.dao as LessonDao).findCourse(courseId, languageOrNull)?.toCourse()
                // Null when no course matches the id and language. Otherwise this is that course's
                // units, which invoke returns to the caller.
                return course?.units
            }
            10 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val sheet = fm as BelmeRiaAddWordStoreBottomSheet
                scope.launch(block = AddWordStoreCollectorLauncher(sheet, null, 0))
                scope.launch(block = AddWordStoreCollectorLauncher(sheet, null, 1))
                return Unit
            }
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
            14 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as ExplainAnswerFragment
                scope.launch(block = ExplainAnswerCollector(fragment, null, 0))
                scope.launch(block = ExplainAnswerCollector(fragment, null, 1))
                return Unit
            }
            15 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val activity = fm as ThemeChooserActivity
                // ThemeChooserCollector 0 collects the UI state and 1 the actions.
                scope.launch { ThemeChooserCollector(activity, 0).collectFlows() }
                scope.launch { ThemeChooserCollector(activity, 1).collectFlows() }
                return Unit
            }
            16 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaAddWordFragment
                scope.launch(block = AddWordFlowCollector(fragment, null, 0))
                scope.launch(block = AddWordFlowCollector(fragment, null, 1))
                return Unit
            }
            17 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaCollectionFragment
                scope.launch(block = CollectionStateCollector(fragment, null, 0))
                scope.launch(block = CollectionStateCollector(fragment, null, 1))
                return Unit
            }
            18 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaListFragment
                scope.launch(block = NotebookStateCollector(fragment, null, 0))
                scope.launch(block = NotebookStateCollector(fragment, null, 1))
                return Unit
            }
            19 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaFavoritesFragment
                // activity is null while the fragment is detached, and may not be a BaseActivity. In
                // either case only the host collector is skipped, and the notebook collectors
                // still start.
                val host = fragment.activity as? BaseActivity
                if (host != null) {
                    // Id 21 here versus 22 for the host fragment selects a different
                    // HostStateCollector block for each screen.
                    scope.launch(block = HostStateCollector(host, fragment, null, 21))
                }
                scope.launch(block = NotebookFlowCollector(fragment, null, 0))
                scope.launch(block = NotebookFlowCollector(fragment, null, 1))
                scope.launch(block = NotebookFlowCollector(fragment, null, 2))
                scope.launch(block = NotebookFlowCollector(fragment, null, 3))
                scope.launch(block = NotebookFlowCollector(fragment, null, 4))
                return Unit
            }
            20 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaSlashFragment
                scope.launch(block = EventFlowCollector(fragment, null, 0))
                scope.launch(block = EventFlowCollector(fragment, null, 1))
                return Unit
            }
            21 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaGameFragment
                scope.launch(block = CollectGameStateContinuation(fragment, null, 0))
                scope.launch(block = CollectGameStateContinuation(fragment, null, 1))
                return Unit
            }
            22 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as VocabConveyorGameFragment
                scope.launch(block = StateCollector(fragment, null, 0))
                scope.launch(block = StateCollector(fragment, null, 1))
                return Unit
            }
            23 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as VocabSourceNoteFragment
                scope.launch(block = NotebookCollectLambda(fragment, null, 0))
                scope.launch(block = NotebookCollectLambda(fragment, null, 1))
                return Unit
            }
            24 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as ResultFragment
                scope.launch(block = CollectProgressContinuation(fragment, null, 0))
                scope.launch(block = CollectProgressContinuation(fragment, null, 1))
                scope.launch(block = CollectProgressContinuation(fragment, null, 2))
                scope.launch(block = CollectProgressContinuation(fragment, null, 3))
                return Unit
            }
            25 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as UnitListFragment
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 0))
                scope.launch(block = NotebookViewCollectLambda(fragment, null, 1))
                return Unit
            }
            26 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaTabletFragment
                // Same rule as the other screens: without a BaseActivity activity there is no scale
                // collector, but the four flow collectors still start.
                val host = fragment.activity as? BaseActivity
                if (host != null) {
                    val resources = fragment.resources
                    // The scaled dimension is computed only when a host exists, because only
                    // TabletScaleCollector uses it. Index 0 here and 1 for the tablet page
                    // fragment select different blocks.
                    val scale = BelmeRiaTabletScaleLayout.scaledDimension(resources, resources.getDimensionPixelSize(2131168704))
                    scope.launch(block = TabletScaleCollector(host, fragment, scale, null, 0))
                }
                scope.launch(block = FragmentFlowCollection(fragment, null, 0))
                scope.launch(block = FragmentFlowCollection(fragment, null, 1))
                scope.launch(block = FragmentFlowCollection(fragment, null, 2))
                scope.launch(block = FragmentFlowCollection(fragment, null, 3))
                return Unit
            }
            27 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaPageFragment
                scope.launch(block = NotebookFlowLambda(fragment, null, 0))
                scope.launch(block = NotebookFlowLambda(fragment, null, 1))
                return Unit
            }
            28 -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaHostFragment
                scope.launch(block = BelmeRiaFragmentCollector(fragment, null, 0))
                // This host collector is launched after the fragment collector, and only when the
                // activity is a BaseActivity.
                val host = fragment.activity as? BaseActivity
                if (host != null) {
                    scope.launch(block = HostStateCollector(host, fragment, null, 22))
                }
                return Unit
            }
            else -> {
                val scope = _base as CoroutineScope
                result.getOrThrow()
                val fragment = fm as BelmeRiaTabletPageFragment
                // Mirrors the tablet fragment branch, passing index 1 to TabletScaleCollector. It
                // also reads resources only when a host is present.
                val host = fragment.activity as? BaseActivity
                if (host != null) {
                    val resources = fragment.resources
                    val scale = BelmeRiaTabletScaleLayout.scaledDimension(resources, resources.getDimensionPixelSize(2131168704))
                    scope.launch(block = TabletScaleCollector(host, fragment, scale, null, 1))
                }
                scope.launch(block = TabletPageCollector(fragment, null, 0))
                scope.launch(block = TabletPageCollector(fragment, null, 1))
                scope.launch(block = TabletPageCollector(fragment, null, 2))
                scope.launch(block = TabletPageCollector(fragment, null, 3))
                return Unit
            }
        }
    }
}
