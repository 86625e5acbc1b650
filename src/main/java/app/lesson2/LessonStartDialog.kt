/*
 * Shows a two-button bottom sheet that logs a reward-claim analytics event with the unit number
 * and lesson key from its arguments when its view is created. The first button only dismisses. The
 * second dismisses and then runs the optional eventLogger callback, which whoever shows the sheet
 * can set. The binding is valid only between onCreateView and onDestroyView.
 */
package app.lesson2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.TwoTextButtonBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LessonStartDialog : Hilt_LessonStartDialog() {

    private var binding: TwoTextButtonBinding? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * Optional hook for the second button. It runs after dismiss is requested, and when it is null
     * that button only closes the sheet.
     */
    var eventLogger: (() -> Unit)? = null


    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            // Expands the sheet each time it is shown instead of leaving it at its peek height.
            setOnShowListener { shownDialog ->
                (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val newBinding = TwoTextButtonBinding.inflate(inflater, container)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // Missing arguments fall back to unit 0 and a blank key, so the event is still sent rather
        // than skipped.
        analytics.tracker.trackRewardClaim(
            arguments?.getInt("arg_unit_number") ?: 0,
            arguments?.getString("arg_lesson_key_id") ?: ""
        )

        binding!!.firstButton.setOnClickListener {
            dismiss()
        }

        binding!!.secondButton.applyStyle{
            dismiss()
            eventLogger?.invoke()
        }
    }
}
