/*
 * Lets the user choose which of kanji, kana and romaji to show, and a text size, in an expanded
 * bottom sheet. The switches start from the current state of the activity-scoped view model. Each
 * switch and button gets a listener built from this fragment and an index.
 */
package app.dialogs

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.model2.SettingDisplay
import app.wordlist.UnitResultViewModel
import app.platinum2.ClickDispatcher
import app.listener.ActionDispatcher
import app.dialogs2.BottomSheetShowListener

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TheorySettingDialogFragment : Hilt_TheorySettingDialogFragment() {
    private var _binding: TheorySettingBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window; use binding when that may happen.
     */
    private val b get() = _binding!!
    /** The views while they exist, else null. */
    val binding: TheorySettingBinding? get() = _binding
    /**
     * Shared with every fragment of the activity that requests it, including the flashcard sheet.
     */
    val viewModel: UnitResultViewModel by activityViewModels()

    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * Keeps at least one script visible: if none of the three is selected, kanji is switched on;
     * otherwise nothing changes.
     */
    fun selectDefaultDisplay() =
        with(b) {
            val anySelected =
                kanji.selected ||
                    kana.selected ||
                    romaji.selected
            if (!anySelected) kanji.setSelectedState(true)
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme).also {
            it.setOnShowListener(BottomSheetShowListener(22))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TheorySettingBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog as? BottomSheetDialog
        val bottomSheet = dialog?.behavior
        // Unlike the flashcard sheet, skipCollapsed is not set here.
        bottomSheet?.state = BottomSheetBehavior.STATE_EXPANDED
        val display: SettingDisplay = viewModel.uiStateFlow.value
        b.kanji.setSelectedState(display.kanji)
        b.kana.setSelectedState(display.kana)
        b.romaji.setSelectedState(display.romaji)
        // Maps the stored spacing value to the size control, e.g. 4 becomes 4 / 2 + 14 = 16.
        b.textSize.setValue(display.textSizeSpace / 2 + 14)
        // Indices run kana 0, kanji 1, romaji 2, which is not the order the switches were filled
        // above.
        b.kana.setOnValueChangedListener(
            DialogDismissInvoker(
                this,
                0,
            ),
        )
        b.kanji.setOnValueChangedListener(
            DialogDismissInvoker(
                this,
                1,
            ),
        )
        b.romaji.setOnValueChangedListener(
            DialogDismissInvoker(
                this,
                2,
            ),
        )
        // Exit and report use different dispatcher classes, with indices 15 and 17.
        b.btnExit.setOnClickListener(ClickDispatcher(this, 15))
        b.btnReport.setOnButtonClickListener(ActionDispatcher(this, 17))
    }
}
