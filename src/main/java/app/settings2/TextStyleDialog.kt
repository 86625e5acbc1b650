package app.settings2

import android.app.Activity
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper
import com.belmevex.heyjapan.utils.instance.AppPreferences
import functions.NoArgFunction

/**
 * The text style (shown scripts) settings of a lesson screen: the three script switches of
 * HeyJapanHelper's settings dialog, in the app theme. [onApplied] runs after OK saved the choice.
 */
class TextStyleDialog(
    private val activity: Activity,
    private val onApplied: NoArgFunction,
) {
    fun show() {
        HeyJapanHelper.showSwitchSettingsDialog(
            activity,
            AppPreferences.getInstance().getSwitchSettings(),
            ActionCallback { onApplied.invoke() },
        )
    }
}
