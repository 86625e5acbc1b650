/*
 * Starts the connector animation by adding a 2 dp wide, zero-height vertical line pinned to the
 * bottom and one side of the layout. The line is grown with HeyJapanHelper.expandViewQuick and
 * handed to an AddDividerCallback, which draws the horizontal line from it. Mode 0 pins the line
 * to the right edge and chains callback mode 1, which draws leftwards; any other mode pins it left
 * and chains callback mode 0, which draws rightwards. As a Runnable it can be posted to a handler,
 * and the margin, gap and layout pass unchanged down the chain.
 */
package com.belmevex.heyjapan.activity;

import com.belmevex.heyjapan.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

public final class AddDividerTask implements Runnable {
    public final OldMainActivity activity;
    public final int mode;
    public final int margin;
    public final int offset;
    public final RelativeLayout layout;
    public final int gap;

    public AddDividerTask(OldMainActivity activity, int margin, int offset,
                          RelativeLayout layout, int gap, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.margin = margin;
        this.offset = offset;
        this.layout = layout;
        this.gap = gap;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                OldMainActivity activity = this.activity;
                View view = new View(activity);
                // The id must be set here because AddDividerCallback uses anchorView.getId() in
                // its RelativeLayout rules.
                view.setId(2131364649);
                int dpToPx = (int) HeyJapanHelper.dpToPx(activity, 2.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dpToPx, 0);
                // ALIGN_PARENT_RIGHT plus ALIGN_PARENT_BOTTOM; the right margin set below keeps
                // the line margin pixels in from that edge.
                layoutParams.addRule(11);
                layoutParams.addRule(12);
                // A bottom margin of screen height minus offset sets where the line's bottom sits;
                // e.g. a height of 1920 and an offset of 600 give a 1320 px bottom margin.
                layoutParams.setMargins(0, 0, this.margin, AppPreferences.getInstance().getScreenHeight() - this.offset);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(ContextCompat.getColor(activity, R.color.selected_color));
                this.layout.addView(view);
                // The final height is a quarter of the screen width, truncated by integer
                // division: 1080 / 4 = 270 px.
                int height = AppPreferences.getInstance().getWidthScreen().intValue() / 4;
                AddDividerCallback addDividerCallback = new AddDividerCallback(this.activity, view, this.layout, this.margin, this.gap, 1);
                HeyJapanHelper.expandViewQuick(view, height, addDividerCallback);
                break;
            default:
                OldMainActivity activity2 = this.activity;
                View view2 = new View(activity2);
                view2.setId(2131364649);
                int dpToPx2 = (int) HeyJapanHelper.dpToPx(activity2, 2.0f);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dpToPx2, 0);
                // ALIGN_PARENT_LEFT, mirrored with a left margin instead of a right one.
                layoutParams2.addRule(9);
                layoutParams2.addRule(12);
                layoutParams2.setMargins(this.margin, 0, 0, AppPreferences.getInstance().getScreenHeight() - this.offset);
                view2.setLayoutParams(layoutParams2);
                view2.setBackgroundColor(ContextCompat.getColor(activity2, R.color.selected_color));
                this.layout.addView(view2);
                int height2 = AppPreferences.getInstance().getWidthScreen().intValue() / 4;
                AddDividerCallback addDividerCallback2 = new AddDividerCallback(this.activity, view2, this.layout, this.margin, this.gap, 0);
                HeyJapanHelper.expandViewQuick(view2, height2, addDividerCallback2);
                break;
        }
    }
}
