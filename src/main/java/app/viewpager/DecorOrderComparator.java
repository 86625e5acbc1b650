/*
 * Sorting with this comparator puts every non-decor view before every decor view. Within each
 * group, views are ordered by position: positions 3 and 1 compare as 2, so 1 comes first.
 */
package app.viewpager;

import android.view.View;

import java.util.Comparator;

/** Orders decor views after the others, then by position. */
public final class DecorOrderComparator implements Comparator<View> {
    @Override
    public final int compare(View view, View view2) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        LayoutParams layoutParams2 = (LayoutParams) view2.getLayoutParams();
        boolean z = layoutParams.isDecor;
        if (z != layoutParams2.isDecor) {
            // Only one view of the pair is decor here. The result is positive when that view is
            // the first.
            return z ? 1 : -1;
        }
        return layoutParams.position - layoutParams2.position;
    }
}
