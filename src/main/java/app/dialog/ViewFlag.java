/*
 * Pairs a view with a boolean; the one-argument constructor sets the flag to false.
 */
package app.dialog;

import android.view.View;

public final class ViewFlag {

    public final View view;

    public final boolean enabled;

    public ViewFlag(View view) {
        this.view = view;
        this.enabled = false;
    }

    public ViewFlag(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }
}
