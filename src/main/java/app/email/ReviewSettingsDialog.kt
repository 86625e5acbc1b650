/*
 * Shows a bottom sheet of pronunciation test settings backed by a TrialViewModel scoped to this
 * fragment. When the view is created, it labels the three grade rows and wires nine buttons to
 * click actions that differ only by index. It then starts one collector on the view lifecycle and
 * one job on the view model's scope. The choice-dialog helper and label functions turn option
 * lists into picker entries, and the companion's delay list and its formatter feed those labels.
 * The binding is set only between onCreateView and onDestroyView.
 */
package app.email

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.BottomSheetTestModeCoursePronunciationBinding as ActivityBinding
import app.dialogs2.BottomSheetShowListener
import app.dialog.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.AndroidEntryPoint
import pronunciation.PronunciationGrade
import app.testmode3.TrialViewModel
import app.viewmodels.TrialViewModelJob
import app.pronunciation3.CoursePronunciationFeatureOverride
import app.email.TestModeMenuAction as ReviewSettingsClickAction
import app.email.TestModeObserveJob as ReviewSettingsCollector
import com.belmevex.heyjapan.R
import kotlinx.coroutines.launch

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class ReviewSettingsDialog : Hilt_ReviewSettingsDialog() {

    var binding: ActivityBinding? = null
    /**
     * viewModels() scopes this view model to the fragment, unlike the activity-scoped view model
     * used by the test-mode dialog.
     */
    val viewModel: TrialViewModel by viewModels()

    override fun getTheme(): Int = R.style.ThemeOverlay_App_BottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(
            BottomSheetShowListener(20)
        )

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        val binding = ActivityBinding.inflate(
            inflater, container, false
        )
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding destroyed views while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! cannot fail here because onCreateView set the binding just before this callback.
        val binding = binding!!

        listOf(
            binding.badGradeLabel to PronunciationGrade.BAD,
            binding.fairGradeLabel to PronunciationGrade.FAIR,
            binding.goodGradeLabel to PronunciationGrade.GOOD
        ).forEach { (textView, grade) ->
            grade.displayNameRes?.let { res -> textView.setText(res) }
        }

        // Index 0 goes to the icon button and indices 1 to 8 to the option buttons; each action
        // receives this dialog and its index.
        binding.iconButton.applyStyle(ReviewSettingsClickAction(this, 0))
        binding.optionButton1.applyStyle(ReviewSettingsClickAction(this, 1))
        binding.optionButton2.applyStyle(ReviewSettingsClickAction(this, 2))
        binding.optionButton3.applyStyle(ReviewSettingsClickAction(this, 3))
        binding.optionButton4.applyStyle(ReviewSettingsClickAction(this, 4))
        binding.optionButton5.applyStyle(ReviewSettingsClickAction(this, 5))
        binding.optionButton6.applyStyle(ReviewSettingsClickAction(this, 6))
        binding.optionButton7.applyStyle(ReviewSettingsClickAction(this, 7))
        binding.optionButton8.applyStyle(ReviewSettingsClickAction(this, 8))

        // Launched on the view lifecycle scope, this collector is cancelled when the view is
        // destroyed.
        this@ReviewSettingsDialog.viewLifecycleOwner.lifecycleScope.launch(
            block = ReviewSettingsCollector(this, null, 2)
        )

        val viewModel = viewModel
        // This job runs in the view model's scope, so it outlives the view and ends only when the
        // view model is cleared.
        viewModel.viewModelScope.launch(
            block = TrialViewModelJob(viewModel, null, 0)
        )
    }

    fun <T> showChoiceDialog(
        title: String,
        items: List<T>,
        label: (T) -> String,
        onSelect: (T) -> Unit
    ) {
        // The tapped position indexes back into items, so labels and values stay aligned. The
        // dialog closes itself after a pick.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(title)
            .setItems(items.map(label).toTypedArray()) { _, which ->
                onSelect(items[which])
            }
            .show()
    }

    /** Picker label of an evaluate scenario; the empty one is the default. */
    fun evaluateLabel(scenario: String): String = scenario.ifEmpty { "mặc định (mid 62)" }

    /** Picker label of an analyze scenario; the empty one follows the evaluate scenario. */
    fun analyzeLabel(scenario: String): String = scenario.ifEmpty { "theo kịch bản chấm" }

    /** Picker label of a feature flag override. */
    fun featureLabel(feature: CoursePronunciationFeatureOverride): String = when (feature) {
        CoursePronunciationFeatureOverride.FOLLOW_CONFIG -> "theo config_iap"
        CoursePronunciationFeatureOverride.ENABLED -> "BẬT"
        CoursePronunciationFeatureOverride.DISABLED -> "TẮT"
    }

    /** Picker label of a delay; null is the default. */
    fun delayLabel(ms: Long?): String = formatDuration(ms)

    companion object {
        // The null entry is the default delay, which formatDuration labels with the default text.
        val durations = listOf(
            null,
            4_000L,
            6_000L,
        )

        val gradeIndices = listOf(
            0,
            1,
            2,
        )

        // For example, 4000 gives "4000 ms" and null gives the default label.
        fun formatDuration(ms: Long?): String = ms?.let { "$it ms" } ?: "mặc định 1–2 s"
    }
}
