/*
 * Bottom sheet that lets the user pick one of two IntervalOption durations, fifteen minutes or
 * until the lesson ends. The pick is kept in selectedDuration, saved across recreation by enum
 * name and restored in onViewCreated, then shown by updateDurationSelection. onStart styles the
 * window's dim and navigation bar from theme attributes. Confirming is left to
 * TouchpointDialogHandler. A real dismissal resets hasStarted on the activity-scoped
 * TouchpointViewModel.
 */
package app.practice

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import app.databinding.BottomSheetSpeakPauseBinding
import app.pronunciation2.IntervalOption
import app.lesson.detail.BottomSheetShowListener
import app.common.BaseDecoderUtils
import app.util5.AppUtils.resolveThemeAttrData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class StudyDurationDialog : BottomSheetDialogFragment() {
    /**
     * Saved under "selected" by its enum name; onViewCreated overwrites this initial value.
     */
    var selectedDuration: IntervalOption = SessionDefaults.DEFAULT_INTERVAL
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses throw outside that span.
     */
    var binding: BottomSheetSpeakPauseBinding? = null
    /**
     * Scoped to the host activity, so the hasStarted reset is seen by everything else there using
     * TouchpointViewModel.
     */
    private val viewModel: TouchpointViewModel by activityViewModels()
    override fun getTheme(): Int = R.style.BottomSheetDialog

    /**
     * If selectedDuration matches neither option, both show as unselected.
     */
    fun updateDurationSelection() {
        binding!!.optionFifteenMinutes.isSelected = selectedDuration == IntervalOption.FOR_15_MIN
        binding!!.optionUntilLessonEnd.isSelected = selectedDuration == IntervalOption.UNTIL_LESSON_END
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this@StudyDurationDialog, 1))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,  savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        return BottomSheetSpeakPauseBinding.inflate(inflater, container, false).also { binding = it }.root
    }
    override fun onDestroyView() {
        // Dropped so the fragment, which can outlive its view, holds no destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal while detached or after state was saved leaves hasStarted unchanged.
        if (isAdded && !isStateSaved) viewModel.hasStarted = false
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("selected", selectedDuration.name) // Save current selection
    }
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val dimValue = TypedValue()
            // Theme attribute holding the dim amount
            if (requireContext().theme.resolveAttribute(
                    2130969117, dimValue, true)
                && dimValue.type == TypedValue.TYPE_FLOAT){
                setDimAmount(dimValue.float)
            }
            // Below API 26 a light colour becomes null and the bar is left alone. Light navigation
            // bar icons need API 26, so the icons would stay light on a light bar.
            val color = resolveThemeAttrData(R.attr.bar_color, requireContext()).takeIf { !(Build.VERSION.SDK_INT < Build.VERSION_CODES.O && BaseDecoderUtils.isLightColor(it)) }
            if (color != null) {
                navigationBarColor = color

                // Change the icon color of the navigation bar
                val window1 = this
                window1.decorView.apply {
                    WindowInsetsControllerCompat(window1, this).apply {
                        // Dark icons on a light bar, light icons on a dark one.
                        isAppearanceLightNavigationBars = BaseDecoderUtils.isLightColor(color)
                    }
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks the selection up by enum name. With no saved state, getString gives null and
        // matches no entry, so a first open starts at SessionDefaults.DEFAULT_INTERVAL; an unknown
        // name falls back the same way.
        selectedDuration = IntervalOption.entries
            .find { it.name == savedInstanceState?.getString("selected") }
            ?: SessionDefaults.DEFAULT_INTERVAL

        binding!!.apply {
            optionFifteenMinutes.setOnClickListener(IntervalClickListener(this@StudyDurationDialog, 0))
            optionUntilLessonEnd.setOnClickListener(IntervalClickListener(this@StudyDurationDialog, 1))
            // Hands the chosen mode to the lesson ("platinum_touchpoint_speak_pause") before dismissing.
            confirmButton.applyStyle(TouchpointDialogHandler(this@StudyDurationDialog))
        }

        updateDurationSelection() // Initial UI update based on the restored selection
    }

    companion object {
        /** The pause sheet for the speaking question [questionId], opened from [origin]. */
        @JvmStatic
        fun newInstance(questionId: String?, origin: app.pronunciation2.CardStatus): StudyDurationDialog =
            StudyDurationDialog().apply {
                // Both values are stored as strings: origin by its enum name, and questionId may
                // be null.
                arguments = Bundle().apply {
                    putString("question_id", questionId)
                    putString("origin", origin.name)
                }
            }
    }
}
