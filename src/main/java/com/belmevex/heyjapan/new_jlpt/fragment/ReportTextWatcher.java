/*
 * Turns the report field's hint back to gray when the user types into it while it has focus,
 * undoing the red hint that an empty submit sets. Only afterTextChanged acts.
 */
package com.belmevex.heyjapan.new_jlpt.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public final class ReportTextWatcher implements TextWatcher {

    public final ReportJLPTDialogFragment dialog;

    public ReportTextWatcher(ReportJLPTDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        ReportJLPTDialogFragment dialog = this.dialog;
        // Changes made while unfocused, and empty text, leave the hint colour as it is.
        if (dialog.editText.isFocused() && dialog.editText.getText() != null && dialog.editText.getText().toString().length() > 0) {
            dialog.editText.setHintTextColor(dialog.colorGray_2);
        }
    }
}
