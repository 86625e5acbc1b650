/*
 * Scroll listener that sets a flag on its dialog. Variant 0 marks a BasePaywallDialog as scrolled
 * on any scroll change, even one back to the top, while other variants mark a
 * DravoVexPaywallDialog only when the new scrollY is above 0.
 */
package app.lessons;

import android.view.View;

public final class ScrollFlagListener implements View.OnScrollChangeListener {
    public final int variant;
    public final androidx.fragment.app.DialogFragment fragment;

    public ScrollFlagListener(androidx.fragment.app.DialogFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        switch (this.variant) {
            case 0:
                ((BasePaywallDialog) this.fragment).setScrolled(true);
                return;
            default:
                DravoVexPaywallDialog dravoVexPaywallDialog = (DravoVexPaywallDialog) this.fragment;
                // For example, scrolling from 0 to 120 sets the flag, and scrolling from 120 back
                // to 0 leaves it as it was; nothing here ever clears it.
                if (scrollY > 0) {
                    dravoVexPaywallDialog.setScrolledToEnd(true);
                    return;
                }
                return;
        }
    }
}
