/*
 * When the dropdown is dismissed, this marks the AlphaAnimationTarget as dismissed, stamps the
 * time and calls its animateEndIcon with false.
 */
package textinput;

import android.os.SystemClock;
import android.widget.AutoCompleteTextView;

public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final AlphaAnimationTarget dropdownDelegate;

    public DropdownDismissListener(AlphaAnimationTarget alphaAnimationTarget) {
        this.dropdownDelegate = alphaAnimationTarget;
    }

    @Override
    public final void onDismiss() {
        AlphaAnimationTarget alphaAnimationTarget = this.dropdownDelegate;
        alphaAnimationTarget.dismissed = true;
        // uptimeMillis is monotonic and ignores wall-clock changes, so the stamp can be compared
        // against later uptime readings to measure elapsed time.
        alphaAnimationTarget.dismissTimeMillis = SystemClock.uptimeMillis();
        alphaAnimationTarget.animateEndIcon(false);
    }
}
