/*
 * Runnable that begins the left guide outline by adding a 2 dp wide vertical line pinned to the
 * parent RelativeLayout's top-left corner. It places the line with margins from leftOffset,
 * spacing and topOffset, and expands it with HeyJapanHelper.expandViewQuick to a quarter of the
 * screen width. GuideLineAlignCallback, passed to that call, then draws the horizontal line to its
 * right. The HomeFragment branch uses selected_color and pulls the line two gaps left instead of
 * one.
 */
package com.belmevex.heyjapan.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;

import app.telveno.OpenFragment;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.util2.ColorCompat;

public final class GuideLeftLineTask implements Runnable {

    // 0 draws for MainHomeFragment, anything else for HomeFragment
    public final int kind;

    public final OpenFragment fragment;
    public final int leftOffset;
    public final int spacing;
    public final int topOffset;
    public final RelativeLayout parentLayout;
    /**
     * startX and startY are not used for this line; they become GuideLineAlignCallback's widthUnit
     * and step.
     */
    public final int startX;
    public final int startY;

    public GuideLeftLineTask(OpenFragment fragment, int leftOffset, int spacing, int topOffset, RelativeLayout parentLayout, int startX, int startY, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.leftOffset = leftOffset;
        this.spacing = spacing;
        this.topOffset = topOffset;
        this.parentLayout = parentLayout;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                MainHomeFragment mainFragment = (MainHomeFragment) fragment;
                // Without a context nothing is drawn and the following steps never run.
                if (mainFragment.context == null) {
                    break;
                }
                View line = new View(mainFragment.context);
                // GuideLineAlignCallback positions its line to the right of this id and aligned to
                // its top.
                line.setId(R.id.layout_view_result_card);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) HeyJapanHelper.dpToPx(mainFragment.context, (float) 2), 0);
                // 9 and 10 are ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP, so both margins count from
                // the parent's top-left corner.
                params.addRule(9);
                params.addRule(10);
                int left = leftOffset;
                int gap = spacing;
                int borderWidth = AppPreferences.getInstance().getWidthScreen() / 4;
                // The top margin is topOffset minus a quarter of the screen width and one gap,
                // e.g. 900 - 1080/4 - 20 = 610.
                int topBorderHeight = topOffset - borderWidth - gap;
                // The left margin is leftOffset minus one gap, e.g. 300 - 20 = 280.
                params.setMargins(left - gap, topBorderHeight, 0, 0);
                line.setLayoutParams(params);
                line.setBackgroundColor(mainFragment.colorGreen);
                RelativeLayout layout = parentLayout;
                layout.addView(line);
                HeyJapanHelper.expandViewQuick(line, AppPreferences.getInstance().getWidthScreen() / 4, new GuideLineAlignCallback(mainFragment, line, layout, left, gap, startX, startY, 0));
                break;
            }
            default: {
                HomeFragment homeFragment = (HomeFragment) fragment;
                if (homeFragment.activity == null) {
                    break;
                }
                View mView = new View(homeFragment.activity);
                mView.setId(R.id.layout_view_result_card);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) HeyJapanHelper.dpToPx(homeFragment.activity, (float) 2), 0);
                params.addRule(9);
                params.addRule(10);
                int gap = this.spacing;
                int left = this.leftOffset;
                int borderWidth = AppPreferences.getInstance().getWidthScreen() / 4;
                int topMargin = this.topOffset - borderWidth - gap;
                // Two gaps here, e.g. 300 - 2*20 = 260; GuideLineAlignCallback's kind 1 branch
                // also subtracts two gaps, so its length matches this margin.
                params.setMargins(left - gap * 2, topMargin, 0, 0);
                mView.setLayoutParams(params);
                mView.setBackgroundColor(ColorCompat.getColor(homeFragment.activity, R.color.selected_color));
                int mLineWidth = AppPreferences.getInstance().getWidthScreen() / 4;
                RelativeLayout mLayoutTop = parentLayout;
                mLayoutTop.addView(mView);
                HeyJapanHelper.expandViewQuick(mView, mLineWidth, new GuideLineAlignCallback(homeFragment, mView, mLayoutTop, left, gap, startX, startY, 1));
                break;
            }
        }
    }
}
