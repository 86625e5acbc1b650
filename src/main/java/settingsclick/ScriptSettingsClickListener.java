package settingsclick;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.callbacks3.ActionCallback;

import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

/**
 * OK of HeyJapanHelper.showSwitchSettingsDialog (the theory script switches): stores the switches
 * as the theory display code the dialog read them from (all three 0, one of them 1 to 3, 1 and 2 4,
 * 1 and 3 5, 2 and 3 6), closes the dialog and runs the caller's action. SwitchGroupListener keeps
 * at least one switch on.
 */
public final class ScriptSettingsClickListener implements View.OnClickListener {
    public final CustomSwitch first;
    public final CustomSwitch second;
    public final CustomSwitch third;
    public final Activity activity;
    public final ActionCallback onOk;
    public final Dialog dialog;
    public final int mode;

    public ScriptSettingsClickListener(CustomSwitch first, CustomSwitch second, CustomSwitch third, Activity activity,
            ActionCallback onOk, Dialog dialog, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.activity = activity;
        this.onOk = onOk;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        boolean a = first.getChecked();
        boolean b = second.getChecked();
        boolean c = third.getChecked();
        int code;
        if (a && b && c) code = 0;
        else if (a && b) code = 4;
        else if (a && c) code = 5;
        else if (b && c) code = 6;
        else if (b) code = 2;
        else if (c) code = 3;
        else code = 1;
        AppPreferences.getInstanceOrCreate(activity).setTheoryDisplayMode(code);
        dialog.dismiss();
        if (onOk != null) {
            onOk.execute();
        }
    }
}
