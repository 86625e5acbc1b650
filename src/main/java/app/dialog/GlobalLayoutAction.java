package app.dialog;

import ui.AccessibilityUtil;
import ui.WindowInsetsCompat;
import ui.WindowInsetsHelper;

import android.view.View;
import android.view.ViewTreeObserver;


import com.inmobi.ads.WatermarkData;
import com.inmobi.media.ci;

import java.util.WeakHashMap;

import app.ime.ImeStateTracker;

/**
 * Layout listener with two modes. Mode 0 reports changes of an insets-based flag to a callback;
 * any other mode passes the view, a byte array and WatermarkData to ci.a.
 */
public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object first;
    public final int mode;
    public final Object second;
    public final View view;

    public GlobalLayoutAction(View view, Object first, Object second, int mode) {
        this.mode = mode;
        this.view = view;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onGlobalLayout() {
        int currentMode = this.mode;
        Object secondValue = this.second;
        Object firstValue = this.first;
        View targetView = this.view;

        switch (currentMode) {
            case 0:
                ImeStateTracker lastState = (ImeStateTracker) firstValue;
                kotlin.jvm.functions.Function1<Boolean, ?> callback = (kotlin.jvm.functions.Function1<Boolean, ?>) secondValue;
                boolean visible = false;

                // A LinkageError while reading insets is swallowed. This leaves visible false
                // instead of failing the layout pass.
                try {
                    WeakHashMap viewMap = AccessibilityUtil.viewMap;
                    WindowInsetsCompat insets = WindowInsetsHelper.getRootInsets(targetView);
                    if (insets != null) {
                        visible = insets.a.o(8);
                    }
                } catch (LinkageError ignore) {
                }
                // Global layout fires often. The callback runs only when the flag differs from the
                // value last stored in data, and the new value is stored before the callback.
                boolean unchanged = Boolean.valueOf(visible).equals(lastState.data);
                if (!unchanged) {
                    lastState.data = Boolean.valueOf(visible);
                    callback.invoke(visible);
                }
                break;
            default:
                ci.a((ci) targetView, (byte[]) firstValue, (WatermarkData) secondValue);
        }

    }
}
