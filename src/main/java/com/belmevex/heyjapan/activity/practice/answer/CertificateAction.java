/*
 * Runs one of two certificate actions on the CompleteActivity it holds. Mode 0 keeps arg as the
 * pending certificate and starts sign-in. Any other mode builds the certificate sheet from the
 * stored theme, action bar height and user name plus arg, and shows it when it is not already
 * added.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import app.ads3.CommonUtils;

import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.dialog.BsGetCertificateHeyJapan;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ActionCallback;

public final class CertificateAction implements ActionCallback {

    /**
     * 0 means sign in first; every other value shows the sheet directly.
     */
    public final int mode;
    public final CompleteActivity activity;
    public final int arg;

    public CertificateAction(CompleteActivity completeActivity, int arg, int mode) {
        this.mode = mode;
        this.activity = completeActivity;
        this.arg = arg;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int mode = this.mode;
        int arg = this.arg;
        CompleteActivity completeActivity = this.activity;
        switch (mode) {
            case 0:
                // Stored on the activity before sign-in is launched, so the requested certificate
                // is kept beyond this callback.
                completeActivity.pendingCertificate = arg;
                CommonUtils.launchSignIn(completeActivity, "popup_login_account");
                return;
            default:
                int defaultType = CompleteActivity.DEFAULT_TYPE;
                completeActivity.getClass();
                BsGetCertificateHeyJapan bsGetCertificateHeyJapan = BsGetCertificateHeyJapan.newInstance(AppPreferences.getInstanceOrCreate(completeActivity).getThemeValue(), AppPreferences.getInstanceOrCreate(completeActivity).getActionBarHeight(), arg, AppPreferences.getInstanceOrCreate(completeActivity).getUserName(), new MainActionCallback(3));
                try {
                    // isAdded stops the same sheet instance from being shown twice.
                    if (!bsGetCertificateHeyJapan.isAdded()) {
                        bsGetCertificateHeyJapan.show(completeActivity.getSupportFragmentManager(), bsGetCertificateHeyJapan.getTag());
                        return;
                    }
                    return;
                } catch (IllegalStateException ignored) {
                    return;
                }
        }
    }
}
