package com.belmevex.heyjapan.fragment.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import guide.GuideDialogListener;

/**
 * Overlay that draws the home guide over the roadmap. Each guide piece is added under an item
 * id (7 the quick unlock hint, 8 and 9 its lines, other ids the lesson guide) so it can be hidden
 * on its own; the shown flag says whether a guide is running.
 */
public class HomeGuideView extends RelativeLayout {
    private final SparseArray<View> items = new SparseArray<>();
    private boolean guideShown;
    public GuideDialogListener listener;

    public HomeGuideView(Context context) {
        super(context);
        // The overlay swallows touches while it is shown; a tap closes the current step.
        setClickable(true);
        setOnClickListener(v -> {
            if (listener != null) listener.onDismiss();
        });
    }

    public void addGuideItem(int id, View view) {
        View old = items.get(id);
        if (old != null) removeView(old);
        items.put(id, view);
        addView(view);
    }

    public void hideGuideItem(int id) {
        View view = items.get(id);
        if (view != null) view.setVisibility(View.GONE);
    }

    public void setGuideVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            removeAllViews();
            items.clear();
        }
    }

    public void setGuideVisibility(int visibility) {
        setGuideVisible(visibility == View.VISIBLE);
    }

    public boolean isGuideShown() {
        return guideShown;
    }

    public void setGuideShown(boolean shown) {
        guideShown = shown;
    }
}
