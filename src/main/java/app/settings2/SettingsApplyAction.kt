/*
 * Applies or toggles settings from the text-style dialog. With kind 0, execute reads every switch,
 * seek bar and radio button from the dialog's binding, writes them to the presenter's cached
 * preferences, posts an event if the script mode changed, then notifies the listener and
 * dismisses. Any other kind toggles the listen-hide timestamp and relabels the first button. As a
 * switch listener, every kind calls ensureDefaultChecked.
 */
package app.settings2

import app.account2.DataSourceHolder
import app.support.ScriptSettings
import app.support3.AppHelpers
import org.greenrobot.eventbus.EventBus
import app.ui.switchlistener.CustomSwitchListener
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch
import app.ui.binding.SettingsBinding2
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.R

class SettingsApplyAction(
    private val sheet: TextStyleDialog,
    private val kind: Int,
) : ActionCallback, CustomSwitchListener {

    override fun onSwitchChanged(view: CustomSwitch, isChecked: Boolean) {
        when (kind) {
            2, 3 -> sheet.ensureDefaultChecked()
            else -> sheet.ensureDefaultChecked()
        }
    }

    override fun execute() {
        when (kind) {
            0 -> {
                val b = sheet.getBinding() as SettingsBinding2
                val settings: ScriptSettings? = sheet.settings
                // Script mode encodes which of the three script switches are on.
                var scriptMode = 1
                val switchTextChecked = b.secondSwitch.isChecked
                val switchSubtitleChecked = b.firstSwitch.isChecked
                val switchRuleNoteChecked = b.fifthSwitch.isChecked
                // All three on gives 0, any two give 4, 5 or 6, subtitle alone 2, rule note alone
                // 3; text alone and none both keep the initial 1. For example, text and rule note
                // on with subtitle off yields 5.
                if (switchTextChecked && switchSubtitleChecked && switchRuleNoteChecked) {
                    scriptMode = 0
                } else {
                    if (switchTextChecked && switchSubtitleChecked) {
                        scriptMode = 4
                    } else if (switchTextChecked && switchRuleNoteChecked) {
                        scriptMode = 5
                    } else if (switchSubtitleChecked && switchRuleNoteChecked) {
                        scriptMode = 6
                    } else if (!switchTextChecked) {
                        scriptMode = if (switchSubtitleChecked) 2 else if (switchRuleNoteChecked) 3 else 1
                    }
                }
                val showMeanValue = b.fourthSwitch.isChecked
                val soundEffectValue = b.sixthSwitch.isChecked
                val audioLessonValue = b.thirdSwitch.isChecked
                val showTitleQValue = b.seventhSwitch.isChecked
                // The stored size is offset by 4, so bar position 4 stores 0 and position 6 stores
                // 2.
                val progress = b.secondSeekBar.progress - 4
                val sound = b.seekBar.progress
                val typeDisplayWriting = if (b.radioFirst.isChecked) 1 else 0
                val typeShowDialogRecord = when {
                    b.radioFourth.isChecked -> 1
                    b.radioThird.isChecked -> 2
                    else -> 0
                }
                // The button label stands for the hide state: when it shows the hide string a
                // current timestamp is stored below, otherwise 0.
                val dialogRecord = b.firstButton.text == sheet.context
                    .getString(R.string.anki_settings_hide_ngheactive)
                val p = sheet.presenter
                val holder = (p.data as DataSourceHolder)
                val cache = holder.localDataSource
                cache.preferences.putValue(scriptMode, "show_script")
                cache.preferences.putValue(showMeanValue, "show_mean_conversation")
                cache.preferences.putValue(soundEffectValue, "sound_effect")
                cache.preferences.putValue(audioLessonValue, "audioLesson")
                cache.preferences.putValue(showTitleQValue, "showTitleQuestion")
                cache.preferences.putValue(progress, "difference_size_text_v5")
                cache.preferences.putValue(sound, "sound_audio_effects")
                cache.preferences.putValue(typeDisplayWriting, "typeDisplayWriting")
                cache.preferences.putValue(typeShowDialogRecord, "typeShowDialogRecord")
                val statusListen = if (dialogRecord) java.lang.System.currentTimeMillis() else 0L
                cache.preferences.putValue(statusListen, "time_hide_listen_active")
                // A null settings object counts as a change, so the event is posted whenever
                // settings are absent.
                if (settings == null || settings.script != scriptMode) {
                    AppHelpers.postIntEvent(4, EventBus.getDefault())
                }
                // The listener runs only after all preferences are written, and before dismissal.
                sheet.listener?.invoke()
                sheet.dismiss()
            }

            else -> {
                val cache = sheet.useCase.holder.localDataSource
                val isHide = cache.isListenHidden
                // Toggles the state: if listening was not hidden, store now and show the hide
                // label; otherwise store 0 and show the show label, matching how the kind 0 branch
                // reads the label back.
                val statusListen =
                    if (!isHide) java.lang.System.currentTimeMillis() else 0L
                cache.preferences.putValue(statusListen, "time_hide_listen_active")
                (sheet.getBinding() as SettingsBinding2).firstButton.text = sheet.context
                    .getString(if (!isHide) R.string.anki_settings_hide_ngheactive else R.string.anki_settings_show_ngheactive)
            }
        }
    }
}
