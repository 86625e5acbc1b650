/*
 * Detects the soft keyboard on each global layout of MoreNotebookActivity by measuring how much of
 * the root view lies below the visible window frame. While that counts as an open keyboard, the
 * bottom of the scroll view is padded by that height; when it closes, the padding drops back to 0.
 */
package com.belmevex.heyjapan.activity.user;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

public final class NotebookLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    public final MoreNotebookActivity activity;

    public NotebookLayoutListener(MoreNotebookActivity a) {
        activity = a;
    }

    @Override
    public final void onGlobalLayout() {
        MoreNotebookActivity a = activity;
        Rect visibleBounds    = new Rect();
        a.binding.rootLayout.getWindowVisibleDisplayFrame(visibleBounds);

        int totalHeight  = a.binding.rootLayout.getRootView().getHeight();
        // Example: a root height of 2000 and a visible bottom of 1200 leave 800 pixels hidden,
        // above the 300 threshold, so the padding becomes 800.
        int hiddenHeight = totalHeight - visibleBounds.bottom;
        // a hidden area above 15% of the root height counts as an open keyboard
        final double threshold = totalHeight * 0.15;

        if (hiddenHeight > threshold) {
            // Padding is reapplied only when the open state or the height changes, so repeated
            // layout passes with the same height do nothing.
            if (!a.keyboardShown || a.keyboardHeight != hiddenHeight) {
                a.keyboardShown = true;
                a.keyboardHeight = hiddenHeight;
                ((NestedScrollView) a.binding.scrollView).setPadding(0, 0, 0, hiddenHeight);
            }
        } else if (a.keyboardShown || a.keyboardHeight != hiddenHeight) {
            // The small hidden height is still stored, so a later change to it resets the padding
            // to 0 again.
            a.keyboardShown = false;
            a.keyboardHeight = hiddenHeight;
            ((NestedScrollView) a.binding.scrollView).setPadding(0, 0, 0, 0);
        }
    }
}
