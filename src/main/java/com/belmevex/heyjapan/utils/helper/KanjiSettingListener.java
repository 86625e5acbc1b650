/*
 * Stores the "setting_kanji" preference from a dialog choice and closes the dialog. Mode 0 writes
 * false and any other mode writes true. apply() updates the in-memory value at once and finishes
 * the disk write asynchronously.
 */
package com.belmevex.heyjapan.utils.helper;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class KanjiSettingListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final AlertDialog dialog;

    public KanjiSettingListener(Activity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0:
                AppPreferences.getInstanceOrCreate(activity).prefs.edit().putBoolean("setting_kanji", false).apply();
                dialog.dismiss();
                break;
            default:
                AppPreferences.getInstanceOrCreate(activity).prefs.edit().putBoolean("setting_kanji", true).apply();
                dialog.dismiss();
                break;
        }
    }
}
