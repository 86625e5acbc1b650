/*
 * Records a language choice made with checkable buttons in a dialog. Each button gets its own
 * instance with its own mode int. When that button becomes checked, the matching language tag is
 * written into element 0 of a String[] shared with the dialog's creator, and the dialog is
 * dismissed. That array is the only way the result leaves the dialog, so it must be read after
 * dismissal. ConditionalDismissListener's non-zero mode reads a String[] of the same shape.
 */
package com.belmevex.heyjapan.utils.helper;

import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

public final class LanguageCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final String[] dispatchHint;
    public final AlertDialog dispatchWithHint;
    public final int dispatchWithObject;

    public LanguageCheckedListener(String[] selectedLanguage, AlertDialog appDialog, int i) {
        this.dispatchWithObject = i;
        this.dispatchHint = selectedLanguage;
        this.dispatchWithHint = appDialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String[] selectedLanguage = this.dispatchHint;
        AlertDialog appDialog = this.dispatchWithHint;
        // Mode to tag: 0 en, 1 zh-CN, 2 zh-TW, 3 ms, 4 ar, 5 it, 6 vi, 7 es, 8 ru, 9 fr, 10 de, 11
        // pt, 12 id, 13 th, and any other value ko. The Chinese tags are the same full forms that
        // AlphabetUpdateHelper and ConversationTabHelper shorten to cn and tw.
        switch (this.dispatchWithObject) {
            case 0:
                // Only a change to checked does anything; an uncheck event leaves both the array
                // and the dialog alone, so an earlier choice is never cleared.
                if (isChecked) {
                    selectedLanguage[0] = "en";
                    appDialog.dismiss();
                }
                return;
            case 1:
                if (isChecked) {
                    selectedLanguage[0] = "zh-CN";
                    appDialog.dismiss();
                }
                return;
            case 2:
                if (isChecked) {
                    selectedLanguage[0] = "zh-TW";
                    appDialog.dismiss();
                }
                return;
            case 3:
                if (isChecked) {
                    selectedLanguage[0] = "ms";
                    appDialog.dismiss();
                }
                return;
            case 4:
                if (isChecked) {
                    selectedLanguage[0] = "ar";
                    appDialog.dismiss();
                }
                return;
            case 5:
                if (isChecked) {
                    selectedLanguage[0] = "it";
                    appDialog.dismiss();
                }
                return;
            case 6:
                if (isChecked) {
                    selectedLanguage[0] = "vi";
                    appDialog.dismiss();
                }
                return;
            case 7:
                if (isChecked) {
                    selectedLanguage[0] = "es";
                    appDialog.dismiss();
                }
                return;
            case 8:
                if (isChecked) {
                    selectedLanguage[0] = "ru";
                    appDialog.dismiss();
                }
                return;
            case 9:
                if (isChecked) {
                    selectedLanguage[0] = "fr";
                    appDialog.dismiss();
                }
                return;
            case 10:
                if (isChecked) {
                    selectedLanguage[0] = "de";
                    appDialog.dismiss();
                }
                return;
            case 11:
                if (isChecked) {
                    selectedLanguage[0] = "pt";
                    appDialog.dismiss();
                }
                return;
            case 12:
                if (isChecked) {
                    selectedLanguage[0] = "id";
                    appDialog.dismiss();
                }
                return;
            case 13:
                if (isChecked) {
                    selectedLanguage[0] = "th";
                    appDialog.dismiss();
                }
                return;
            default:
                if (isChecked) {
                    selectedLanguage[0] = "ko";
                    appDialog.dismiss();
                }
                return;
        }
    }
}
