package com.belmevex.heyjapan.adapter.view_pager;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import ui.premium.banner.AppConstants;
import ui.premium.banner.PremiumBannerFragment;

/**
 * The banner pager of the premium screens (PremiumV2Fragment, BottomSheetPremium): four banner
 * pages, which the screens cycle every 3 s with a "% 4" indicator. Each page is a
 * PremiumBannerFragment told its position (0..3) under POSITION, as MainPagerAdapter does.
 */
public final class PremiumBannerAdapter extends FragmentStateAdapter {
    public static final int BANNER_COUNT = 4;

    public PremiumBannerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        PremiumBannerFragment fragment = new PremiumBannerFragment();
        Bundle args = new Bundle();
        args.putInt(AppConstants.INTENT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return BANNER_COUNT;
    }
}
