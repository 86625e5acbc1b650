/*
 * Shows content as a bottom sheet driven by a ViewPagerBottomSheetBehavior inside a dialog. Each
 * setContentView overload wraps its content through createContentLayout, which builds the behavior
 * and copies callback and cancelable into it, and setCancelable keeps that flag in step
 * afterwards. Taps around the sheet land on a touch_outside view, which cancels the dialog when
 * shouldWindowCloseOnTouchOutside agrees. Because callback is copied only during
 * createContentLayout, it must be assigned before setContentView is called.
 */
package app.ui2;

import app.animation3.LottieResponseHandler;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import biz.laenger.android.vpbs.ViewPagerBottomSheetBehavior;

import com.belmevex.heyjapan.R;

import java.lang.ref.Reference;

public final class ViewPagerBottomSheetDialog extends AppCompatDialog {
    /**
     * Replaced on every createContentLayout call and null until content is set, which is why
     * onStart and setCancelable check it first.
     */
    public ViewPagerBottomSheetBehavior behavior;
    /**
     * Last value given to setCancelable, or forced to true by setCanceledOnTouchOutside(true); it
     * is mirrored into behavior.h.
     */
    public boolean cancelable;
    /**
     * Cached answer of shouldWindowCloseOnTouchOutside, meaningful only once outsideTouchSet is
     * true.
     */
    public boolean canceledOnTouchOutside;
    public boolean outsideTouchSet;
    public LottieResponseHandler callback;

    public ViewPagerBottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A non-null view is used as is, and resView is inflated only when view is null and resView is
     * nonzero; the returned wrapper, not the content, becomes the dialog's content view.
     */
    public final FrameLayout createContentLayout(View view, int resView, ViewGroup.LayoutParams params) {
        FrameLayout wrapper = (FrameLayout) View.inflate(getContext(), R.layout.view_pager_bottom_sheet, null);
        CoordinatorLayout container = wrapper.findViewById(R.id.container);

        View content = view;
        if (resView != 0 && view == null) {
            // Passing container with attachToRoot false lets the root's layout attributes be read
            // without attaching it there; the view is added to the sheet frame below.
            content = getLayoutInflater().inflate(resView, container, false);
        }

        FrameLayout sheetContainer = container.findViewById(R.id.design_bottom_sheet);
        // A fresh behavior for this sheet; callback and cancelable are copied at this point, so a
        // later change to callback does not reach it.
        behavior = ViewPagerBottomSheetBehavior.A(sheetContainer);
        behavior.q = callback;
        behavior.h = cancelable;

        if (params == null) {
            sheetContainer.addView(content);
        } else {
            sheetContainer.addView(content, params);
        }

        container.findViewById(R.id.touch_outside).setOnClickListener(v -> {
            // A tap outside the sheet cancels only a cancelable, showing dialog that closes on outside touch.
            if (cancelable && isShowing() && shouldWindowCloseOnTouchOutside()) {
                cancel();
            }
        });

        ViewCompat.setAccessibilityDelegate(sheetContainer, new ControlAccessibilityDelegate(this, 0));

        // The sheet consumes its touches so they do not reach touch_outside below it.
        sheetContainer.setOnTouchListener((v, event) -> true);

        return wrapper;
    }

    /**
     * Whether a tap outside closes the dialog: the value set through setCanceledOnTouchOutside, or
     * else the theme's windowCloseOnTouchOutside (true when the theme sets none).
     */
    public final boolean shouldWindowCloseOnTouchOutside() {
        // The theme attribute is read at most once; after that, or after
        // setCanceledOnTouchOutside, the cached flag is returned.
        if (!outsideTouchSet) {
            TypedArray a = getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
            canceledOnTouchOutside = a.getBoolean(0, true);
            a.recycle();
            outsideTouchSet = true;
        }
        return canceledOnTouchOutside;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cleared translucent status, drawn bar backgrounds and full-size layout let the
        // wrapper cover the whole screen, so touch_outside can catch taps around the sheet.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Held in a local so the posted lambda keeps this behavior even if a later setContentView
        // replaces the field.
        ViewPagerBottomSheetBehavior current = behavior;
        // bring the sheet to state 4 unless it is already there
        if (current != null && 4 != current.j) {
            // o holds the sheet view weakly; with no reference yet, only j is set.
            Reference ref = current.o;
            if (ref != null) {
                View sheet = (View) ref.get();
                if (sheet != null) {
                    ViewParent parent = sheet.getParent();
                    // While a layout pass is pending on an attached sheet, E is posted to run
                    // after that pass instead of now.
                    if (parent != null && parent.isLayoutRequested() && sheet.isAttachedToWindow()) {
                        sheet.post(() -> current.E(sheet));
                        return;
                    }
                    // Otherwise E runs at once; a cleared reference skips it entirely.
                    current.E(sheet);
                }
            } else {
                current.j = 4;
            }
        }
    }

    @Override
    public final void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // The behavior is updated only on a real change; before content exists, the value waits in
        // the field for createContentLayout.
        if (cancelable != flag) {
            cancelable = flag;
            ViewPagerBottomSheetBehavior current = behavior;
            if (current != null) {
                current.h = flag;
            }
        }
    }

    @Override
    public final void setCanceledOnTouchOutside(boolean flag) {
        super.setCanceledOnTouchOutside(flag);
        // Enabling outside cancel also makes the dialog cancelable, and the value is cached so the
        // theme default is no longer consulted.
        if (flag && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = flag;
        outsideTouchSet = true;
    }

    /**
     * Every overload goes through createContentLayout, so each call replaces the previous wrapper
     * and behavior.
     */
    @Override
    public final void setContentView(int layoutResID) {
        super.setContentView(createContentLayout(null, layoutResID, null));
    }

    @Override
    public final void setContentView(View view) {
        super.setContentView(createContentLayout(view, 0, null));
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(createContentLayout(view, 0, params));
    }
}
