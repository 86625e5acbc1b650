package app.collector

import account.AccountAction
import account.AccountMenu
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaPaywallActivity
import common.LaunchTask
import app.coroutines.CoroutineLauncher
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ads.factory.SaleChoiceListener
import app.ads.factory.TestModeDialog
import app.reminder.BelmeRiaTestDataBottomSheet
import app.reminder.DebugFormatter
import app.reminder.DevDialogClickListener
import syrevel.BelmeRiaDebugSettings
import app.auth6.AuthSuccessResult
import examples.ExampleSentence
import homecards.HomeCardItem
import app.dispatch6.HomeLearningFragment
import homelearning.OpenGameTask
import homemodel.CourseItem
import homemodel.GameCard
import homemodel.LessonCard
import kotlin.jvm.internal.Ref
import app.ui.adapter2.LessonListAdapter
import lessonsheet.LessonSheetDialog
import app.auth.listeners.ResultCallback
import navigation.ActionHandler
import notebookcards.NotebookCard
import notebookhome.NotebookHomeFragment
import notebooksettings.NotebookOption
import notebookstate.FolderItem
import notebookstate.NotebookWordsState
import app.enummaps.ReminderState
import notebookstate.ShowWordDetailEvent
import notebookui.EntryViewHolder
import notebookui.FolderViewHolder
import app.adapter.ItemAdapter
import notebookui.ItemViewHolder
import notebookui.WordViewHolder
import notebookwords.NotebookWordsFragment
import products.Product
import app.sale2.SaleDefaults
import syrevel.NotebookWord
import vocabmodel.WordItem

