/*
 * Callback contract for page scroll progress, scroll state changes and page selection.
 */
package app.viewpager;

public interface PageChangeListener {
    void onPageScrollStateChanged(int i);

    void onPageScrolled(int i, float f, int i2);

    void onPageSelected(int i);
}
