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

    // configureTab (the tab-configuration role) moved to app.collector.TabIconConfigurator (nothing creates it).

    // get(name) (DivKit's StoredValueProvider role) moved to app.collector.ExpressionStoredValueProvider (nothing creates it).

    // onResponse (the word-lookup role) moved to app.collector.WordLookupResponseCallback (nothing creates it).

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
            // kinds 2, 3, 4 and 7 moved to app.collector.NotebookListRowClickAction (nothing creates them).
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
            // kinds 14, 15, 20 and 25 moved to app.collector.HomeNotebookCardClickAction (nothing creates them).
            26 -> {
                val state = target as ReminderState
                val onClick = payload as () -> Any?
                if (state.isEnabled) {
                    onClick.invoke()
                }
            }
            // kind 27 moved to app.collector.HomeLessonCardSheetAction (nothing creates it).
            // the execute() else branch moved to app.collector.AccountMenuSyncAction (nothing creates it).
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
            // onEvent kind 0 moved to app.collector.PaywallSignInPurchaseAction (nothing creates it).
            else -> {
                val handled = target as Ref.BooleanRef
                val action = payload as () -> Any?
                handled.element = true
                action.invoke()
            }
        }
    }

    // invoke(listener, flags) (media3 PlaybackStatsListener's onEvents) moved to app.collector.PlaybackStatsEventsListener (nothing creates it).

    // create(container) moved to app.collector.FirebaseLibraryVersionFactory (nothing creates it).
    // then(result) and then(task) (Remote Config's Task continuations) moved to app.collector.RemoteConfigTaskContinuations (nothing creates it).

    // onComplete (the Chartboost SDK's impression/visibility roles) moved to app.collector.ChartboostImpressionCompletion (nothing creates it).

    // invoke(listener) (media3 PlaybackStatsListener's onLoadCompleted) moved to app.collector.PlaybackStatsLoadCompletedListener (nothing creates it).
}
