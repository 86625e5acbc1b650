package app.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.ime.ImeStateTracker;

/**
 * Layout listener with two modes. Mode 0 reports changes of an insets-based flag to a callback;
 * any other mode passed the view, a byte array and WatermarkData to ci.a (moved out, see default).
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
                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(targetView);
                    if (insets != null) {
                        visible = insets.isVisible(WindowInsetsCompat.Type.ime());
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
                // The InMobi watermark pass moved to app.dialog.InMobiWatermarkLayoutAction (nothing
                // creates a mode other than 0).
        }

    }
}
