/*
 * Sets the end icon's accessibility importance on an AlphaAnimationTarget whenever touch
 * exploration is turned on or off.
 */
package textinput;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AlphaAnimationTarget owner;

    public TouchExplorationListener(AlphaAnimationTarget alphaAnimationTarget) {
        this.owner = alphaAnimationTarget;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        AlphaAnimationTarget alphaAnimationTarget = this.owner;
        TextView textView = alphaAnimationTarget.editText;
        // Does nothing until an edit text is attached.
        if (textView != null) {
            // Only a field without an input type is affected
            if (textView.getInputType() == 0) {
                // With touch exploration on, the icon is excluded from accessibility
                // (IMPORTANT_FOR_ACCESSIBILITY_NO). With it off, the icon is included
                // (IMPORTANT_FOR_ACCESSIBILITY_YES).
                alphaAnimationTarget.endIconView.setImportantForAccessibility(z ? 2 : 1);
            }
        }
    }
}
