/*
 * Shows a message with two buttons in a bottom sheet that opens fully expanded. The caller sets
 * text, viewModel and onDismissCallback before showing it. The first button only dismisses the
 * sheet. The second sets confirmed, dismisses, then invokes viewModel. onDismiss then calls
 * onDismissCallback for every dismissal except a confirmed one.
 */
package bottomsheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.belmevex.heyjapan.R
import app.ui.binding.ButtonGroupBinding
import vocab.notebook.dialog.ActionDispatcher

import com.google.android.material.bottomsheet.BottomSheetBehavior

class ConfirmBottomSheet : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {

    private var binding: ButtonGroupBinding? = null

    var text: String = ""
    var viewModel: ActionDispatcher? = null
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Decides whether onDismiss runs onDismissCallback, so it must be set before dismiss() is
     * called.
     */
    var confirmed = false

    override fun getTheme() = R.style.CustomBottomSheetDialogTheme
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller-set fields are plain properties that come back at their defaults after
        // recreation, so a restored sheet closes instead of showing empty text.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                val sheet = findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)
                BottomSheetBehavior.from(sheet!!).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonGroupBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment holds no views between onDestroyView and a later
        // onCreateView.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Covers the first button and any other cancel, such as the back button.
        if (!confirmed) onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        binding!!.apply {
            messageText.text = text
            firstButton.setOnClick {
                dismiss()
            }
            secondButton.setOnClick {
                // Set before dismiss() so that onDismiss sees the confirmation and skips the
                // cancel callback.
                confirmed = true
                dismiss()
                viewModel?.invoke()
            }
        }
    }
}
