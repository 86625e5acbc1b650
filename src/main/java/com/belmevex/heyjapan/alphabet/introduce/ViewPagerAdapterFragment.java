package com.belmevex.heyjapan.alphabet.introduce;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a fixed list of fragments, each with its tab title. The fragments are kept as given, so
 * getItem(i) and getFragment(i) return the same instance that is shown.
 */
public class ViewPagerAdapterFragment extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public ViewPagerAdapterFragment(FragmentManager fm) {
        this(fm, new ArrayList<>(), new ArrayList<>());
    }

    public ViewPagerAdapterFragment(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments != null ? fragments : new ArrayList<>();
        this.titles = titles != null ? titles : new ArrayList<>();
    }

    /** Adds a page at the end; call notifyDataSetChanged() once the pager is attached. */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** The page's title, or "" when it has none. */
    @Override
    public String getPageTitle(int position) {
        return position < titles.size() && titles.get(position) != null ? titles.get(position) : "";
    }
}
