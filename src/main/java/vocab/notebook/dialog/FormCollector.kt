/*
 * FlowCollector used for two flows of the add-word form sheet, with its behavior chosen by the
 * constructor index. With index 0 it casts each value to the UI state and writes it onto the
 * sheet's binding: input text, entry title and meaning, a warning line, collection chips, the
 * favorite row and the save button. With any other index it casts each value to a form event,
 * which may post a fragment result and close the sheet, show a toast, open a paywall or a login
 * gate, or just close. Because of these casts, each collector must be attached only to the flow
 * that matches its index.
 */
package vocab.notebook.dialog

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.adapter.ChipItem
import app.events.persistence.GraphHelpers
import login.LoginGate
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import belmeria.BelmeRiaAddWordFormEvent
import belmeria.BelmeRiaAddWordFormUiState
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.BelmeRiaStyles

// Index 0 renders the form's UI state; any other index handles its one-shot events.
class FormCollector(private val index: Int, private val fragment: BelmeRiaAddWordFormBottomSheet) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val value = value as BelmeRiaAddWordFormUiState
                // Returns early when the fragment has no view, so the binding is never touched
                // outside the view's lifetime.
                if (fragment.view == null) return
                val b = fragment.binding
                val entry = value.entry
                val saving = value.isSaving
                val desired = entry?.word.orEmpty()
                // Writes only when the text differs, so state that matches what the user typed
                // leaves the cursor where it is.
                if (b.input.text?.toString() != desired) {
                    b.input.setText(desired)
                }
                b.clearButton.isVisible = entry != null
                b.clearDivider.isVisible = entry != null
                // The title uses the kana first, then the word itself, then empty text.
                b.titleText.text = entry?.wordKana ?: entry?.word ?: ""
                b.subtitleText.text = entry?.meanShort.orEmpty()
                // isInvisible keeps the icon and label in the layout, so nothing shifts when an
                // entry appears.
                b.statusIcon.isInvisible = entry == null
                b.statusLabel.isInvisible = entry == null

                // The first match wins: an addable entry shows no warning, an entry missing from
                // the master list shows that alert before the already-added check, and an entry
                // that is neither shows nothing.
                val helperRes = when {
                    entry == null -> null
                    entry.canAdd -> null
                    !entry.isInMaster -> R.string.label_alert_not_in_master_yet
                    entry.alreadyInNotebook -> R.string.label_alert_already_word
                    else -> null
                }
                // The helper text is always hidden; a warning appears only in lineBox, and only
                // when helperRes is set.
                b.helperText.isGone = true
                b.lineBox.isVisible = helperRes != null
                helperRes?.let { b.lineBox.setText(it) }

                fragment.delegateHolder.populateFlowLayout(
                    b.flowLayout,
                    value.collections.map { ChipItem(true, false, it.collectionId, it.name) },
                    value.selectedCollectionId,
                    null,
                    null,
                    null
                )
                b.chipsContainer.isVisible = true
                b.favoriteRow.isVisible = value.showFavoriteHint
                b.favoriteSwitch.isChecked = value.favoriteOn
                // `entry?.canAdd == true` treats a null entry as not addable, so the button is
                // styled and colored as inactive.
                BelmeRiaStyles.applyCardBackground(b.saveButton, entry?.canAdd == true)
                b.saveButton.setTextColor(
                    AppUtils.resolveThemeAttrData(
                        if (entry?.canAdd == true) androidx.appcompat.R.attr.colorPrimaryDark else R.attr.app_bg_navigation,
                        fragment.requireContext()
                    )
                )
                // Enabled only for an addable entry when no save is running; while saving, the
                // label is blanked and the indicator is shown in its place.
                b.saveButton.isEnabled = entry?.canAdd == true && !saving
                b.saveButton.text = if (saving) "" else fragment.getString(R.string.label_save)
                b.savingIndicator.isVisible = saving
            }

            else -> {
                when (val event = value as BelmeRiaAddWordFormEvent) {
                    is BelmeRiaAddWordFormEvent.Done -> {
                        // The toast text is resolved now, while the fragment still has a context,
                        // and is stored as a string with the entry id.
                        val result = bundleOf(
                            "result_vocab_notebook_add_form_kind" to "done",
                            "result_vocab_notebook_add_form_toast" to event.toast.resolve(fragment.requireContext()),
                            "result_vocab_notebook_add_form_entry" to event.entryId
                        )
                        GraphHelpers.setFragmentResult(
                            result,
                            fragment,
                            "vocab_notebook_add_word_form_sheet"
                        )
                        // The sheet closes even if its state has already been saved, where a plain
                        // dismiss would throw.
                        fragment.dismissAllowingStateLoss()
                    }

                    is BelmeRiaAddWordFormEvent.ShowToast -> {
                        fragment.binding.toast.showMessage(event.toast.resolve(fragment.requireContext()))
                    }

                    is BelmeRiaAddWordFormEvent.ShowPaywall -> {
                        AppUtils.showBelmeRiaPaywall(
                            fragment.childFragmentManager,
                            event.paywallContext,
                            fragment.analytics
                        )
                    }

                    is BelmeRiaAddWordFormEvent.ShowLoginGate -> {
                        // The login outcome goes back to the view model: a dismissal calls
                        // onLoginDismissed and a success calls onLoginSucceeded.
                        LoginGate.requireLoginSimple(
                            fragment,
                            "vocab_notebook_favorite_form",
                            fragment.viewModel::onLoginDismissed,
                            { fragment.viewModel.onLoginSucceeded() }
                        )
                    }

                    // Closes the sheet without posting any fragment result.
                    BelmeRiaAddWordFormEvent.Dismiss -> fragment.dismissAllowingStateLoss()
                }
            }
        }
    }
}
