/*
 * Sends both adapter notifications, change and invalidation, to the same ViewPager.dataSetChanged
 * call, so the pager treats them alike.
 */
package app.viewpager;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

public final class PagerDataObserver extends DataSetObserver {
    public final ViewPager viewPager;

    public PagerDataObserver(ViewPager viewPager2) {
        this.viewPager = viewPager2;
    }

    @Override
    public final void onChanged() {
        this.viewPager.dataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        this.viewPager.dataSetChanged();
    }
}
