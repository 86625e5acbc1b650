/*
 * Relays each ad-ready event from the load listener to the held load state's handleAdReady,
 * ignoring the passed result.
 */
package ads;

import adload.AdLoadListener;
import adload.AdResult;

public final class AdEventForwarder implements AdLoadListener {
    public final AbstractLoadState manager;

    public AdEventForwarder(AbstractLoadState abstractLoadState) {
        this.manager = abstractLoadState;
    }

    @Override
    public final void onAdReady(AdResult result) {
        this.manager.handleAdReady();
    }
}
