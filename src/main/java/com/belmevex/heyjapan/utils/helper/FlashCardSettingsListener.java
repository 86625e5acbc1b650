/*
 * Saves the choices from a flash card settings dialog when its confirm button is clicked. It turns
 * three switches into one script code, three radio buttons into a card setting value, and the seek
 * bar progress into a size. Each is written to the AppPreferences store only when it differs from
 * the stored or initial value. If any was written, the fragment is told to apply the chosen
 * setting, and the dialog is dismissed either way.
 */
package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import app.support3.AppHelpers;
import com.belmevex.heyjapan.activity.theory.FlashCardActivity;
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.warkiz.widget.IndicatorSeekBar;

public final class FlashCardSettingsListener implements View.OnClickListener {
    public final CustomSwitch firstSwitch;
    public final CustomSwitch secondSwitch;
    public final CustomSwitch thirdSwitch;
    public final Activity activity;
    public final int initialValue;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RadioButton thirdRadio;
    public final IndicatorSeekBar sizeSeekBar;
    public final FlashCardDisplay flashCardFragment;
    public final AlertDialog dialog;

    public FlashCardSettingsListener(CustomSwitch firstSwitch, CustomSwitch secondSwitch, CustomSwitch thirdSwitch,
                              FlashCardActivity activity, int initialValue, RadioButton firstRadio, RadioButton secondRadio,
                              RadioButton thirdRadio, IndicatorSeekBar sizeSeekBar, FlashCardDisplay flashCardFragment,
                              AlertDialog dialog){
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.activity = activity;
        this.initialValue = initialValue;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.thirdRadio = thirdRadio;
        this.sizeSeekBar = sizeSeekBar;
        this.flashCardFragment = flashCardFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Set by any one of the three writes below, so the fragment refresh runs at most once per
        // click.
        boolean hasChanged = false;

        //Show script
        int valueScriptChange = 1;
        // Branch order matters: all three on is tested before any pair, and pairs before singles.
        // For example, first and third on with second off yields 5, and first alone matches
        // nothing and keeps 1. All off also falls through to 1.
        if (firstSwitch.getChecked() && secondSwitch.getChecked() && thirdSwitch.getChecked()) {
            valueScriptChange = 0;
        } else if (firstSwitch.getChecked() && secondSwitch.getChecked()) {
            valueScriptChange = 4;
        } else if (firstSwitch.getChecked() && thirdSwitch.getChecked()) {
            valueScriptChange = 5;
        } else if (secondSwitch.getChecked() && thirdSwitch.getChecked()) {
            valueScriptChange = 6;
        } else if (!firstSwitch.getChecked() && !secondSwitch.getChecked() && thirdSwitch.getChecked()) {
            valueScriptChange = 3;
        } else if (!firstSwitch.getChecked() && secondSwitch.getChecked()) {
            valueScriptChange = 2;
        }

        if (AppPreferences.getInstanceOrCreate(activity).getShowScriptTheory() != valueScriptChange) {
            AppHelpers.putIntPref(AppPreferences.getInstanceOrCreate(activity).prefs, "show_script_theory", valueScriptChange);
            hasChanged = true;
        }

        // Flash card setting value
        int size = initialValue;
        // With no radio button checked, size keeps initialValue, so nothing is written for this
        // setting.
        if (firstRadio.isChecked()) {
            size = 0;
        } else if (secondRadio.isChecked()) {
            size = 1;
        } else if (thirdRadio.isChecked()) {
            size = 2;
        }

        if (size != initialValue) {
            AppHelpers.putIntPref(AppPreferences.getInstanceOrCreate(activity).prefs, "valueSettingFlashCard", size);
            hasChanged = true;
        }

        // Size of FlashCard
        if (AppPreferences.getInstanceOrCreate(activity).prefs.getInt("size_flash_card", 4) != sizeSeekBar.getProgress()) {
            // Reached only when the stored size, read with a default of 4 when absent, differs
            // from the progress, so a first-use progress of 4 is not saved.
            AppHelpers.putIntPref(AppPreferences.getInstanceOrCreate(activity).prefs, "size_flash_card", sizeSeekBar.getProgress());
            hasChanged = true;
        }

        if (hasChanged) {
            // The fragment receives only the radio value, even when just the script code or the
            // size changed.
            flashCardFragment.applyValue(size);
        }

        dialog.dismiss();
    }
}
