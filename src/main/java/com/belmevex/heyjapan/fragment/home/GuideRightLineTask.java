/*
 * Runnable that begins the right guide outline by adding a 2 dp wide vertical line pinned to the
 * parent RelativeLayout's top-right corner. It places the line with margins from topOffset,
 * lineGap and rightOffset, and expands it with HeyJapanHelper.expandViewQuick.
 * GuideHorizontalLineCallback, passed to that call, then draws a horizontal line along its bottom,
 * followed by the guide text. The MainHomeFragment branch uses its green colour and a
 * quarter-screen length; the HomeFragment branch uses selected_color and an eighth.
 */
package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.telveno.OpenFragment;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import app.util2.ColorCompat;

public final class GuideRightLineTask implements Runnable {

    // 0 draws for MainHomeFragment, anything else for HomeFragment
    public final int kind;
    public final OpenFragment fragment;
    public final int topOffset;
    public final int lineGap;
    public final int rightOffset;
    public final RelativeLayout parentLayout;
    /**
     * Not used here; GuideHorizontalLineCallback uses it to pick ALIGN_LEFT or LEFT_OF.
     */
    public final boolean animated;
    /**
     * startX and startY are not used here; they become GuideHorizontalLineCallback's spacing and
     * offset.
     */
    public final int startX;
    public final int startY;

    public GuideRightLineTask(OpenFragment fragment, int topOffset, int lineGap, int rightOffset, RelativeLayout parentLayout, boolean animated, int startX, int startY, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.topOffset = topOffset;
        this.lineGap = lineGap;
        this.rightOffset = rightOffset;
        this.parentLayout = parentLayout;
        this.animated = animated;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                MainHomeFragment mainFragment = (MainHomeFragment) this.fragment;
                // Without a context nothing is added and the later steps never run.
                if (mainFragment.context != null) {
                    View line = new View(mainFragment.context);
                    // GuideHorizontalLineCallback aligns its line to this id.
                    line.setId(R.id.layout_view_result_card);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) HeyJapanHelper.dpToPx(mainFragment.context, (float) 2), 0);
                    // 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP, so the right margin
                    // counts from the parent's right edge.
                    params.addRule(11);
                    params.addRule(10);
                    // The top margin adds half the gap, e.g. 400 + 40/2 = 420; the right margin is
                    // the screen width minus rightOffset, e.g. 1080 - 800 = 280.
                    params.setMargins(0, this.topOffset + this.lineGap / 2, AppPreferences.getInstance().getWidthScreen() - this.rightOffset, 0);
                    line.setLayoutParams(params);
                    line.setBackgroundColor(mainFragment.colorGreen);
                    int lineLength = AppPreferences.getInstance().getWidthScreen() / 4;
                    RelativeLayout layout = this.parentLayout;
                    layout.addView(line);
                    HeyJapanHelper.expandViewQuick(line, lineLength, new GuideHorizontalLineCallback(mainFragment, this.animated, line, layout, this.startX, this.startY, 0));
                }
                break;
            }
            default: {
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                Context mContext = homeFragment.activity;
                if (mContext != null) {
                    View mView = new View(mContext);
                    mView.setId(R.id.layout_view_result_card);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) HeyJapanHelper.dpToPx(mContext, (float) 2), 0);
                    params.addRule(11);
                    params.addRule(10);
                    params.setMargins(0, this.topOffset + this.lineGap / 2, AppPreferences.getInstance().getWidthScreen() - this.rightOffset, 0);
                    mView.setLayoutParams(params);
                    mView.setBackgroundColor(ColorCompat.getColor(mContext, R.color.selected_color));
                    // An eighth of the screen width, e.g. 1080/8 = 135 px, versus 270 px in kind
                    // 0.
                    int lineLength = AppPreferences.getInstance().getWidthScreen() / 8;
                    RelativeLayout layout = this.parentLayout;
                    layout.addView(mView);
                    HeyJapanHelper.expandViewQuick(mView, lineLength, new GuideHorizontalLineCallback(homeFragment, this.animated, mView, layout, this.startX, this.startY, 1));
                }
                break;
            }
        }
    }
}
