/*
 * Turns the add-word sheet's view-model output into view changes. AddWordStoreCollector takes each
 * full UI state and rewrites the search field, leading icon, search body, word detail, save button
 * and popup dialog from it, so every emit has to carry the complete state.
 * AddWordStoreEventCollector handles one-off events: it shows the in-sheet snackbar, hides the
 * keyboard, posts fragment results or opens the login gate. Both work through the bottom sheet
 * they are given, using its binding, view model, snackbar hide runnable and storeDialog.
 * storeDialog carries over between state emits, and each emit compares against it to decide
 * whether to keep, rebind or replace the popup.
 */
package vocab.notebook.dialog

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResult
import app.adapter.AddWordItem
import app.common.BaseDecoderUtils
import app.collector.CallbackDispatcher
import app.reminder.FragmentAction
import app.sort.KeyedComparator
import app.ui.binding.ToolbarBinding
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.CollectionMembership
import belmeria.ErrorState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.HideKeyboardEvent
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.MatchLevel
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.NavigateBack
import belmeria.OpenLoginFromAddWord
import belmeria.OpenWord
import belmeria.ReportWordState
import belmeria.AddStoreScreen as ResultsState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.SaveAction
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ShowSnackbar
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ToastTone
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.UndoAction
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.ViewAction
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.viewmodel.BelmeRiaAddWordStoreEvent
import belmeria.BelmeRiaAddWordStoreUiState
import belmeria.BelmeRiaStoreChip
import kotlinx.coroutines.flow.FlowCollector
import localization.ResourceText
import login.LoginGate
import vocab.notebook.BelmeRiaStyles

/**
 * Renders the add-word store sheet state.
 *
 * Render order:
 *  1. Search field (text is only replaced when the query differs).
 *  2. Leading icon — flag-fill when the word is reported, else the idle glyph.
 *  3. Search body — loading / not-found / offline / results list /
 *     selected word.
 *  4. Word detail — collection row, reading, meaning and the flowed
 *     collection chips.
 *  5. Footer Save 3-state — save / saving / pick-collection.
 *  6. Report dialog — opened, updated in place or closed to match the state.
 */
