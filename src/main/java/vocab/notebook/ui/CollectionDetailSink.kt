/*
 * Renders the collection-detail screen from view-model output and carries out its one-shot events,
 * as a FlowCollector whose branch decides which role an instance plays. For state emissions it
 * switches between the loading, error, empty and content layouts, and resizes and pads the word
 * list. It also feeds the header and word items into the fragment's two adapters and sets up the
 * bottom bar, undo snackbar and remove-word confirmation dialog. For event emissions it navigates
 * through the host activity's navigator, starts the add-words and practice flows, and shows the
 * name sheet, login prompt, messages or the overflow popup. The fragment holds the state this sink
 * reads and writes between emissions: its binding, adapters, the open remove dialog with its word
 * id, and the open menu popup.
 */
package vocab.notebook.ui

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.BelmeRiaHostActivity
import kotlinx.coroutines.flow.FlowCollector
import vocab.notebook.dialog.ConfirmationDialog
import vocab.notebook.dialog.VocabCollection
import app.adapter.buildWordItems
import app.dialog.shadowInsets
import app.dialog.wrapInShadow
import app.fetch.WordDetail
import app.fetch.CollectionList
import app.menu.AnchoredMenuPopup
import app.sheet.createNameBottomSheet
import app.ui.binding.ButtonBinding
import login.requireLogin
import belmeria.BelmeRiaCollectionDetailUiState
import belmeria.LoadState
import belmeria.BelmeRiaCollectionDetailEvent
import belmeria.OpenWordDetail
import belmeria.OpenAddWords
import belmeria.OpenPractice
import belmeria.OpenNameSheet
import belmeria.OpenLoginCollectionEvent
import belmeria.ShowToastNotice
import belmeria.ShowSessionEvent
import belmeria.DeleteCollection
import belmeria.DueAction
import belmeria.OpenAddMenu

/**
 * Collects one of two flows, chosen by branch: 0 receives BelmeRiaCollectionDetailUiState,
 * any other value receives BelmeRiaCollectionDetailEvent. A value of the other type fails the
 * cast with ClassCastException.
 */
