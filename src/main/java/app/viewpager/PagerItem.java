package app.viewpager;

/**
 * A page the pager keeps (ViewPager's ItemInfo); SortComparator kind 4 orders these by position.
 */
public final class PagerItem {
    public int position;
}
