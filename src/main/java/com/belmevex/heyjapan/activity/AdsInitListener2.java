/*
 * Marks ads as ready for the old main activity: once the ads SDK reports that initialization is
 * complete, it sets that activity's adsInitialized flag to true without reading the per-adapter
 * status.
 */
package com.belmevex.heyjapan.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener2 implements OnInitializationCompleteListener {

    public final OldMainActivity activity;

    public AdsInitListener2(OldMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        activity.adsInitialized.set(true);
    }
}
