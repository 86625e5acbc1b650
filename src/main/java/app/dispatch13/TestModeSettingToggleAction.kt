package app.dispatch13

import app.settings.SettingsStore
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.TestModeActivity

/**
 * Case 27 of the R8-merged DispatchingAction, moved here because nothing in the tree creates it (its only
 * creator, TestModeMenuAction's auto-login sheet dismiss, is left out): TestModeActivity posting the
 * opposite of a stored test-mode setting on its view model's toggle event. The lines are as they stood there.
 */
class TestModeSettingToggleAction(
    private val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
                val activity = target as TestModeActivity
                val viewModel = activity.viewModel
                // Posts the opposite of the current setting, so each call flips it.
                viewModel.toggleEvent.post(!(viewModel.settingsHolder.settings as SettingsStore).isEnabled())
                return Unit
    }
}
