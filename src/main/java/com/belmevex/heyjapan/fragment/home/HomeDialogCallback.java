/*
 * Toggle callback that records status 101 for its lesson key in AppPreferences when the toggle
 * reports false; a true value does nothing.
 */
package com.belmevex.heyjapan.fragment.home;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.callbacks3.ToggleListener;

public final class HomeDialogCallback implements ToggleListener {
    public final int type;
    public final String key;

    public HomeDialogCallback(String str, int i) {
        this.type = i;
        this.key = str;
    }

    @Override
    public final void onToggled(boolean z) {
        // Both branches do the same thing, so the type value does not change the outcome.
        switch (type) {
            case 0:
                if (!z) {
                    AppPreferences.getInstance().updateStatusLesson(101, key);
                    return;
                }
                return;
            default:
                if (!z) {
                    AppPreferences.getInstance().updateStatusLesson(101, key);
                    return;
                }
                return;
        }
    }
}
