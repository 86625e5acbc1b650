/*
 * Receives the Mobile Ads initialization-complete callback passed in MainStartupTask code 0; it
 * ignores the status and only reads OldMainActivity.DEFAULT_MODE.
 */
package com.belmevex.heyjapan.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int i = OldMainActivity.DEFAULT_MODE;
    }
}
