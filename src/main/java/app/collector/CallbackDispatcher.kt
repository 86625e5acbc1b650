package app.collector

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks3.ActionCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ads.factory.SaleChoiceListener
import app.ads.factory.TestModeDialog
import app.reminder.BelmeRiaTestDataBottomSheet
import app.reminder.DebugFormatter
import app.reminder.DevDialogClickListener
import syrevel.BelmeRiaDebugSettings
import app.auth6.AuthSuccessResult
import kotlin.jvm.internal.Ref
import app.auth.listeners.ResultCallback
import app.enummaps.ReminderState
import app.sale2.SaleDefaults
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.HideKeyboardEvent
import syrevel.BelmeRiaStoreWord
import belmeria.BelmeRiaAddWordStoreUiState
import vocab.notebook.dialog.BelmeRiaAddWordStoreBottomSheet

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
            // (Kinds 2, 3, 4 and 7 stood here: folder, word, item and notebook-option row clicks of another
            // version's vocab notebook lists; their holders and items are absent from the tree and no caller
            // passes these kinds.)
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
                // A result row of the add-word store sheet (AddWordStoreCollector).
                val fragment = target as BelmeRiaAddWordStoreBottomSheet
                val word = payload as BelmeRiaStoreWord
                val viewModel = fragment.viewModel
                // The word is looked up again by vocabulary id in the current state, so the
                // selection uses the listed instance. Nothing happens if it is no longer listed.
                val vocabularyId = word.vocabularyId
                val state = viewModel.stateFlow.value as BelmeRiaAddWordStoreUiState
                val found = state.results.firstOrNull { it.vocabularyId == vocabularyId }
                if (found != null) {
                    viewModel.selectWord(found, state.collections)
                    viewModel.sendEffect(HideKeyboardEvent)
                }
            }
            // (Kinds 14, 15, 20 and 25 stood here: home-card navigation, notebook-card selection, example
            // sentence clicks and the home game card of another version's home and notebook screens; their
            // classes are absent from the tree and no caller passes these kinds.)
            26 -> {
                val state = target as ReminderState
                val onClick = payload as () -> Any?
                if (state.isEnabled) {
                    onClick.invoke()
                }
            }
            // (Kind 27 stood here: another version's home lesson-card click opening a lesson sheet; the
            // execute() else branch sent the account menu's sync action. Their classes are absent from the
            // tree and no caller passes those kinds.)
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
            // (Kind 0 stood here: sign-in then purchase of a paywall product; no caller passes it, the
            // paywall does that in PaywallClickListener's lambda.)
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
