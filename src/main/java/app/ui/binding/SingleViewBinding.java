package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * A layout whose root is its one bound view (R8 merged such bindings; [variant] names the layout:
 * 13 is the notebook writing screen's character cell, MultiViewAdapter). Callers cast
 * [secondaryView] to the view type of their layout. Written from its callers.
 */
public final class SingleViewBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final View secondaryView;

    public SingleViewBinding(View root, View secondaryView, int variant) {
        this.variant = variant;
        this.root = root;
        this.secondaryView = secondaryView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
