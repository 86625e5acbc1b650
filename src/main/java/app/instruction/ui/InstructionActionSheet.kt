/*
 * A bottom sheet with two buttons that opens fully expanded. The first button only closes it. The
 * second runs the caller-supplied onAction callback and then closes it.
 */
package app.instruction.ui

import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.TwoTextButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InstructionActionSheet : BottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated depend
     * on it being called inside that window.
     */
    private var binding: TwoTextButtonBinding? = null
    /**
     * Set by the caller before the sheet is shown; when it is null, the second button just
     * dismisses.
     */
    var onAction: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.TransparentBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TwoTextButtonBinding.inflate(inflater, container)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no view references after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.apply {
            behavior?.apply {
                // Starting expanded and skipping the collapsed state means a downward drag hides
                // the sheet instead of stopping halfway.
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
            }
        }

        binding!!.firstButton.setOnClick {
            dismiss()
        }

        binding!!.secondButton.setOnClick {
            // The callback is invoked before dismiss is called, so it runs while the sheet is
            // still attached.
            onAction?.invoke()
            dismiss()
        }
    }
}
