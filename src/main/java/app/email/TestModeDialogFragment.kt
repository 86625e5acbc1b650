/*
 * Shows a bottom sheet of four debug switches whose states live in the TestModeViewModel scoped to
 * the host activity. When the view is created, each switch is first set from its view-model value,
 * with null counting as off. Only then is its change listener attached, with indices 0 to 3 in
 * switch order. The close button gets its own listener, and the binding is set only between
 * onCreateView and onDestroyView.
 */
package app.email

import app.ui.binding.BottomSheetTestModeDebugBubbleBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.dialog.BottomSheetDialog
import app.dialogs2.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callback2.OnCloseClickListener
import app.testmode3.TestModeViewModel
import com.belmevex.heyjapan.R

class TestModeDialogFragment : BottomSheetDialogFragment() {

    var binding: BottomSheetTestModeDebugBubbleBinding? = null
    /**
     * activityViewModels() returns the activity's shared instance, so switch states persist when
     * this sheet is dismissed and reopened within the same activity.
     */
    val viewModel: TestModeViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(
            BottomSheetShowListener(21)
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = BottomSheetTestModeDebugBubbleBinding.inflate(
            inflater, container, false
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps destroyed views from being held by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = binding!!

        binding.closeButton.applyStyle(
            OnCloseClickListener(this, 12)
        )

        // The value is read once, so later changes are not reflected here, and == true turns null
        // into unchecked.
        binding.firstItem.setSwitchChecked(
            viewModel.debugEventActive.value == true
        )

        binding.secondItem.setSwitchChecked(
            viewModel.debugApiActive.value == true
        )

        binding.thirdItem.setSwitchChecked(
            viewModel.debugLogActive.value == true
        )

        binding.fourthItem.setSwitchChecked(
            viewModel.debugQuestionActive.value == true
        )

        // Listeners are attached after the initial states are set, so those initial values never
        // reach the listeners.
        binding.firstItem.setOnSwitchCheckedChangeListener(TestModeSwitchListener(this, 0))

        binding.secondItem.setOnSwitchCheckedChangeListener(TestModeSwitchListener(this, 1))

        binding.thirdItem.setOnSwitchCheckedChangeListener(TestModeSwitchListener(this, 2))

        binding.fourthItem.setOnSwitchCheckedChangeListener(TestModeSwitchListener(this, 3))
    }
}
