package Y;

import androidx.core.widget.NestedScrollView;

/** Scroll callback of the home roadmap: the new and the previous vertical scroll position. */
public interface OnTypeSelectedListener {
    void onScrolled(NestedScrollView view, int scrollY, int oldScrollY);
}
