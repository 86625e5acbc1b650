package app.lesson4

import app.common.HostRef
import app.settings.SettingItem
import app.settings.datasource.SettingsLocalDataSource
import app.settings.repository.SettingsRepositoryImpl
import app.settings2.SettingsBottomSheet
import app.settings.viewmodel.ThemeSaveTask
import app.ui.switchlistener.CustomSwitchListener
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import kotlinx.coroutines.launch

/**
 * The CustomSwitchListener role of the R8-merged app.lesson4.MultiRoleHolder (the settings sheet's theme and
 * sound switches), moved here because nothing in the tree creates it: no creation of MultiRoleHolder
 * passes a SettingItem and a HostRef. The lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class SettingsSwitchRoleListener(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField var secondary: Any?
) : CustomSwitchListener {

    /**
     * A null type or a missing host does nothing. Case 3 stores 1 or 0, applies the theme, then
     * saves asynchronously. Case 9 stores the sound flag.
     */
    override fun onSwitchChanged(cs: CustomSwitch, checked: Boolean) {
        val f = (primary as SettingItem).type
        if (f != null) {
            val d = secondary as HostRef? ?: return
            val sheet = d.host as SettingsBottomSheet
            when (f.ordinal) {
                3 -> {
                    val viewModel = sheet.viewModel
                    ((viewModel.themeUseCase.repository as SettingsRepositoryImpl).dataSource as SettingsLocalDataSource)
                        .preferences.putInt(if (checked) 1 else 0, "themeValue")
                    viewModel.applyTheme()
                    viewModel.viewModelScope.launch(block = ThemeSaveTask(viewModel, null, 0))
                }
                9 -> {
                    ((sheet.viewModel.soundUseCase.repository as SettingsRepositoryImpl).dataSource as SettingsLocalDataSource)
                        .preferences.putBoolean(checked, "sound_effect")
                }
            }
        }
    }
}
