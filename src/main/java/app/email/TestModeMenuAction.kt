/*
 * Turns a tapped row of the test-mode dialog into an effect on the dialog's view model, chosen by
 * the integer action given at construction. Picker rows pass showChoiceDialog a title, the
 * candidate items, a label function and a view-model setter, so the chosen item goes straight into
 * that setter. The network-loss row and the reset branch instead edit the view model's mutable
 * state directly, then launch saveConfig in the view model scope.
 */
package app.email

import androidx.lifecycle.viewModelScope
import app.callbacks3.ActionCallback
import app.pronunciation3.BackAction
import app.pronunciation3.CoursePronunciationFeatureOverride
import app.pronunciation3.PronunciationTestConfig
import app.testmode3.TrialViewModel
import app.text2.SwitchLambda
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Click handlers of the test-mode dialog rows, selected by [action]. Most rows open a
 * single-choice picker whose result is passed to the matching view model method.
 */
class TestModeMenuAction(
    val fragment: ReviewSettingsDialog,
    val action: Int,
) : ActionCallback {
    /**
     * Action codes 0 to 7 each map to one row. Any other value, negatives included, falls to the
     * reset branch, so an unassigned code restores the defaults instead of doing nothing.
     */
    override fun execute() {
        when (action) {
            0 -> {
                // Dismissing with state loss allowed lets the dialog close even after the host's
                // state has already been saved.
                fragment.dismissAllowingStateLoss()
            }

            1 -> {
                fragment.showChoiceDialog(
                    title = "Kịch bản chấm",
                    items = BackAction.evaluateScenarios,
                    label = fragment::evaluateLabel,
                    onSelect = fragment.viewModel::selectEvaluateScenario,
                )
            }

            2 -> {
                fragment.showChoiceDialog(
                    title = "Kịch bản phân tích",
                    items = BackAction.analyzeScenarios,
                    label = fragment::analyzeLabel,
                    onSelect = fragment.viewModel::selectAnalyzeScenario,
                )
            }

            // Every entry of the override enum is offered, so a new entry shows up in this picker
            // with no change here.
            3 -> {
                fragment.showChoiceDialog(
                    title = "Cờ tính năng",
                    items = CoursePronunciationFeatureOverride.entries,
                    label = fragment::featureLabel,
                    onSelect = fragment.viewModel::setFeatureOverride,
                )
            }

            // Rows 4 and 5 share delayLabel but take their choices from different lists:
            // TrialViewModel.TIMEOUTS here and ReviewSettingsDialog.durations below.
            4 -> {
                fragment.showChoiceDialog(
                    title = "ASR chậm (ngưỡng 15 s)",
                    items = TrialViewModel.TIMEOUTS,
                    label = fragment::delayLabel,
                    onSelect = fragment.viewModel::setAsrDelay,
                )
            }

            5 -> {
                fragment.showChoiceDialog(
                    title = "Phân tích chậm (ngưỡng 5 s)",
                    items = ReviewSettingsDialog.durations,
                    label = fragment::delayLabel,
                    onSelect = fragment.viewModel::setAnalyzeDelay,
                )
            }

            6 -> {
                // Flip the simulated network loss and persist the new config.
                val viewModel = fragment.viewModel
                // The new value is the negation of the current one, read before the update; for
                // example, networkLoss true becomes false.
                val networkLoss = !fragment.viewModel.state.value.config.networkLoss
                // update applies the copy to the state flow, and every other config field keeps
                // its value.
                viewModel.mutableState.update { it.copy(config = it.config.copy(networkLoss = networkLoss)) }
                // saveConfig is launched only after the update has been applied. It runs in the
                // view model scope rather than in a scope owned by this dialog.
                viewModel.viewModelScope.launch { viewModel.saveConfig() }
            }

            7 -> {
                fragment.showChoiceDialog(
                    title = "Lượt thử đã dùng",
                    items = ReviewSettingsDialog.gradeIndices,
                    label = { SwitchLambda(3).invoke(it) as String },
                    onSelect = fragment.viewModel::setTrialUsed,
                )
            }

            else -> {
                // Restore the default config and persist it.
                val viewModel = fragment.viewModel
                // The whole config is replaced by PronunciationTestConfig.DEFAULT. No other field
                // of the state is touched.
                viewModel.mutableState.update { it.copy(config = PronunciationTestConfig.DEFAULT) }
                viewModel.viewModelScope.launch { viewModel.saveConfig() }
            }
        }
    }
}
