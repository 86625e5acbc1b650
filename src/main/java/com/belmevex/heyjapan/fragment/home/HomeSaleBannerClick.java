package com.belmevex.heyjapan.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.telveno.OpenFragment;

import com.belmevex.heyjapan.activity.OldMainActivity;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

/**
 * Type 0 of HomeClickListener, moved here because nothing in the tree creates it (its one creator,
 * SettingsFragment, passes type 1): the home sale banner tap. The lines are as they stood there;
 * OldMainActivity.openSaleScreen and HomeFragment.binding are in no file.
 */
public final class HomeSaleBannerClick implements View.OnClickListener {
    public final OpenFragment fragment;

    public HomeSaleBannerClick(OpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        OpenFragment f = this.fragment;
                HomeFragment home = (HomeFragment) f;
                AnalyticsManager.getInstance().trackEvent(null, "home_sale_bannertop1_click");
                OldMainActivity a = home.activity;
                // Without an activity nothing opens and scrolling is not stopped, but the click is
                // already tracked.
                if (a != null) {
                    a.openSaleScreen();
                    ((RecyclerView) home.binding.labelView5).stopScroll();
                }
                return;
    }
}
