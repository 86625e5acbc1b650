/*
 * Feeds a ViewPager with a list of ReviewPremiumFragment pages, and only the current page is moved
 * to the resumed state. setNewFragments replaces the whole list and refreshes the pager. Saved
 * state keeps the base bundle but drops the saved states of the individual pages.
 */
package com.belmevex.heyjapan.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belmevex.heyjapan.fragment.ReviewPremiumFragment;

import java.util.List;

public class PagerIndicatorReviewAdapter extends FragmentStatePagerAdapter {

    private List<ReviewPremiumFragment> indicatorFragments;

    public PagerIndicatorReviewAdapter(FragmentManager fm, List<ReviewPremiumFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        indicatorFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo wraps an index at or past the list size back into it; for example, position 5
        // with 3 fragments returns index 2. The list must not be empty here.
        return indicatorFragments.get(position % indicatorFragments.size());
    }

    public void setNewFragments(List<ReviewPremiumFragment> fragments) {
        indicatorFragments = fragments;
        notifyDataSetChanged();
    }

    public int getCount() {
        return indicatorFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            // Clearing the "states" entry means that after a restore the pages are built again
            // without their earlier saved state.
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

}
