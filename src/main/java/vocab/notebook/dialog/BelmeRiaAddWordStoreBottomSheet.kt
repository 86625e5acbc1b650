/*
 * A bottom sheet for adding a word to a store: it builds the header, a search field whose text
 * goes to AddStoreViewModel on every edit, option rows, and action buttons that hand their clicks
 * to the view model. While the view is at least STARTED it collects the view model's state. It
 * closes the sheet when dismissRequested is set, and showStoreDialog keeps a report dialog in step
 * with state.dialog. The fragment holds storeDialog, menuPopup and dismissJob. onDestroyView
 * releases them, clearing each listener before dismissing. onStart installs the snackbar dismiss
 * hook once per view.
 */
package vocab.notebook.dialog

import app.dialog.BaseBottomSheetFragment
import belmeria.AddStoreViewModel
import belmeria.ErrorState
import belmeria.LoadState4
import belmeria.ReportWordState
import app.ads3.FunctionReferenceAdapter
import app.ui.binding.BelmeRiaAddWordStoreBinding
import vocab.notebook.BelmeRiaStyles
import com.belmevex.heyjapan.utils.instance.DelegateHolder as InstanceHolder
import snackbar.makeSnackbarDismissible
import themes.getThemeColor
import app.dialog.TouchDelegateLayoutListener as TouchTargetExpander
import clicks.setOnSingleClickListener

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetDialog

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class BelmeRiaAddWordStoreBottomSheet :
    Hilt_BelmeRiaAddWordStoreBottomSheet<BelmeRiaAddWordStoreBinding>() {

    override val screenName: String = "BelmeRiaAddWordStoreBottomSheet"
    override fun shouldResizeForKeyboard(): Boolean = true

    internal val viewModel: AddStoreViewModel by viewModels()

    val instanceHolder = InstanceHolder { this }

    var menuPopup: StoreMenuPopup? = null
    /**
     * Holds the cleanup returned by makeSnackbarDismissible; non-null means the hook is installed,
     * so onStart installs it once, and onDestroyView invokes and clears it so a recreated view
     * installs a fresh one.
     */
    var dismissJob: (() -> Unit)? = null
    /** The report dialog that the state's dialog shows, null when none is open. */
    var storeDialog: BelmeRiaStorePopupDialog? = null
    /**
     * One shared instance so onDestroyView can remove this exact Runnable from the snackbar view's
     * callbacks.
     */
    val dismissRunnable = Runnable { dismiss() }

    override fun onStart() {
        super.onStart()
        if (dismissJob == null) {
            // If the dialog is not a BottomSheetDialog, onStart returns early and dismissJob stays
            // null, so the next onStart tries again.
            dismissJob = (dialog as? BottomSheetDialog ?: return).makeSnackbarDismissible(
                binding.viewAddStoreUndoSnackbar,
                binding.root,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            BelmeRiaStyles.setupWithTheme(root)
            includeAddStoreHeader.textToolbarTitle.setText(R.string.vnb_add_store_title)
            includeAddStoreHeader.imageToolbarMenu.apply {
                setImageResource(R.drawable.ic_menu_more)
                contentDescription = getString(R.string.vnb_display_icon_description)
                importantForAccessibility =
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
                setOnClickListener { viewModel.onMenuClicked() }
            }
            includeAddStoreHeader.imageToolbarInfo.apply {
                importantForAccessibility =
                    android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES
                visibility = View.VISIBLE
                setOnClickListener { viewModel.onInfoClicked() }
            }
            // Widens the touch area of both header icons once the action row is laid out
            includeAddStoreHeader.layoutToolbarActions.addOnLayoutChangeListener(
                TouchTargetExpander(
                    listOf(includeAddStoreHeader.imageToolbarMenu, includeAddStoreHeader.imageToolbarInfo),
                    resources.getDimensionPixelSize(R.dimen.touch_target_size),
                    includeAddStoreHeader.layoutToolbarActions,
                )
            )
            textAddStoreGreeting.apply {
                setText(
                    BelmeRiaStyles.prepareLearnerDisplayName(
                        requireContext()
                    )
                )
            }

            // The focus listener fires only on changes, so the unfocused border is drawn once here
            // before any focus event.
            updateInputBorder(false)
            editAddStoreSearch.apply {
                onFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus ->
                    updateInputBorder(hasFocus)
                }
                // The saved draft is restored before the text watcher is added, so this setText
                // does not echo back into updateSearchDraft.
                setText(viewModel.uiState.state.value.searchDraft)
                // A null editable is sent as an empty string, so the view model always receives a
                // non-null draft.
                addTextChangedListener(afterTextChanged = { editable ->
                    viewModel.updateSearchDraft(editable?.toString().orEmpty())
                })
            }
            containerAddStoreForm.background = BelmeRiaStyles.roundedActionButtonBackground(
                view = containerAddStoreForm,
                cornerRadius = resources.getDimension(R.dimen.radius_button),
                strokeWidth = resources.getDimensionPixelSize(R.dimen.size_border),
            )

            rowAddStoreNew.textItemTitle.setText(R.string.vnb_option_new_word)
            rowAddStoreHistory.textItemTitle.setText(R.string.vnb_option_from_history)
            rowAddStoreExisting.textItemTitle.setText(R.string.vnb_option_from_existing)
            // Only the new-word and history rows get the action styling; of the three rows, only
            // the new-word row gets a click listener below.
            listOf(rowAddStoreNew, rowAddStoreHistory)
                .forEach {
                    it.textItemAction.setTextAppearance(R.style.Premium_Text_Monotal)
                    it.textItemAction.setTextColor(getThemeColor(R.attr.colorTertiaryContainer, requireContext()))
                }
            rowAddStoreNew.buttonItem.setOnSingleClickListener { viewModel.onNewWordClicked() }
            buttonAddStorePaste.setOnSingleClickListener { viewModel.onPasteClicked() }
            buttonAddStoreClear.setOnSingleClickListener { viewModel.onClearClicked() }
            buttonAddStoreCancel.setOnSingleClickListener { dismiss() }
            buttonAddStoreSave.setOnSingleClickListener { viewModel.onSaveClicked() }

            // Only on first creation: focus the search field and ask for the keyboard, posted so
            // it runs after the view is attached.
            if (savedInstanceState == null) editAddStoreSearch.post {
                editAddStoreSearch.requestFocus()
                requireContext().getSystemService(InputMethodManager::class.java)
                    ?.showSoftInput(editAddStoreSearch, InputMethodManager.SHOW_IMPLICIT)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and restarts with the latest
                // state when it returns.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.state.collect { state ->
                        if (state.dismissRequested) dismiss()
                        showStoreDialog(state.dialog)
                    }
                }
            }
        }
    }

    /**
     * Opens, updates in place or closes the report dialog to match the state's dialog. A dialog of
     * another kind or subject is replaced; the one closed here does not report its dismissal back.
     */
    fun showStoreDialog(dialog: LoadState4?) {
        val existing = storeDialog
        // Reuse requires a showing dialog of the same class, plus the same vocabularyId for a word
        // report or equal detail for an error; other kinds match on class alone. Example: a report
        // open for id 7 and a new state for id 7 is re-rendered; id 8 closes it and opens a new
        // one.
        val same = existing != null && dialog != null && existing.isShowing &&
            existing.kind::class == dialog::class && when (val k = existing.kind) {
                is ReportWordState -> k.word.vocabularyId == (dialog as ReportWordState).word.vocabularyId
                is ErrorState -> k.detail == (dialog as ErrorState).detail
                else -> true
            }
        if (same) {
            // The same check implies both are non-null, so the assertions cannot fail here.
            existing!!.renderState(dialog!!)
            return
        }
        existing?.dismissListener = null
        existing?.dismiss()
        // The reference is cleared before the null check, so a null dialog state leaves nothing
        // held.
        storeDialog = null
        if (dialog == null) return
        val vm = viewModel
        // A word's report goes to onReportWordSend; a missing word's through the view model's
        // function reference (FunctionReferenceAdapter kind 4).
        @Suppress("UNCHECKED_CAST")
        val onSend: (String, String?) -> Unit = if (dialog is ReportWordState) { text, _ -> vm.onReportWordSend(text) }
            else FunctionReferenceAdapter(2, vm, AddStoreViewModel::class.java, "onReportMissingSend",
                "onReportMissingSend(Ljava/lang/String;Ljava/lang/String;)V", 0, 4) as (String, String?) -> Unit
        // The sheet opens no create-collection dialog, so its name callback does nothing.
        val shown = BelmeRiaStorePopupDialog(requireContext(), dialog, {}, onSend, { vm.onDialogDismiss() }, vm::onDialogDismiss)
        // The reference is stored after show, so the next state compares against this dialog.
        shown.show()
        storeDialog = shown
    }

    override fun onDestroyView() {
        // Cleanup reads binding, so it runs before the super call; each dialog and popup loses its
        // listener before it is dismissed.
        storeDialog?.dismissListener = null
        storeDialog?.dismiss()
        storeDialog = null
        // Invoked and cleared together so onStart on a new view installs the hook again.
        dismissJob?.invoke()
        dismissJob = null
        binding.viewAddStoreUndoSnackbar.removeCallbacks(dismissRunnable)
        val popup = menuPopup
        popup?.onDismissListener = null
        popup?.dismiss()
        menuPopup = null
        super.onDestroyView()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): BelmeRiaAddWordStoreBinding =
        BelmeRiaAddWordStoreBinding.inflate(inflater, container, false)

    fun updateInputBorder(focused: Boolean) {
        // The binding is only read while a view exists; the focus listener can call this too.
        if (view != null) {
            // Width and color switch together: focused uses size_border_focused with
            // colorBorderFocused, otherwise size_border with colorBorder.
            val strokeWidthRes = if (focused) R.dimen.size_border_focused else R.dimen.size_border
            val input = binding.layoutAddStoreInput
            val cornerRadius = resources.getDimension(R.dimen.radius_button)
            val strokeColorAttr = if (focused) R.attr.colorBorderFocused else R.attr.colorBorder
            val strokeWidth = resources.getDimensionPixelSize(strokeWidthRes)
            val context = input.context
            // A new drawable is built on each call rather than changing the current background.
            val drawable = GradientDrawable()
            drawable.cornerRadius = cornerRadius
            drawable.setColor(getThemeColor(R.attr.colorSurfaceInput, context))
            // A stroke width of zero draws only the fill colour, with no border.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, getThemeColor(strokeColorAttr, context))
            }
            input.background = drawable
        }
    }
}
