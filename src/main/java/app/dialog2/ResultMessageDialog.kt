/*
 * A bottom sheet that shows a title and a body, each a string resource id from the arguments, with
 * a close button that dismisses it. onCreateView binds three required views into ButtonRowBinding
 * or throws naming the first one missing, onViewCreated fills them and sets up the button, and
 * onDestroyView drops the binding. Without a nonzero title id the sheet dismisses itself right
 * away.
 */
package app.dialog2

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.ButtonRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

class ResultMessageDialog : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.BottomSheetDialog
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: ButtonRowBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            // Forces full expansion once the dialog is shown; onViewCreated also sets it, before
            // showing.
            setOnShowListener {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_result_message, container, false)
        // Names the view currently looked up, so the exception reports, for example, text_title
        // when the first two views are found.
        var missingId = R.id.close_button
        val closeButton = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.close_button) as ImageButton?
        if (closeButton != null) {
            // The layout root must be a LinearButton, or this cast throws.
            val root = view as LinearButton
            missingId = R.id.inner_body_divider
            // The view with id inner_body_divider is bound as the body text.
            val subtitleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.inner_body_divider) as TextView?
            if (subtitleText != null) {
                missingId = R.id.text_title
                val titleText = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.text_title) as TextView?
                if (titleText != null) {
                    binding = ButtonRowBinding(root, closeButton, subtitleText, titleText, 0)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.let { bottomSheetDialog ->
            bottomSheetDialog.behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        // getInt gives 0 for a missing key, so a missing bundle (null) and a missing title (0)
        // both lead to dismissal.
        val titleResId = arguments?.getInt("arg_title_res_id")
        if (titleResId == null || titleResId == 0) {
            dismissAllowingStateLoss()
        } else {
            binding!!.titleText.setText(titleResId)
            // Falls back to R.string.body when arg_body_res_id is absent.
            val bodyResId = arguments?.getInt("arg_body_res_id", R.string.body) ?: R.string.body
            binding!!.subtitleText.setText(bodyResId)
        }

        // The block given to the close button's applyStyle dismisses this sheet; it is set up on
        // both branches above.
        binding!!.closeButton.applyStyle {
            this@ResultMessageDialog.dismissAllowingStateLoss()
        }
    }
}
