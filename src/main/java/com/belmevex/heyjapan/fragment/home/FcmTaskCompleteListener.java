/*
 * Records the result of a Firebase token task for one notification index. Mode 0 follows a token
 * fetch and mode 1 follows a token deletion. On success the stored email-notification status for
 * the index becomes 1 or 0. On failure the status is left as it was and a warning toast is shown
 * instead.
 */
package com.belmevex.heyjapan.fragment.home;

import android.widget.Toast;

import com.muddzdev.styleabletoast.StyleableToast;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;


public final class FcmTaskCompleteListener implements OnCompleteListener {
    public final int mode;
    public final SettingsFragment fragment;
    public final int index;

    public FcmTaskCompleteListener(SettingsFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            // Mode 0 follows a fetch. Success stores status 1 for the index: a finished fetch for
            // index 2, for example, turns status 2 on.
            case 0:
                if (!task.isSuccessful()) {
                    SettingsFragment fragment = this.fragment;
                    // The warning toast needs the host activity. With no activity, a failure
                    // passes silently and nothing else happens.
                    if (fragment.hostActivity != null) {
                        StyleableToast.makeText(fragment.hostActivity, fragment.getString(R.string.firebase_be_error), Toast.LENGTH_SHORT, R.style.DialogWarningTheme).show();
                        break;
                    }
                } else {
                    AppPreferences.getInstance().setStatusNotifyEmail(index, 1);
                    break;
                }
                break;
            // Any mode other than 0 follows a deletion, and only success writes status 0. A failed
            // delete keeps the old status, so the switch still reads as on next time.
            default:
                if (!task.isSuccessful()) {
                    SettingsFragment fragment2 = this.fragment;
                    if (fragment2.hostActivity != null) {
                        StyleableToast.makeText(fragment2.hostActivity, fragment2.getString(R.string.firebase_be_error), Toast.LENGTH_SHORT, R.style.DialogWarningTheme).show();
                        break;
                    }
                } else {
                    AppPreferences.getInstance().setStatusNotifyEmail(index, 0);
                    break;
                }
                break;
        }
    }
}
