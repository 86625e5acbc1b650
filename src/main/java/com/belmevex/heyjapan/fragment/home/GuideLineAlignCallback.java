/*
 * Callback that continues the left guide outline with a 2 dp tall horizontal line. The line starts
 * at the right edge of the anchor, which is the vertical line from GuideLeftLineTask, and is
 * top-aligned with it. It expands to a length derived from the screen width, widthUnit, offset and
 * gap. The new line and step then go to HomeTutorialViewTask, with task kind 3 for
 * MainHomeFragment and 1 for HomeFragment.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import app.telveno.OpenFragment;
import app.callbacks3.ActionCallback;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.util2.ColorCompat;

public final class GuideLineAlignCallback implements ActionCallback {

    public final int kind;
    public final OpenFragment fragment;
    public final View anchorView;
    public final RelativeLayout parentLayout;
    public final int offset;
    public final int gap;
    /**
     * widthUnit and step arrive as GuideLeftLineTask's startX and startY.
     */
    public final int widthUnit;
    public final int step;

    public GuideLineAlignCallback(OpenFragment fragment, View anchorView, RelativeLayout parentLayout, int offset, int gap, int widthUnit, int step, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.parentLayout = parentLayout;
        this.offset = offset;
        this.gap = gap;
        this.widthUnit = widthUnit;
        this.step = step;
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0: {
                MainHomeFragment mainFragment = (MainHomeFragment) fragment;
                // Without a context no line is added and HomeTutorialViewTask is never reached.
                if (mainFragment.context == null) {
                    break;
                }
                View line = new View(mainFragment.context);
                line.setId(R.id.layout_view_option_c);
                RelativeLayout.LayoutParams params
                        = new RelativeLayout.LayoutParams(0, (int) HeyJapanHelper.dpToPx(mainFragment.context, (float) 2));
                // Rule 1 is RIGHT_OF, so the line begins at the anchor's right edge.
                params.addRule(1, anchorView.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, anchorView.getId());
                line.setLayoutParams(params);
                line.setBackgroundColor(mainFragment.colorGreen);
                int screenWidth = AppPreferences.getInstance().getWidthScreen();
                // offset and gap are GuideLeftLineTask's leftOffset and spacing, so inset equals
                // that vertical line's left margin.
                int inset = this.offset - this.gap;
                RelativeLayout layout = this.parentLayout;
                layout.addView(line);
                // The length is the screen width minus half of (screen width - widthUnit) minus
                // inset, e.g. 1080 - ((1080 - 600)/2 + 280) = 560.
                HeyJapanHelper.expandView(line, screenWidth - ((AppPreferences.getInstance().getWidthScreen() - this.widthUnit) / 2 + inset), new HomeTutorialViewTask(mainFragment, line, step, layout, 3));
                break;
            }
            default: {
                HomeFragment mFragment = (HomeFragment) fragment;
                if (mFragment.activity == null) {
                    break;
                }
                View mView = new View(mFragment.activity);
                mView.setId(R.id.layout_view_option_c);
                RelativeLayout.LayoutParams params
                        = new RelativeLayout.LayoutParams(0, (int) HeyJapanHelper.dpToPx(mFragment.activity, (float) 2));
                params.addRule(1, anchorView.getId());
                params.addRule(RelativeLayout.ALIGN_TOP, anchorView.getId());
                mView.setLayoutParams(params);
                // HomeFragment takes its colour from the selected_color resource rather than a
                // fragment field.
                mView.setBackgroundColor(ColorCompat.getColor(mFragment.activity, R.color.selected_color));
                int screenWidth = AppPreferences.getInstance().getWidthScreen();
                // Two gaps, matching the left margin that GuideLeftLineTask's kind 1 branch gives
                // its line.
                int inset = this.offset - this.gap * 2;
                RelativeLayout layout = this.parentLayout;
                layout.addView(mView);
                HeyJapanHelper.expandView(mView, screenWidth - ((AppPreferences.getInstance().getWidthScreen() - this.widthUnit) / 2 + inset), new HomeTutorialViewTask(mFragment, mView, step, layout, 1));
                break;
            }
        }
    }

}
