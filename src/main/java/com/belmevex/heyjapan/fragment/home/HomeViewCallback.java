/*
 * Tooltip position listener: when the tooltip reports its geometry, it moves the inner layout
 * below the status bar if a positive action bar height is stored. It then posts a drawing task 300
 * ms later on a new Handler. Type 0 posts a HomeGuideLineRunnable, and any other type posts a
 * HomeGuideStepRunnable; both get the margin given at construction.
 */
package com.belmevex.heyjapan.fragment.home;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.utils.instance.AppPreferences;

import tooltip.ViewListener;

public final class HomeViewCallback implements ViewListener {
    public final int margin;
    public final int type;
    public final HomeFragment fragment;

    public HomeViewCallback(HomeFragment fragment, int margin, int type) {
        this.type = type;
        this.fragment = fragment;
        this.margin = margin;
    }

    @Override
    public final void onPosition(View tooltipView, int w, int h, int paddingStart, int paddingEnd) {
        View v = tooltipView;
        int s = paddingStart;
        int e = paddingEnd;
        HomeFragment f = this.fragment;
        switch (this.type) {
            case 0:
                int arrowWidth = this.margin;
                RelativeLayout l = v.findViewById(2131364062);
                // The top margin is changed only when the stored action bar height is positive;
                // otherwise the layout keeps its margins.
                if (AppPreferences.getInstance().getActionBarHeight().intValue() > 0) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) l.getLayoutParams();
                    lp.setMargins(0, AppPreferences.getInstance().getStatusBarHeight(), 0, 0);
                }

                // Arguments map as top = h, height = paddingEnd and endMargin = w, so the guide
                // dot sits h + paddingEnd/2 from the top.
                HomeGuideLineRunnable task = new HomeGuideLineRunnable(f, h, e, w, l, arrowWidth);
                (new Handler()).postDelayed(task, 300L);
                return;
            default:
                int arrowWidthStep = this.margin;
                RelativeLayout stepLayout = v.findViewById(2131364062);
                if (AppPreferences.getInstance().getActionBarHeight().intValue() > 0) {
                    FrameLayout.LayoutParams stepParams = (FrameLayout.LayoutParams) stepLayout.getLayoutParams();
                    stepParams.setMargins(0, AppPreferences.getInstance().getStatusBarHeight(), 0, 0);
                }

                // Gets w, paddingEnd, h, the layout, paddingStart and the margin, with 1 as the
                // last argument.
                HomeGuideStepRunnable stepTask = new HomeGuideStepRunnable(f, w, e, h, stepLayout, s, arrowWidthStep, 1);
                (new Handler()).postDelayed(stepTask, 300L);
        }
    }
}
