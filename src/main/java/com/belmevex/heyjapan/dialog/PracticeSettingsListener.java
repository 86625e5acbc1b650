/*
 * One listener class serves PracticeSettingsDialog both as switch listener and as button action,
 * with its behaviour chosen by the integer type. A switch change, of any type, only asks the
 * dialog to keep one script switch on. As an action, type 3 compares every control with
 * AppPreferences, writes only the values that differ, fires the matching callback or event, and
 * then dismisses. Every other type toggles the hide-listen timestamp and relabels the button.
 */
package com.belmevex.heyjapan.dialog;

import app.ui.switchlistener.CustomSwitchListener;
import app.callbacks3.ActionCallback;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

public final class PracticeSettingsListener implements CustomSwitchListener, ActionCallback {
    public final int type;
    public final PracticeSettingsDialog dialog;

    public PracticeSettingsListener(PracticeSettingsDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onSwitchChanged(CustomSwitch view, boolean isChecked) {
        this.dialog.enableDefaultSwitch();
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 3: {
                CustomSwitch customSwitch = this.dialog.binding.secondSwitch;
                CustomSwitch customSwitch2 = this.dialog.binding.firstSwitch;
                CustomSwitch customSwitch3 = this.dialog.binding.fifthSwitch;
                boolean secondChecked = customSwitch.getChecked();
                // Encodes the three switches into one int: 0 means all on, 4 = second+first, 5 =
                // second+fifth, 6 = first+fifth, and 1/2/3 = second, first or fifth alone. For
                // example, second off with first and fifth on gives 6.
                int showScript = 0;
                if (!(secondChecked && customSwitch2.getChecked() && customSwitch3.getChecked())) {
                    if (secondChecked && customSwitch2.getChecked()) {
                        showScript = 4;
                    } else if (secondChecked && customSwitch3.getChecked()) {
                        showScript = 5;
                    } else if (customSwitch2.getChecked() && customSwitch3.getChecked()) {
                        showScript = 6;
                    } else if (secondChecked) {
                        showScript = 1;
                    } else if (customSwitch2.getChecked()) {
                        showScript = 2;
                    } else if (customSwitch3.getChecked()) {
                        showScript = 3;
                    } else {
                        // All off falls back to 1, which matches enableDefaultSwitch re-checking
                        // secondSwitch.
                        showScript = 1;
                    }
                }

                // The value is saved, and int event 4 is posted on the default EventBus, only when
                // the encoding actually changed.
                if (AppPreferences.getInstance().getShowScript() != showScript) {
                    AppPreferences.getInstance().setShowScript(showScript);
                    AppHelpers.postIntEvent(4, org.greenrobot.eventbus.EventBus.getDefault());
                }

                boolean isShowMeanConversation = AppPreferences.getInstance().isShowMeanConversation();
                boolean meanChecked = this.dialog.binding.fourthSwitch.getChecked();
                if (isShowMeanConversation != meanChecked) {
                    // Written straight to the show_mean_conversation key; onMeanChanged fires only
                    // on a real change and only if a callback was supplied.
                    AppHelpers.putBooleanPref(AppPreferences.getInstance().getPreferences(), "show_mean_conversation", this.dialog.binding.fourthSwitch.getChecked());
                    if (this.dialog.onMeanChanged != null) {
                        this.dialog.onMeanChanged.execute();
                    }
                }

                boolean isSoundEffect = AppPreferences.getInstance().isSoundEffectEnabled();
                boolean soundChecked = this.dialog.binding.sixthSwitch.getChecked();
                if (isSoundEffect != soundChecked) {
                    AppPreferences.getInstance().setSoundEffect(this.dialog.binding.sixthSwitch.getChecked());
                }

                boolean isAudioLesson = AppPreferences.getInstance().isAudioLesson();
                boolean audioChecked = this.dialog.binding.thirdSwitch.getChecked();
                if (isAudioLesson != audioChecked) {
                    AppPreferences.getInstance().setAudioLesson(this.dialog.binding.thirdSwitch.getChecked());
                }

                boolean isShowTitleQuestion = AppPreferences.getInstance().isShowTitleQuestion();
                boolean titleChecked = this.dialog.binding.seventhSwitch.getChecked();
                if (isShowTitleQuestion != titleChecked) {
                    // Same pattern as the meaning switch, using the showTitleQuestion key and the
                    // onTitleChanged callback.
                    AppHelpers.putBooleanPref(AppPreferences.getInstance().getPreferences(), "showTitleQuestion", this.dialog.binding.seventhSwitch.getChecked());
                    if (this.dialog.onTitleChanged != null) {
                        this.dialog.onTitleChanged.execute();
                    }
                }

                // Skipped while lastSpeed is still -1 or no callback exists. Subtracting 4 undoes
                // the load offset, so progress 6 is reported as 2. The value is handed to the
                // callback rather than stored here.
                if (this.dialog.lastSpeed != -1 && this.dialog.onSpeedChanged != null && this.dialog.lastSpeed != this.dialog.binding.secondSeekBar.getProgress()) {
                    this.dialog.onSpeedChanged.onIndexSelected(this.dialog.binding.secondSeekBar.getProgress() - 4);
                }

                if (this.dialog.lastVolume != -1 && this.dialog.lastVolume != this.dialog.binding.seekBar.getProgress()) {
                    // Saved under the same key and scale that onViewCreated read, 0–100.
                    AppHelpers.putIntPref(AppPreferences.getInstance().getPreferences(), "sound_audio_effects", this.dialog.binding.seekBar.getProgress());
                }

                // Starts from the stored value, so when no radio is checked the comparison below
                // finds no change.
                int typeShowDialogRecord = AppPreferences.getInstance().getTypeShowDialogRecord();
                if (this.dialog.binding.radioFifth.isChecked()) {
                    typeShowDialogRecord = 0;
                } else if (this.dialog.binding.radioFourth.isChecked()) {
                    typeShowDialogRecord = 1;
                } else if (this.dialog.binding.radioThird.isChecked()) {
                    typeShowDialogRecord = 2;
                }

                if (AppPreferences.getInstance().getTypeShowDialogRecord() != typeShowDialogRecord) {
                    AppPreferences.getInstance().setTypeShowDialogRecord(typeShowDialogRecord);
                }

                // Dismissal comes after all writes, so the callbacks above run while the dialog is
                // still showing.
                this.dialog.dismiss();
                return;
            }
            default: {
                // Toggle hiding the listening part
                if (AppPreferences.getInstance().isHideListenActive()) {
                    AppPreferences.getInstance().setHideListenTime(0L);
                    this.dialog.binding.firstButton.setText(this.dialog.getString(R.string.hide_listen));
                } else {
                    AppPreferences.getInstance().setHideListenTime(System.currentTimeMillis());
                    this.dialog.binding.firstButton.setText(this.dialog.getString(R.string.show_listen));
                }
                return;
            }
        }
    }
}
