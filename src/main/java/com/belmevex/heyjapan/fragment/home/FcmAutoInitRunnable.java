/*
 * Turns push-token registration on or off for one notification index. Mode 0 enables auto-init and
 * fetches a token; any other mode disables auto-init and deletes the token. In both cases the
 * Firebase task's outcome goes to an FcmTaskCompleteListener that carries the same fragment and
 * index, with a matching mode of 0 or 1, and that listener records the result.
 */
package com.belmevex.heyjapan.fragment.home;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FcmAutoInitRunnable implements Runnable {
    public final int mode;
    public final SettingsFragment fragment;
    public final int index;

    public FcmAutoInitRunnable(SettingsFragment fragment, int index, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SettingsFragment fragment = this.fragment;
                int index = this.index;
                // FirebaseMessaging.getInstance throws IllegalStateException when no default
                // FirebaseApp is initialized. The request is then dropped before any listener is
                // attached, so no preference changes and no toast appears.
                try {
                    FirebaseMessaging.getInstance().setAutoInitEnabled(true);
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new FcmTaskCompleteListener(fragment, index, 0));
                } catch (IllegalStateException ignored) {
                }
                break;
            default:
                SettingsFragment manageExtraNotificationEmail = this.fragment;
                int currentIndex = this.index;
                try {
                    // Disabling auto-init before deleteToken means Firebase does not generate a
                    // fresh token on its own after the delete.
                    FirebaseMessaging.getInstance().setAutoInitEnabled(false);
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new FcmTaskCompleteListener(manageExtraNotificationEmail, currentIndex, 1));
                } catch (IllegalStateException ignored) {
                }
                break;
        }
    }
}