internal class CollectionDetailSink(
    private val fragment: BelmeRiaCollectionDetailFragment,
    private val branch: Int,
) : FlowCollector<Any?> {
    /**
     * Runs once per emitted value. The state branch does nothing while the fragment's binding is
     * null, so state that arrives with no view is dropped rather than queued.
     */
    override suspend fun emit(value: Any?) {
        when (branch) {
            0 -> {
                val state = value as BelmeRiaCollectionDetailUiState
                val binding = fragment.binding
                if (binding != null) {
                    val manageButton: View = binding.manageButton
                    val practiceButton = binding.practiceButton
                    val addWordsButton: View = binding.addWordsButton
                    val recyclerView: View = binding.recyclerView
                    fragment.requireContext()
                    val loadState = state.loadState
                    val wordCount = state.wordCount
                    val isBusy = state.isBusy
                    // Content and empty both keep the content container visible, while loading and
                    // full error each show only their own layout.
                    val hasContent = loadState == LoadState.CONTENT
                    val isEmpty = loadState == LoadState.EMPTY
                    binding.contentContainer.visibility =
                        if (hasContent || isEmpty) View.VISIBLE else View.GONE
                    binding.loadingLayout.visibility =
                        if (loadState == LoadState.LOADING) View.VISIBLE else View.GONE
                    binding.errorLayout.visibility =
                        if (loadState == LoadState.FULL_ERROR) View.VISIBLE else View.GONE
                    // The busy overlay covers the list only when content is loaded; in the
                    // loading, empty or error states it stays hidden even if isBusy is true.
                    binding.busyOverlay.visibility = if (isBusy && hasContent) View.VISIBLE else View.GONE
                    binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE

                    // The list only takes the remaining height when there are words to show.
                    val recyclerParams = recyclerView.layoutParams as? LinearLayout.LayoutParams
                    // Empty gives WRAP_CONTENT with weight 0, and every other load state gives
                    // height 0 with weight 1. Assigning layoutParams back requests a new layout,
                    // so that step is skipped when both values already match.
                    if (recyclerParams != null) {
                        val height = if (isEmpty) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                        val weight = if (isEmpty) 0.0f else 1.0f
                        if (recyclerParams.height != height || recyclerParams.weight != weight) {
                            recyclerParams.height = height
                            recyclerParams.weight = weight
                            recyclerView.layoutParams = recyclerParams
                        }
                    }
                    // The bottom padding comes from a dimension resource and drops to 0 for the
                    // empty state. setPadding is only called when the value differs, and it keeps
                    // the other three sides as they are.
                    val bottomPadding =
                        if (isEmpty) 0 else fragment.resources.getDimensionPixelSize(2131169153)
                    if (recyclerView.paddingBottom != bottomPadding) {
                        recyclerView.setPadding(
                            recyclerView.paddingLeft,
                            recyclerView.paddingTop,
                            recyclerView.paddingRight,
                            bottomPadding,
                        )
                    }

                    // The header is row 0 of the header adapter, so the notification follows the
                    // old/new pair. Null to a value inserts, a value to null removes, and two
                    // unequal values change the row. Equal headers, including both null, send
                    // nothing.
                    fragment.headerAdapter?.let { adapter ->
                        val newHeader = state.header
                        val oldHeader = adapter.header
                        adapter.header = newHeader
                        if (oldHeader == null && newHeader != null) {
                            adapter.notifyItemInserted(0)
                        } else if (oldHeader != null && newHeader == null) {
                            adapter.notifyItemRemoved(0)
                        } else if (oldHeader != newHeader) {
                            adapter.notifyItemChanged(0)
                        }
                    }

                    // Word items are only built when content is loaded; every other state submits
                    // an empty list, which clears the rows. onWordsCommitted is passed as
                    // submitList's completion callback.
                    fragment.wordsAdapter?.let { adapter ->
                        val items = if (hasContent) buildWordItems(state.words, state.footer) else emptyList()
                        adapter.submitList(items) { fragment.onWordsCommitted() }
                    }

                    binding.bottomBar.visibility = if (hasContent) View.VISIBLE else View.GONE
                    binding.bottomShadow.visibility = if (hasContent) View.VISIBLE else View.GONE
                    // At 200 words or more the add-words button is hidden and the practice
                    // button's start margin becomes 0. Below that, for example at 199, both
                    // buttons show and the margin comes from a dimension resource.
                    addWordsButton.visibility = if (wordCount < 200) View.VISIBLE else View.GONE
                    val practiceMarginStart = if (wordCount < 200) {
                        fragment.resources.getDimensionPixelSize(2131169161)
                    } else {
                        0
                    }
                    val practiceParams = practiceButton.layoutParams as? ViewGroup.MarginLayoutParams
                    // The params are written back only when they support margins and the start
                    // margin actually differs.
                    if (practiceParams != null && practiceParams.marginStart != practiceMarginStart) {
                        practiceParams.marginStart = practiceMarginStart
                        practiceButton.layoutParams = practiceParams
                    }

                    // Any due word (dueCount above 0) selects the review mode, and zero or less
                    // selects practice-more. The label resource is then picked by the mode's
                    // ordinal, and any other ordinal throws.
                    val practiceMode = if (state.dueCount > 0) DueAction.REVIEW_DUE else DueAction.PRACTICE_MORE
                    val practiceLabel = when (practiceMode.ordinal) {
                        0 -> 2131954826
                        1 -> 2131954823
                        else -> throw NoWhenBranchMatchedException()
                    }
                    practiceButton.setText(practiceLabel)

                    // While busy, add-words and manage are disabled and drawn at half opacity; the
                    // practice button is not changed here.
                    val enabled = !isBusy
                    addWordsButton.isEnabled = enabled
                    addWordsButton.alpha = if (!isBusy) 1.0f else 0.5f
                    manageButton.isEnabled = enabled
                    manageButton.alpha = if (!isBusy) 1.0f else 0.5f

                    // When both undos are pending, the pendingUndo message and its onUndo action
                    // win, so pendingWordUndo is shown only on its own. The snackbar hides only
                    // when both are null, and each emission calls show again with a freshly
                    // formatted message.
                    fragment.binding?.let { currentBinding ->
                        val undoSnackbar = currentBinding.undoSnackbar
                        val pendingUndo = state.pendingUndo
                        val pendingWordUndo = state.pendingWordUndo
                        undoSnackbar.visibility =
                            if (pendingUndo == null && pendingWordUndo == null) View.GONE else View.VISIBLE
                        if (pendingUndo != null) {
                            val message = fragment.getString(2131955210, pendingUndo.word.text)
                            undoSnackbar.show(message) { fragment.vm.onUndo() }
                        } else if (pendingWordUndo != null) {
                            val message = fragment.getString(2131955214, pendingWordUndo.word.text)
                            undoSnackbar.show(message) { fragment.vm.onUndoWord() }
                        }
                    }

                    // With no confirmation in state, any open remove dialog is closed and the
                    // fragment's references to it are cleared. Its dismissListener is cleared
                    // first, so closing it from here does not fire that listener.
                    val confirmation = state.removeWordConfirmation
                    if (confirmation == null) {
                        val dialog = fragment.removeWordDialog
                        dialog?.dismissListener = null
                        dialog?.dismiss()
                        fragment.removeWordDialog = null
                        fragment.removeWordDialogWordId = null
                    } else {
                        val wordId = confirmation.wordId
                        // A new dialog is only opened when the confirmed word changes.
                        if (fragment.removeWordDialog == null || fragment.removeWordDialogWordId != wordId) {
                            // A dialog still open for a different word is closed through
                            // dismissImmediately, with its listener cleared first, before the
                            // replacement is built.
                            val previous = fragment.removeWordDialog
                            previous?.dismissListener = null
                            previous?.dismissImmediately()
                            val context = fragment.requireContext()
                            val word = confirmation.word
                            val collectionName = state.collectionName
                            val onConfirmed = fragment.vm::onRemoveConfirmed
                            val onDismissed = fragment.vm::onRemoveDialogDismissed
                            // The title is formatted with the word and the message with the
                            // collection name; confirm and dismiss are passed straight through to
                            // the view model.
                            val title = context.getString(2131955185, word)
                            val message = context.getString(2131955184, collectionName)
                            val confirmLabel = context.getString(2131955183)
                            val dialog = ConfirmationDialog(
                                context,
                                title,
                                message,
                                confirmLabel,
                                "BelmeRiaRemoveWordDialog",
                                onConfirmed,
                                onDismissed,
                            )
                            dialog.show()
                            // Keeping the dialog and its word id on the fragment lets later
                            // emissions tell whether the same confirmation is already on screen.
                            fragment.removeWordDialog = dialog
                            fragment.removeWordDialogWordId = wordId
                        }
                        // Runs on every emission that carries a confirmation, including ones that
                        // reuse the open dialog, so the dialog's loading state follows
                        // isRemovingWord.
                        fragment.removeWordDialog?.setLoading(state.isRemovingWord)
                    }
                }
            }
            else -> {
                // Null when the fragment is not hosted by BelmeRiaHostActivity. Navigation
                // events then do nothing.
                val navigator = fragment.activity as? BelmeRiaHostActivity
                // Events that act through the fragment alone (add words, practice, name sheet,
                // login, message and menu) run whatever the host activity is.
                when (val action = value as BelmeRiaCollectionDetailEvent) {
                    is OpenWordDetail -> navigator?.navigator?.navigateTo(WordDetail(action.wordId, false))
                    is OpenAddWords -> fragment.addWordFlow.start(
                        VocabCollection(action.collectionId, action.collectionName),
                    )
                    is OpenPractice -> fragment.modePicker.launcher.launch(action.arg, null)
                    is OpenNameSheet -> {
                        // The sheet is shown only while the child fragment manager has not saved
                        // its state, since showing it after that throws. It is also shown only
                        // when no fragment with this tag is attached, so repeated events do not
                        // stack sheets; the sheet is created either way.
                        val childFragmentManager = fragment.childFragmentManager
                        val sheet = createNameBottomSheet(action.arg)
                        if (!childFragmentManager.isStateSaved &&
                            childFragmentManager.findFragmentByTag("BelmeRiaNameBottomSheet") == null
                        ) {
                            sheet.show(childFragmentManager, "BelmeRiaNameBottomSheet")
                        }
                    }
                    is OpenLoginCollectionEvent -> requireLogin(
                        fragment,
                        "vocab_notebook_collection",
                        fragment.vm::onLoginDismissed,
                    ) { fragment.vm.onLoginSucceeded() }
                    is ShowToastNotice -> fragment.showMessage(action.message)
                    // An earlier menu popup's window is dismissed and cleared first, so only the
                    // popup created here stays tied to the fragment.
                    OpenAddMenu -> {
                        val binding = fragment.binding
                        if (binding != null) {
                            val anchor: View = binding.menuButton
                            fragment.addMenuPopup?.let { previous ->
                                previous.popupWindow?.dismiss()
                                previous.popupWindow = null
                            }
                            val onRename = { fragment.vm.onRenameCollectionClicked() }
                            val onDelete = { fragment.vm.onDeleteCollectionClicked() }
                            val popup = AnchoredMenuPopup(anchor, anchor, onRename, onDelete)
                            val current = popup.popupWindow
                            // The window is built only when this popup has no window showing and
                            // the anchor is attached. Otherwise nothing appears, though the popup
                            // is still stored on the fragment.
                            if ((current == null || !current.isShowing) && anchor.isAttachedToWindow) {
                                val context = anchor.context
                                val inflater = LayoutInflater.from(context)
                                val view = inflater.inflate(2131559385, null, false)
                                    ?: throw NullPointerException("rootView")
                                val menuContainer = view as LinearButton
                                val menuBinding = ButtonBinding(menuContainer, menuContainer, 2)
                                popup.addItem(inflater, menuBinding, 2131955088, 2131231969, false, onRename)
                                popup.addItem(inflater, menuBinding, 2131955086, 2131231964, true, onDelete)
                                // Measuring with UNSPECIFIED on both axes gives the menu its
                                // natural width, which sets both the shadow wrapper's width and
                                // the window's width.
                                menuContainer.measure(
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                )
                                val measuredWidth = menuContainer.measuredWidth
                                val insets = shadowInsets(context)
                                val startInset = insets.start
                                val content = wrapInShadow(
                                    menuContainer,
                                    insets,
                                    context.resources.getDimension(2131168897),
                                    measuredWidth,
                                ) { popup.popupWindow?.dismiss() }
                                // The window is wider than the menu by the start and end shadow
                                // insets; for example, a 300 px menu with 12 px insets on each
                                // side gives a 324 px window.
                                val popupWidth = measuredWidth + startInset + insets.end
                                // The window is focusable, has a transparent background and takes
                                // outside touches, so a touch outside it dismisses it. Clipping is
                                // off so the window may extend past the screen edge.
                                val window = PopupWindow(content, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                                window.setBackgroundDrawable(ColorDrawable(0))
                                window.isOutsideTouchable = true
                                window.isClippingEnabled = false
                                val verticalOffset = context.resources.getDimensionPixelSize(2131168399)
                                // This lines the menu's right edge up with the anchor's right
                                // edge, shifted left by the start inset so the shadow sits
                                // outside; yOffset subtracts the top inset the same way. For
                                // example, anchor 48, menu 300 and start inset 12 give an xOffset
                                // of -264.
                                val xOffset = anchor.width - measuredWidth - startInset
                                val yOffset = verticalOffset - insets.top
                                // Under RTL the anchor edge is its left x in window coordinates;
                                // otherwise it is that x plus the anchor's width.
                                val rtl = anchor.layoutDirection == View.LAYOUT_DIRECTION_RTL
                                val location = IntArray(2)
                                anchor.getLocationInWindow(location)
                                val anchorEdge = if (rtl) location[0] else location[0] + anchor.width
                                val currentLocation = IntArray(2)
                                anchor.getLocationInWindow(currentLocation)
                                val currentEdge =
                                    if (rtl) currentLocation[0] else currentLocation[0] + anchor.width
                                window.showAsDropDown(anchor, currentEdge - anchorEdge + xOffset, yOffset)
                                popup.popupWindow = window
                            }
                            // The popup is stored even when no window was shown, so the next menu
                            // event dismisses through it.
                            fragment.addMenuPopup = popup
                        }
                    }
                    is DeleteCollection -> {
                        // Without the host activity this return leaves emit entirely, so no result
                        // is posted and no navigation happens.
                        val host = navigator ?: return
                        // The parent fragment manager receives the deleted collection's id under
                        // the request key. The screen then pops the back stack if it has any
                        // entry, and otherwise shows the collection list directly.
                        fragment.parentFragmentManager.setFragmentResult(
                            "vocab_notebook_collection_delete_request",
                            bundleOf("result_vocab_notebook_collection_id" to action.collectionId),
                        )
                        if (fragment.parentFragmentManager.backStackEntryCount > 0) {
                            host.navigator.navigateBack()
                        } else {
                            host.navigator.showDestination(CollectionList, false)
                        }
                    }
                    // The session event only navigates back, and does nothing when the host is not
                    // BelmeRiaHostActivity.
                    ShowSessionEvent -> navigator?.navigator?.navigateBack()
                }
            }
        }
    }
}
