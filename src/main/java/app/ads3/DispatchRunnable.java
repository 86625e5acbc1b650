/*
 * Single Runnable that dispatches on kind to one of several unrelated targets and uses flag as its
 * boolean input. Kinds 0 and 5 pass the flag to a callback or setter. Kind 1 updates a
 * DispatchState. Kind 3 updates a Cronet stream under its lock and then signals readiness. Kind 6
 * stores connectivity and notifies on change. Kind 4 and the default kind repost this same
 * runnable on their target view, so they repeat until stopped. The View constructor leaves flag
 * false.
 */
package app.ads3;

import android.text.InputFilter;
import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import app.connectivity.ConnectivityListener;
import app.ads3.ValueHolder;
import app.dispatch7.DispatchState;
import app.picker.PickerFormatter;
import app.scheduling.TaskTimer;
import app.threads.ThreadChecks;

import com.adjust.sdk.ActivityHandler;
import com.chaos.view.PinView;
import com.shawnlin.numberpicker.NumberPicker;

import org.chromium.net.impl.CronetBidirectionalStream;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Not final because case 2 clears it; the View constructor never sets it.
     */
    public boolean flag;

    public DispatchRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((BooleanCallback) this.target).onResult(this.flag);
                return;
            case 1:
                // Case 1 reads a DispatchState stored in a ValueHolder.
                DispatchState state = (DispatchState) ((ValueHolder) this.target).value;
                if (this.flag) {
                    state.started = true;
                    // The timer is unpaused and resumed only when a start time above zero was
                    // recorded; pending is cleared either way.
                    if (state.startTime > 0) {
                        TaskTimer timer = state.timer;
                        timer.paused = false;
                        timer.resume();
                    }
                }
                state.pending = false;
                return;
            case 2:
                this.flag = false;
                AspectRatioFrameLayout aspectRatioFrameLayout = (AspectRatioFrameLayout) this.target;
                int i = AspectRatioFrameLayout.e;
                aspectRatioFrameLayout.getClass();
                return;
            case 3:
                CronetBidirectionalStream cronetBidirectionalStream = (CronetBidirectionalStream) this.target;
                // Fields are written only while holding the stream's w lock, and nothing is
                // written when j() is true. The readiness callback below runs after the lock is
                // released.
                synchronized (cronetBidirectionalStream.w) {
                    CronetBidirectionalStream cronetBidirectionalStream2 = (CronetBidirectionalStream) this.target;
                    if (cronetBidirectionalStream2.j()) {
                        return;
                    }
                    CronetBidirectionalStream cronetBidirectionalStream3 = (CronetBidirectionalStream) this.target;
                    cronetBidirectionalStream3.A = this.flag;
                    cronetBidirectionalStream3.F = 2;
                    CronetBidirectionalStream cronetBidirectionalStream4;
                    // G becomes 10 only when d(g) is false and A, just set from flag, is true;
                    // otherwise G becomes 8.
                    if (!CronetBidirectionalStream.d(cronetBidirectionalStream3.g) && (cronetBidirectionalStream4 = (CronetBidirectionalStream) this.target).A) {
                        cronetBidirectionalStream4.G = 10;
                    } else {
                        ((CronetBidirectionalStream) this.target).G = 8;
                    }
                }
                try {
                    CronetBidirectionalStream cronetBidirectionalStream5 = (CronetBidirectionalStream) this.target;
                    cronetBidirectionalStream5.d.onStreamReady(cronetBidirectionalStream5);
                } catch (Exception e) {
                    // An exception thrown by the ready callback is handed to b and not rethrown.
                    CronetBidirectionalStream.b((CronetBidirectionalStream) this.target, e);
                }
                return;
            case 4:
                NumberPicker numberPicker = (NumberPicker) this.target;
                boolean z = this.flag;
                PickerFormatter formatter = NumberPicker.F0;
                numberPicker.a(z);
                // Reposts itself after delay E, so a(flag) repeats until the view's callbacks are
                // removed.
                numberPicker.postDelayed(this, numberPicker.E);
                return;
            case 5:
                ((ActivityHandler) this.target).setAskingAttributionI(this.flag);
                return;
            case 6:
                ConnectivityCallback connectivityCallback = (ConnectivityCallback) this.target;
                boolean z2 = this.flag;
                ThreadChecks.assertMainThread();
                MetadataHolder metadataHolder = (MetadataHolder) connectivityCallback.target;
                boolean z3 = metadataHolder.connected;
                metadataHolder.connected = z2;
                // The listener hears only real changes; repeating the same value just stores it
                // again.
                if (z3 != z2) {
                    ((ConnectivityListener) metadataHolder.listener).onConnectivityChanged(z2);
                    return;
                }
                return;
            default:
                PinView pinView = (PinView) this.target;
                if (this.flag) {
                    return;
                }
                // Removing itself first keeps at most one copy of this runnable queued on the
                // view.
                pinView.removeCallbacks(this);
                InputFilter[] inputFilterArr = PinView.E;
                // Calls d with the inverse of w every 500 ms while v is set and the view has
                // focus; otherwise the loop stops.
                if (pinView.v && pinView.isFocused()) {
                    pinView.d(!pinView.w);
                    pinView.postDelayed(this, 500L);
                    return;
                }
                return;
        }
    }

    /**
     * Leaves flag false, so the default case runs its repeating branch instead of returning at
     * once.
     */
    public DispatchRunnable(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }
}