/**
 * Shared callback object; [kind] selects which behaviour runs, [target] and [payload] are its captured values.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : ResultCallback, ActionCallback, OnApplyWindowInsetsListener {

    // (The tab-configuration role stood here; it stands as the TabLayoutMediator lambda in
    // app.bubble.TabbedBottomSheetFragment, which its callers use.)

    // (DivKit's StoredValueProvider role stood here: library code R8 merged in, no app caller.)

    // (The word-lookup onResponse role stood here; it stands as the lambda in
    // HandlerThreadSearchTypeWordMaziiHelper.handleRequest, which its callers use.)

    override fun execute() {
        when (kind) {
            1 -> {
                val fragment = target as TestModeDialog
                val key = payload as String
                val extra = listOf(0)
                val options = SaleDefaults.DISCOUNT_STEPS + extra
                // Options are the default discount steps followed by the extra ones. Positive
                // values are shown as a percentage, and zero or negative values share one fixed
                // label.
                val labels = options.map { option ->
                    val percent = option
                    if (percent > 0) "$percent%" else "Kh\u00f4ng sale"
                }
                val items = labels.toTypedArray()
                // Without a draft or a discount for this key, 0 is preselected. If the stored
                // value is not among the options, the index is -1.
                var selected = 0
                val state = fragment.viewModel.conditions.value
                if (state != null) {
                    val value = state.adsPercents.get(key)
                    if (value != null) {
                        selected = value
                    }
                }
                val checkedIndex = options.indexOf(selected)
                val builder = MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(TestModeDialog.planLabel(key))
                builder.setSingleChoiceItems(items, checkedIndex, SaleChoiceListener(fragment, key, options))
                builder.show()
            }
            2 -> {
                val holder = target as FolderViewHolder
                val item = payload as FolderItem
                (holder.onFolderClick as (Any?) -> Any?).invoke(item.folder())
            }
            3 -> {
                val holder = target as WordViewHolder
                val item = payload as WordItem
                holder.onWordClick.invoke(item.word)
            }
            4 -> {
                val holder = target as ItemViewHolder
                val adapter = payload as ItemAdapter
                val bindingAdapterPosition = holder.bindingAdapterPosition
                // -1 means the holder has no adapter position, so the click is dropped.
                val position: Int? = if (bindingAdapterPosition != -1) bindingAdapterPosition else null
                if (position != null) {
                    (adapter.onItemClick as (Any?) -> Any?).invoke(position)
                }
            }
            7 -> {
                val holder = target as EntryViewHolder
                val option = payload as NotebookOption
                (holder.onEntryClick as (Any?) -> Any?).invoke(option)
            }
            8 -> {
                val fragment = target as BelmeRiaTestDataBottomSheet
                val current = (payload as BelmeRiaDebugSettings).tabOverride
                val options = DebugFormatter.tabOptions
                val builder = MaterialAlertDialogBuilder(fragment.requireContext()).setTitle("Hi\u1ec7n tab S\u1ed5 tay")
                val labels = options.map { DebugFormatter.tabOverrideLabel(it) }
                builder.setSingleChoiceItems(
                    labels.toTypedArray(),
                    options.indexOf(current),
                    DevDialogClickListener(fragment, options, 1)
                )
                builder.show()
            }
            11 -> {
                val fragment = target as NotebookWordsFragment
                val word = payload as NotebookWord
                val viewModel = fragment.viewModel
                // The word is looked up again by vocabulary id in the current state, so the
                // selection uses the listed instance. Nothing happens if it is no longer listed.
                val vocabularyId = word.vocabularyId
                val state = viewModel.uiState.value as NotebookWordsState
                val found = state.words.firstOrNull { (it as NotebookWord).vocabularyId == vocabularyId } as NotebookWord?
                if (found != null) {
                    viewModel.onWordSelected(found, state.words)
                    viewModel.emitEvent(ShowWordDetailEvent)
                }
            }
            14 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as HomeCardItem
                val parentFragmentManager = fragment.parentFragmentManager
                val destination = card.destination()
                // Cards without a destination do nothing.
                if (destination != null) {
                    com.bumptech.glide.e_2.B(
                        parentFragmentManager, destination, null, "home", null, null, false, null, null,
                        null, null, null, 8172
                    )
                }
            }
            15 -> {
                val fragment = target as NotebookHomeFragment
                val card = payload as NotebookCard
                fragment.viewModel.selectCard(card.cardId)
            }
            20 -> {
                val holder = target as EntryViewHolder
                val sentence = payload as ExampleSentence
                (holder.onEntryClick as (Any?) -> Any?).invoke(sentence)
            }
            25 -> {
                val fragment = target as HomeLearningFragment
                val card = payload as GameCard
                val level = card.level
                val stage = card.stage
                val content = fragment.homeViewModel.content
                // Nothing is logged or launched when the content is not loaded or this course is
                // absent. An absent course id is logged as an empty string.
                val course = content?.courses?.firstOrNull {
                    (it as CourseItem).courseId == "0edeebc98104e389640b6ecba87204b1"
                } as CourseItem?
                if (course != null) {
                    val tracker = fragment.analytics.tracker
                    val courseId = course.courseId
                    tracker.logCourseAction(level, courseId ?: "", "active", "game")
                    // The log is flushed before the game is launched.
                    fragment.analytics.tracker.flush()
                    CoroutineLauncher.launch(fragment.lifecycleScope, null, OpenGameTask(fragment, course, level, stage, null), 3)
                }
            }
            26 -> {
                val state = target as ReminderState
                val onClick = payload as () -> Any?
                if (state.isEnabled) {
                    onClick.invoke()
                }
            }
            27 -> {
                val adapter = target as LessonListAdapter
                val lesson = payload as LessonCard
                val fragment = adapter.fragment
                val lessonId = lesson.lessonId
                // The lesson is still logged and opened with an empty course id when no course
                // contains it.
                var courseId = ""
                val course = fragment.homeViewModel.findCourse(lessonId)
                if (course != null) {
                    val id = course.courseId
                    if (id != null) {
                        courseId = id
                    }
                }
                fragment.analytics.tracker.logLessonOpen(courseId)
                val childFragmentManager = fragment.childFragmentManager
                if (!childFragmentManager.isStateSaved) {
                    val dialog = LessonSheetDialog()
                    val bundle = Bundle()
                    bundle.putString("lessonId", lessonId)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
            else -> {
                // This branch handles every kind not listed above. The cast only checks the
                // target's type. A null handler means no action is sent.
                target as AccountMenu
                val handler = payload as ActionHandler?
                val action = AccountAction.ACCOUNT_SYNC_DATA
                handler?.onAction(action)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The stored value starts as null, so the first inset pass always invokes the callback,
        // even when the keyboard is hidden.
        val lastVisible = target as Ref.ObjectRef<Boolean?>
        val onVisibilityChanged = payload as (Boolean) -> Any?
        var visible = false
        // If the visibility query fails with a LinkageError, the keyboard is treated as hidden.
        try {
            // 8 is the IME inset type.
            visible = insets.isVisible(8)
        } catch (e: LinkageError) {
        }
        if (visible != lastVisible.element) {
            lastVisible.element = visible
            onVisibilityChanged.invoke(visible)
        }
        // The insets are returned as received, so views further down still get them.
        return insets
    }

    override fun onResult(event: AuthSuccessResult) {
        when (kind) {
            0 -> {
                val activity = target as BelmeRiaPaywallActivity
                val product = payload as Product
                CoroutineLauncher.launch(activity.lifecycleScope, null, LaunchTask(activity, product, null, 6), 3)
            }
            else -> {
                val handled = target as Ref.BooleanRef
                val action = payload as () -> Any?
                handled.element = true
                action.invoke()
            }
        }
    }

    // (media3 PlaybackStatsListener's onEvents role stood here: library code R8 merged in, no app caller.)

    // (Firebase roles stood here: FirebaseCommonRegistrar's library-version factory and Remote Config's
    // cache/fetch/realtime Task continuations; library code R8 merged in, no app caller.)

    // (Chartboost SDK's impression/visibility onComplete roles stood here: library code R8 merged in, no app caller.)

    // (media3 PlaybackStatsListener's onLoadCompleted pending-format role stood here: library code R8 merged in, no app caller.)
}
