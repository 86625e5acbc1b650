package app.lesson2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.bottomsheet.BaseBottomSheetDialog
import app.dialog.BaseBottomSheetFragment
import app.ui.binding.TwoTextButtonBinding
import com.belmevex.heyjapan.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Two-button sheet: the first button only dismisses, the second dismisses and then runs
 * eventLogger.
 */
@AndroidEntryPoint
class LessonStartDialog : BaseBottomSheetFragment() {

    private var binding: TwoTextButtonBinding? = null

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * As a plain field this is not kept when the fragment is recreated, so it is then null and the
     * second button only dismisses.
     */
    var eventLogger: (() -> Unit)? = null


    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BaseBottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme).apply {
            setOnShowListener { shownDialog ->
                (shownDialog as? BaseBottomSheetDialog)?.sheetBehavior?.O(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val newBinding = TwoTextButtonBinding.inflate(inflater, container, false)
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
        (dialog as? BaseBottomSheetDialog)?.sheetBehavior?.O(BottomSheetBehavior.STATE_EXPANDED)

        // Missing arguments fall back to unit 0 and an empty key id, so the event is still sent
        // each time the view is created.
        analytics.tracker.trackRewardClaim(
            arguments?.getInt("arg_unit_number") ?: 0,
            arguments?.getString("arg_lesson_key_id") ?: ""
        )

        binding!!.firstButton.setOnClickListener {
            dismiss()
        }

        binding!!.secondButton.applyStyle{
            dismiss()
            // Runs after dismiss() has been requested.
            eventLogger?.invoke()
        }
    }
}
