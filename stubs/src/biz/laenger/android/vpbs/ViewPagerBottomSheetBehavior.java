/*
 * Stand-in for biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior (ViewPagerBottomSheet library, not served by
 * Maven Central). Built on Material's BottomSheetBehavior; holds only the members that app/ui2/ViewPagerBottomSheetDialog
 * uses, under the short names its compiled form has: A = from(view), h = hideable, j = state, o = the sheet view,
 * q = the state callback, E = settle the sheet to the collapsed state.
 */
package biz.laenger.android.vpbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewPagerBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Callback for sheet state changes and slides. */
    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /** Whether the sheet can be hidden by dragging it down; applied on the next layout. */
    public boolean h;
    /** The sheet's current state (STATE_COLLAPSED = 4 at start). */
    public int j = STATE_COLLAPSED;
    /** The sheet view, once laid out. */
    public Reference<V> o;
    /** Receives the sheet's state changes and slides. */
    public BottomSheetCallback q;

    public ViewPagerBottomSheetBehavior() {
        init();
    }

    public ViewPagerBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        h = isHideable();
        init();
    }

    private void init() {
        addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                j = newState;
                if (q != null) q.onStateChanged(bottomSheet, newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                if (q != null) q.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        if (isHideable() != h) setHideable(h);
        o = new WeakReference<>(child);
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /** Moves the sheet to the collapsed state. */
    public void E(View sheet) {
        setState(STATE_COLLAPSED);
    }

    /** The behavior attached to view, which must be a child of a CoordinatorLayout. */
    @SuppressWarnings("unchecked")
    public static <V extends View> ViewPagerBottomSheetBehavior<V> A(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof ViewPagerBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with ViewPagerBottomSheetBehavior");
        }
        return (ViewPagerBottomSheetBehavior<V>) behavior;
    }
}
