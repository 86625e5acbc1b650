package app.ui.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;

/**
 * Moved from ClickHandler kind 1: the theory script display dialog's confirm, which maps the three
 * switches (CustomSwitch.isOn, a member the tree's CustomSwitch lacks) to the "show_script_theory"
 * mode. Nothing in the tree creates ClickHandler with 1 (app/grammar/WordCardAdapter.java creates it
 * with 2). The lines are as they stood there.
 */
public final class ScriptDisplaySwitchClick {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ScriptDisplaySwitchClick(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    public final void onClick(View view) {
                CustomSwitch view2 = (CustomSwitch) this.first;
                CustomSwitch word_view = (CustomSwitch) this.second;
                CustomSwitch sign_view = (CustomSwitch) this.third;
                Activity activity = (Activity) this.fourth;
                ActionCallback callback = (ActionCallback) this.fifth;
                AlertDialog dialog = (AlertDialog) this.sixth;
                // Map the combination of enabled switches to a script display mode.
                int mode;
                // All three switches give 0; pairs give 4, 5 and 6; a single switch gives 1, 2 or
                // 3.
                if (view2.isOn && word_view.isOn && sign_view.isOn) {
                    mode = 0;
                } else if (view2.isOn && word_view.isOn) {
                    mode = 4;
                } else if (view2.isOn && sign_view.isOn) {
                    mode = 5;
                } else if (word_view.isOn && sign_view.isOn) {
                    mode = 6;
                } else if (view2.isOn) {
                    mode = 1;
                } else if (word_view.isOn) {
                    mode = 2;
                } else if (sign_view.isOn) {
                    mode = 3;
                } else {
                    // With no switch on, the mode falls back to 1, the same as the first switch
                    // alone.
                    mode = 1;
                }
                // Only a changed mode is saved; then the callback runs and the dialog closes,
                // otherwise the dialog stays open.
                if (AppPreferences.getInstanceOrCreate(activity).getShowScriptTheory() != mode) {
                    // apply makes the new value visible in memory at once while the disk write
                    // happens in the background.
                    AppPreferences.getInstanceOrCreate(activity).prefs.edit().putInt("show_script_theory", mode).apply();
                    callback.execute();
                    dialog.dismiss();
                }
                return;
    }
}
