package vocab.notebook.dialog

import com.belmevex.heyjapan.R
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.dialog.BaseBottomSheetFragment
import app.dialog.GlobalLayoutAction
import app.ime.ImeStateTracker
import app.util5.AppUtils
import app.events.persistence.ContentMappers.Companion.attachToast
import app.ui.binding.SurveyHeaderBinding
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView
import kotlinx.coroutines.launch
import vocab.notebook.prepareRoot
import vocab.notebook.setHighlighted
import belmeria.BelmeRiaSurveyPopupUiState
import belmeria.BelmeRiaSurveyViewModel

/**
 * Base bottom sheet of the vocab notebook survey dialogs: keyboard visibility tracking,
 * toast attachment to the host dialog and the one-time dismiss analytic.
 */
abstract class BaseBelmeRiaDialog<VB : ViewBinding> : BaseBottomSheetFragment<VB>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Detaches the toast view from the host dialog; set in onStart, released in onDestroyView.
    var imeHandle: (() -> Any?)? = null
    // Removes the root's global layout listener; set in onViewCreated, released in onDestroyView.
    var globalLayoutHandle: (() -> Unit)? = null

    abstract val surveyViewModel: BelmeRiaSurveyViewModel
    abstract val toastView: BelmeRiaToastView

    final override fun shouldResizeForKeyboard(): Boolean = true
    final override val isDraggable: Boolean get() = true

    /**
     * Both handles are released before the view goes and reset to null, so the next onStart
     * attaches the toast again to the new view.
     */
    final override fun onDestroyView() {
        globalLayoutHandle?.invoke()
        globalLayoutHandle = null
        imeHandle?.invoke()
        imeHandle = null
        super.onDestroyView()
    }

    /**
     * Logs the survey dismiss event once, unless the dismissal comes from a configuration change.
     */
    final override fun onDismiss(dialog: DialogInterface) {
        // Recreation for a configuration change does not count as the user dismissing the survey.
        if (activity?.isChangingConfigurations != true) {
            val viewModel = surveyViewModel
            // The flag lives on the view model, so the event is logged at most once for that view
            // model.
            if (!viewModel.dismissLogged) {
                viewModel.dismissLogged = true
                val moment = viewModel.surveyState.kind().value
                viewModel.analytics.logEvent("vnb_survey_dismiss", mapOf("moment" to moment))
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Attaches the toast view to the host dialog once the dialog exists.
     */
    final override fun onStart() {
        super.onStart()
        // onStart runs on every return to the foreground, and this check keeps a single toast
        // attachment. If the dialog is not that type, nothing is attached and the check repeats
        // next start.
        if (imeHandle == null) {
            (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.let { host ->
                imeHandle = attachToast(host, toastView, binding.root)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareRoot(binding.root)
        val root = binding.root
        // Reports keyboard visibility changes observed on layout passes of the root.
        val layoutListener = GlobalLayoutAction(root, ImeStateTracker(0), ::setKeyboardVisible, 0)
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // The handle captures this same listener instance, so removal matches what was added.
        globalLayoutHandle = { root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
        // Collection is tied to the view's lifecycle and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            surveyViewModel.uiState.collect { render(it) }
        }
    }

    /** Shows the header title and a visible close icon that dismisses the dialog. */
    fun bindCloseHeader(header: SurveyHeaderBinding) {
        (header.title as BelmeRiaLineBoxTextView).setText(R.string.belme_ria_line_box_text_view_0e6e)
        val icon = header.actionButton as ImageView
        icon.setImageResource(2131231955)
        icon.visibility = View.VISIBLE
        icon.contentDescription = getString(2131954856)
        icon.setOnClickListener { dismiss() }
    }

    /** Limits [text] to 200 characters and keeps [counter] showing the current length. */
    fun setupLengthLimitedInput(text: EditText, counter: TextView) {
        // This replaces any filters already set on the field.
        text.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        counter.text = getString(R.string.counter, 0, 200)
        // A null editable shows a count of 0.
        text.doAfterTextChanged { counter.text = getString(R.string.counter, it?.length ?: 0, 200) }
    }

    /** Hides the soft keyboard of this sheet's view; nothing happens once the view is gone. */
    fun hideKeyboard() {
        view?.let { app.common.BaseDecoderUtils.hideKeyboard(it) }
    }

    fun setLabelHighlighted(view: TextView, highlighted: Boolean) {
        setHighlighted(view, highlighted)
        val context = requireContext()
        view.setTextColor(AppUtils.resolveThemeAttrData(if (highlighted) R.attr.textPrimary else 2130969138, context))
    }

    abstract fun render(state: BelmeRiaSurveyPopupUiState)

    abstract fun setKeyboardVisible(visible: Boolean)
}
