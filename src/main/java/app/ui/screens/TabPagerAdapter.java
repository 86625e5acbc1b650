/*
 * Pager adapter that serves pages from a fragment list supplied by the caller, with an optional
 * title list matched by index. Both lists are stored as given, so the adapter reads whatever they
 * hold when it is asked.
 */
package app.ui.screens;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> arrayList, ArrayList<String> arrayList2) {
        super(fragmentManager);
        this.fragments = arrayList;
        this.titles = arrayList2;
    }

    @Override
    public final int getCount() {
        // The page count follows the fragment list only. The title list may be shorter or null.
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override
    public final String getPageTitle(int i) {
        ArrayList<String> arrayList = this.titles;
        // A null title list or an index past its end gives an empty title. For example, three
        // fragments with two titles leave page 2 untitled.
        return (arrayList == null || i >= arrayList.size()) ? "" : this.titles.get(i);
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (obj instanceof View) {
            viewGroup.removeView((View) obj);
        }
    }
}