internal class AddWordStoreCollector(
    private val fragment: BelmeRiaAddWordStoreBottomSheet
) : FlowCollector<BelmeRiaAddWordStoreUiState> {

    /**
     * Applies one state snapshot in a fixed order, sections 1 to 6. Most view properties are set
     * on every call whatever their previous value, so a later emit fully overrides an earlier one.
     */
    override suspend fun emit(value: BelmeRiaAddWordStoreUiState) {
        // Once the fragment's view is gone, the state is dropped without touching the binding.
        fragment.view ?: return
        val b = fragment.binding
        val editText = b.searchInput
        // A null text compares unequal to any query, so the field is still filled in that case.
        val current = editText.text?.toString()
        val newQuery = value.query
        val selected = value.selected
        val screen = value.screen

        // 1. Search field — only replaced when the text differs, so the
        // cursor stays where it is.
        if (current != newQuery) {
            editText.setText(newQuery)
        }

        // 2. Leading icon — idle glyph vs. flag-fill (reported).
        b.iconHolder.icon.apply {
            // isReported() is evaluated separately for the image, the tint and the content
            // description, so all three follow the same state.
            setImageResource(
                if (value.isReported()) R.drawable.ic_flag_fill else R.drawable.ic_search
            )
            imageTintList = ColorStateList.valueOf(
                AppUtils.resolveThemeAttrData(
                    if (value.isReported()) R.attr.sd_text_low else 2130969511,
                    fragment.requireContext()
                )
            )
            contentDescription = fragment.getString(
                if (value.isReported()) R.string.vocab_store_report_cd_reported
                else R.string.vocab_store_report_cd_idle
            )
        }

        // 3. Search body — pick the visible container.
        val isLoading = screen == ResultsState.LOADING
        val isNotFound = screen == ResultsState.NOT_FOUND
        val isOffline = screen == ResultsState.OFFLINE

        // Only one of loading, error or list can be true at a time, because each is derived from
        // the single screen value.
        b.loadingIndicator.isVisible = isLoading
        b.errorContainer.isVisible = isNotFound || isOffline
        // The message text is set on every emit, including when the error container is hidden. Any
        // screen other than OFFLINE gets the not-found text.
        b.messageText.text = if (isOffline) {
            fragment.getString(R.string.vocab_store_search_offline)
        } else {
            // The query is trimmed before formatting, so a query of "  neko " is shown as "neko".
            ResourceText(
                R.string.vocab_store_search_not_found,
                listOf(localization.RawText(value.query.trim()))
            ).resolve(fragment.requireContext())
        }
        b.notFoundView.isVisible = isNotFound
        b.offlineView.isVisible = isOffline

        // Results list — rows are re-inflated on every emit.
        b.listContainerView.isVisible = screen == ResultsState.LIST
        if (screen == ResultsState.LIST) {
            // Old rows are removed first, so the container holds exactly one row per current
            // result after each LIST emit.
            b.listItems.removeAllViews()
            // Each row is inflated with attachToRoot false and then added explicitly through its
            // button view. The inflation still uses listItems' layout parameters.
            value.results.forEach { item ->
                val row = ToolbarBinding.bind(
                    fragment.layoutInflater.inflate(
                        R.layout.vocab_notebook_add_wors_item_r,
                        b.listItems, false
                    )
                )
                // Reading chips are collapsed when the row cannot express a second, useful token.
                row.secondaryText.text = item.reading
                // The reading text is always set but only shown when hasDistinctReading is true.
                row.secondaryText.isVisible = item.hasDistinctReading
                row.badge.isVisible = item.inNotebook
                row.primaryText.text = item.word
                row.meaningText.text = item.meaning
                // Each row gets its own CallbackDispatcher built from the fragment and that row's
                // item.
                row.button.applyStyle(CallbackDispatcher(11, fragment, item))
                b.listItems.addView(row.button)
            }
        }
        // The section needs both screen WORD and a selection. The detail below is still filled
        // whenever selected is non-null, even on other screens.
        b.wordSection.isVisible = screen == ResultsState.WORD && selected != null

        // 4. Word detail — only when a word is selected.
        if (selected != null) {
            val s = b
            val collection = value.collections
            // The back-to-results control appears only when there are at least two results to
            // return to.
            s.backToResults.isVisible = value.results.size > 1
            s.resultCountText.text = fragment.getString(2131955244, value.results.size)
            // Secondary label shows the selected word.
            s.collectionItem.secondTextView.text = selected.word

            val openedId = value.openedCollectionId
            // A match with the opened collection takes precedence over notebook membership. For
            // example, with openedId 5 and collectionIds [5, 9], the result is
            // IN_OPENED_COLLECTION even if inNotebook is true. If openedId is null, only
            // inNotebook decides.
            val membership = when {
                openedId != null && selected.collectionIds.contains(openedId) ->
                    CollectionMembership.IN_OPENED_COLLECTION
                selected.inNotebook -> CollectionMembership.IN_NOTEBOOK
                else -> CollectionMembership.NONE
            }

            // Label naming where the word is already stored, if anywhere.
            val addToCollectionLabel = when (membership) {
                CollectionMembership.NONE -> null
                CollectionMembership.IN_NOTEBOOK -> fragment.getString(2131955276)
                CollectionMembership.IN_OPENED_COLLECTION -> {
                    fragment.getString(2131955275)
                }
            }
            val button = s.collectionItem.actionButton
            // The idle view and the action button are mutually exclusive: NONE shows the idle
            // view, and any membership shows the button.
            s.collectionItem.idleView.isVisible = addToCollectionLabel == null
            button.isVisible = addToCollectionLabel != null
            if (addToCollectionLabel != null) {
                button.text = fragment.getString(R.string.vocab_store_collection_collected,
                    addToCollectionLabel
                )
                // mutate() keeps the tint from spreading to other users of the same drawable.
                val drawable =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_tick)
                        ?.mutate()?.apply {
                            val sz = fragment.resources.getDimensionPixelSize(R.dimen.vocab_page_spacer)
                            // Bounds must be set by hand because setCompoundDrawablesRelative uses
                            // the drawable's current bounds and does not apply its intrinsic size.
                            setBounds(0, 0, sz, sz)
                            setTint(AppUtils.resolveThemeAttrData(R.attr.sd_text_low, fragment.requireContext()))
                        }
                button.setCompoundDrawablesRelative(drawable, null, null, null)
            }

            // Reading row is hidden when the word has no distinct reading.
            s.wordItem.rootLayout.isVisible = selected.hasDistinctReading
            s.wordRootView.isVisible = selected.hasDistinctReading
            s.wordItem.secondTextView.text = selected.reading
            s.wordDetail.secondTextView.text = selected.meaning
            val info = fragment.delegateHolder

            // Collections are sorted by KeyedComparator, then turned into chips whose status comes
            // from value.wordStatus for each collection.
            val items = collection.sortedWith(
                KeyedComparator(value, 2)
            ).map {
                BelmeRiaStoreChip(it.id, it.name, value.wordStatus(it))
            }.map {
                val match = it.status
                val name = it.name
                // FULL swaps the label for the formatted full-collection string. HAS_WORD sets
                // done. Any other status makes the first AddWordItem argument true.
                val isDisable = (match == MatchLevel.FULL)
                val disabled = !isDisable && match != MatchLevel.HAS_WORD
                val done = (match == MatchLevel.HAS_WORD)
                AddWordItem(disabled, done, it.id,
                    if (isDisable) fragment.getString(R.string.vocab_store_collection_full, name, 200) else name
                )
            }
            val sel = value.selectedCollectionId
            // With no collections the tail uses the flow text resource; otherwise it is a
            // full-width plus sign.
            val tail = if (collection.isEmpty()) fragment.getString(R.string.vocab_store_flow_text) else "＋"
            val cancel = fragment.getString(R.string.vocab_store_flow_next)
            // The flow layout gets the selected collection id, so it can mark the current choice,
            // and it routes the create action to the view model.
            info.populateFlowLayout(s.flowLayout, items, sel, tail, cancel, fragment.viewModel::onCreateCollectionClick)
        }

        // 5. Footer Save 3-state: background, text colour, enabled flag and label.
        val btn = b.saveButton
        // isSaveEnabled() drives the background, the text colour and the enabled flag, so these
        // three always agree.
        BelmeRiaStyles.applyCardBackground(btn, value.isSaveEnabled())
        btn.setTextColor(
            when {
                value.isSaveEnabled() -> AppUtils.resolveThemeAttrData(R.attr.sd_bg, fragment.requireContext())
                else -> AppUtils.resolveThemeAttrData(R.attr.sd_primary_inverse, fragment.requireContext())
            }
        )
        btn.isEnabled = value.isSaveEnabled()
        // SAVING wins over every other case. PICK_COLLECTION needs a selected word already in the
        // notebook and no chosen collection. Everything else, including no selection at all, is
        // SAVE.
        val saveAction = when {
            value.isSaving -> SaveAction.SAVING
            selected?.inNotebook == true && value.selectedCollectionId == null ->
                SaveAction.PICK_COLLECTION
            else -> SaveAction.SAVE
        }
        val saveLabel = when (saveAction) {
            SaveAction.SAVING -> R.string.vocab_store_sheet_saving
            SaveAction.PICK_COLLECTION -> R.string.vocab_store_sheet_pick_collection
            SaveAction.SAVE -> R.string.vocab_store_sheet_save

        }
        btn.setText(saveLabel)

        // 6. Report / missing dialog — open/close/swap the dialog in
        // lockstep with state.dialog. Its callbacks go to the view model.
        val dialog = value.dialog
        // fragment.storeDialog is the dialog shown by an earlier emit. This block keeps it in step
        // with value.dialog.
        val existing = fragment.storeDialog
        when {
            // A null dialog in the state closes any open popup and forgets it. With nothing open,
            // only the reference is cleared.
            dialog == null -> {
                existing?.state = null
                existing?.dismiss()
                fragment.storeDialog = null
            }
            // The popup is replaced when none exists, when it is no longer showing, when the
            // dialog class differs, or when the subject differs. The subject is the vocabularyId
            // for a report and the detail for an error. Same-class states of other kinds never
            // count as a new subject.
            existing == null || !existing.isShowing ||
                existing.kind::class != dialog::class ||
                when (val k = existing.kind) {
                    is ReportWordState -> k.word.vocabularyId != (dialog as ReportWordState).word.vocabularyId
                    is ErrorState -> k.detail != (dialog as ErrorState).detail
                    else -> false
                } -> {
                // Kind or subject changed — replace the dialog.
                existing?.state = null
                existing?.close()
                val ctx = fragment.requireContext()
                val vm = fragment.viewModel
                // The new popup sends its send, submit and dismiss callbacks straight to the view
                // model's handlers.
                val showDialog = BelmeRiaStorePopupDialog(
                    ctx, dialog,
                    vm::onReportWordSend,
                    vm::onReportMissingSend,
                    vm::onCreateCollectionSubmit,
                    vm::onDialogDismiss,
                )
                showDialog.show()
                // The popup is stored so the next emit can compare against it and rebind or close
                // it.
                fragment.storeDialog = showDialog
            }
            else -> {
                // Same kind + still showing — rebind in place.
                existing.renderState(dialog)
            }
        }
    }
}

