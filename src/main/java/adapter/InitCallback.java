/*
 * Reports an initialization outcome: success, or failure carrying an AdError.
 */
package adapter;

import com.google.android.gms.ads.AdError;

public interface InitCallback {
    void onInitFailed(AdError error);

    void onInitSucceeded();
}
