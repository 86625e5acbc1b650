/*
 * Ignores every page selection, scroll-state change and scroll event, because each listener
 * callback has an empty body.
 */
package app.conversation;

import app.viewpager.PageChangeListener;

public final class EmptyPageChangeListener implements PageChangeListener {
    @Override
    public final void onPageSelected(int position) { }
    @Override
    public final void onPageScrollStateChanged(int state) { }
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
}
