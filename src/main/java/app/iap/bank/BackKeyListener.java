/*
 * Dialog key listener that reports every event with key code 4, down or up, as handled and lets
 * all other keys through. Both variant values give the same result.
 */
package app.iap.bank;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final int variant;

    public BackKeyListener(int variant) {
        this.variant = variant;
    }

    // Consumes the back key (key code 4).
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (this.variant) {
            case 0:
                return keyCode == 4;
            default:
                return keyCode == 4;
        }
    }
}
