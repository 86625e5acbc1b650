/*
 * Bridges InitCallback to an InitializationCompleteCallback. Success is forwarded directly;
 * failure is logged as a warning under the Vungle adapter tag and then forwarded.
 */
package adapter;

import android.util.Log;

import com.google.ads.mediation.vungle.VungleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class InitCallbackAdapter implements InitCallback {
    public final InitializationCompleteCallback callback;

    public InitCallbackAdapter(InitializationCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitSucceeded() {
        callback.onInitializationSucceeded();
    }

    @Override
    public final void onInitFailed(AdError error) {
        Log.w(VungleMediationAdapter.TAG, error.toString());
        callback.onInitializationFailed(error.toString());
    }
}
