/*
 * Serves a list of ReviewPremiumFragmentV2 pages to a ViewPager, lets the list be replaced, and
 * drops the fragment states the base class saves.
 */
package com.belmevex.heyjapan.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.heyjapan.fragment.ReviewPremiumFragmentV2;

import java.util.List;

@SuppressWarnings("deprecation")
public class PagerIndicatorReviewAdapterV2 extends FragmentStatePagerAdapter {
    private List<ReviewPremiumFragmentV2> indicatorFragments;

    public PagerIndicatorReviewAdapterV2(FragmentManager fm, List<ReviewPremiumFragmentV2> indicatorFragments) {
        // Only the visible page reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.indicatorFragments = indicatorFragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() - 1, so the modulo leaves them unchanged; with 3
        // fragments, position 2 returns index 2.
        return this.indicatorFragments.get(position % this.indicatorFragments.size());
    }
    public void setNewFragments(List<ReviewPremiumFragmentV2> indicatorFragments){
        this.indicatorFragments = indicatorFragments;
        // Makes the pager ask again for getCount and page positions after the list is swapped.
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return this.indicatorFragments.size();
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the base class, just null it out
        }
        return bundle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