/**
 * Handles the sheet's one-off events: snackbar, keyboard, results for the
 * caller and the login prompt.
 */
class AddWordStoreEventCollector(
    private val fragment: BelmeRiaAddWordStoreBottomSheet
) : FlowCollector<BelmeRiaAddWordStoreEvent> {

    /**
     * Each event is handled once as it arrives. Nothing here is kept for later emits except the
     * pending hide runnable on the snackbar.
     */
    override suspend fun emit(value: BelmeRiaAddWordStoreEvent) {
        when (value) {
            is ShowSnackbar -> {
                val tone = value.tone
                val hideRunnable = fragment.hideSnackbarRunnable
                val snackbar = fragment.binding.undoSnackbar
                val snackbarBinding = snackbar.binding
                // Background and message colour attributes for each tone.
                val (backgroundAttr, messageAttr) = when (tone.ordinal) {
                    0 -> 2130968771 to R.attr.sd_text_low
                    1 -> 2130968588 to 2130968584
                    2 -> 2130969298 to 2130969294
                    else -> throw NoWhenBranchMatchedException()
                }
                (snackbar.background as? GradientDrawable)?.setColor(
                    AppUtils.resolveThemeAttrData(backgroundAttr, snackbar.context)
                )
                val messageView = snackbarBinding.messageText
                val actionView = snackbarBinding.actionText
                messageView.setTextColor(AppUtils.resolveThemeAttrData(messageAttr, snackbar.context))
                actionView.setTextColor(AppUtils.resolveThemeAttrData(2130969143, snackbar.context))
                actionView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = snackbar.resources.getDimensionPixelSize(2131169151)
                }

                var text: CharSequence = value.message.resolve(fragment.requireContext())
                // On success the part between \u201c and \u201d is shown bold.
                val quoted = if (tone == ToastTone.SUCCESS) {
                    // The bold range runs from just after the opening curly quote to just before
                    // the first closing one. For example, in "Added “cat” to N5", open is 6, start
                    // is 7 and end is 10, so the range 7 until 10 bolds "cat". A missing closing
                    // quote gives end -1, and empty quotes give end == start; both give no bold.
                    val open = text.indexOf('\u201c')
                    if (open >= 0) {
                        val start = open + 1
                        val end = text.indexOf('\u201d', start)
                        if (end > start) start until end else null
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (quoted != null) {
                    val spannable = SpannableString(text)
                    // The span end is last + 1 because SPAN_EXCLUSIVE_EXCLUSIVE treats the end
                    // index as exclusive.
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD),
                        quoted.first,
                        quoted.last + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    text = spannable
                }
                // UndoAction and ViewAction each get their own label. No action gives a null
                // label.
                val actionLabel = when (value.action) {
                    is UndoAction -> fragment.getString(2131955232)
                    ViewAction -> fragment.getString(2131954824)
                    null -> null
                }
                snackbar.show(text, actionLabel, SnackbarActionCallback(snackbar, value, fragment, 0))
                snackbar.visibility = View.VISIBLE
                // Any earlier hide is cancelled before a new one is scheduled, so the snackbar
                // stays up for 3000 ms from the latest message instead of hiding on an older
                // timer.
                snackbar.removeCallbacks(hideRunnable)
                snackbar.postDelayed(hideRunnable, 3000L)
            }
            is HideKeyboardEvent -> BaseDecoderUtils.hideKeyboard(fragment.binding.searchInput)
            NavigateBack -> {
                // The collection bundle from the sheet's arguments, which may be null, is passed
                // back unchanged under the same key together with kind "back".
                val collection = fragment.arguments?.getBundle("result_vocab_notebook_add_store_collection")
                fragment.setFragmentResult(
                    "vocab_notebook_add_word_store_sheet",
                    bundleOf(
                        "result_vocab_notebook_add_store_kind" to "back",
                        "result_vocab_notebook_add_store_collection" to collection
                    )
                )
                // Dismissal comes after setFragmentResult, so the result is posted first. State
                // loss is allowed, so the sheet still closes after state has been saved.
                fragment.dismissAllowingStateLoss()
            }
            is OpenWord -> {
                // The word is reported to the caller with kind "open_word". This branch does not
                // dismiss the sheet.
                fragment.setFragmentResult(
                    "vocab_notebook_add_word_store_sheet",
                    bundleOf(
                        "result_vocab_notebook_add_store_kind" to "open_word",
                        "result_vocab_notebook_add_store_word" to value.word
                    )
                )
            }
            is OpenLoginFromAddWord -> {
                val vm = fragment.viewModel
                // If login is dismissed, the view model is told through onLoginDismissed. The
                // follow-up step is a FragmentAction bound to this fragment.
                LoginGate.requireLoginSimple(
                    fragment,
                    "vocab_notebook_hub_add_word",
                    vm::onLoginDismissed,
                    FragmentAction(fragment, 10)
                )
            }
        }
    }
}
