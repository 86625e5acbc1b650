package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a fixed list of page fragments. The list is kept in fragments so callers can
 * walk every page, not only the visible one.
 */
public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    public final ArrayList<Fragment> fragments;

    public BannerPagerAdapter(@NonNull FragmentManager fm, List<? extends Fragment> fragments, int behavior) {
        super(fm, behavior);
        this.fragments = new ArrayList<>(fragments);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
