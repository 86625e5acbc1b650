/*
 * Draws the horizontal half of an animated connector: a 2 dp line in the selected colour, placed
 * beside an anchor view and top-aligned with it. The line starts at zero width and is handed to
 * HeyJapanHelper.expandView together with an AddLabelsCallback. Mode 0 puts the line to the right
 * of the anchor and passes mode 0 to the labels; any other mode puts it to the left and passes
 * mode 1. AddDividerTask creates this callback with the opposite mode once its vertical line is
 * expanded.
 */
package com.belmevex.heyjapan.activity;

import com.belmevex.heyjapan.R;
import android.view.View;
import android.widget.RelativeLayout;

import app.callbacks3.ActionCallback;
import androidx.core.content.ContextCompat;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class AddDividerCallback implements ActionCallback {
    public final OldMainActivity activity;
    public final int mode;
    public final View anchorView;
    public final RelativeLayout layout;
    /**
     * margin and gap are pixel amounts subtracted from the screen width to get the line's final
     * length; gap is also passed on to the labels as their spacing.
     */
    public final int margin;
    public final int gap;

    public AddDividerCallback(OldMainActivity activity, View anchorView,
                              RelativeLayout layout, int margin, int gap, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.anchorView = anchorView;
        this.layout = layout;
        this.margin = margin;
        this.gap = gap;
    }

    @Override
    public final void execute() {
        switch (this.mode) {
            case 0:
                OldMainActivity activity = this.activity;
                View view = new View(activity);
                // The line gets an id so AddLabelsCallback can name it in its layout rules through
                // anchorView.getId().
                view.setId(2131364638);
                int dpToPx = (int) HeyJapanHelper.dpToPx(activity, 2.0f);
                // Width 0 and height 2 dp keep the line invisible until expandView grows its
                // width.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, dpToPx);
                // RIGHT_OF and ALIGN_TOP: the line starts at the anchor's right edge and shares
                // the anchor's top, the upper end of the vertical line from AddDividerTask.
                layoutParams.addRule(1, this.anchorView.getId());
                layoutParams.addRule(6, this.anchorView.getId());
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.selected_color));
                this.layout.addView(view);
                // The target length is the screen width less one margin, then less gap in the call
                // below; e.g. width 1080, margin 40 and gap 20 give 1080 − 40 − 20 = 1020 px.
                int widthScreen = AppPreferences.getInstance().getWidthScreen().intValue() - this.margin;
                AddLabelsCallback addLabelsCallback = new AddLabelsCallback(this.activity, view, this.gap, this.layout, 0);
                HeyJapanHelper.expandView(view, widthScreen - this.gap, addLabelsCallback);
                break;
            default:
                OldMainActivity activity2 = this.activity;
                View view2 = new View(activity2);
                view2.setId(2131364638);
                int dpToPx2 = (int) HeyJapanHelper.dpToPx(activity2, 2.0f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(0, dpToPx2);
                // LEFT_OF instead of RIGHT_OF, so the line runs leftwards from the anchor.
                layoutParams2.addRule(0, this.anchorView.getId());
                layoutParams2.addRule(6, this.anchorView.getId());
                view2.setLayoutParams(layoutParams2);
                view2.setBackgroundColor(ContextCompat.getColor(activity2, R.color.selected_color));
                this.layout.addView(view2);
                // Here the length is the screen width less two margins with no gap, e.g. 1080 − 2
                // × 40 = 1000 px.
                int widthScreen2 = AppPreferences.getInstance().getWidthScreen().intValue() - (this.margin * 2);
                AddLabelsCallback addLabelsCallback2 = new AddLabelsCallback(this.activity, view2, this.gap, this.layout, 1);
                HeyJapanHelper.expandView(view2, widthScreen2, addLabelsCallback2);
                break;
        }
    }
}
