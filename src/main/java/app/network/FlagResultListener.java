/*
 * Tells a MultiPurposeListener whether a Retrofit response succeeded. onToggled gets true only for
 * a non-null response with status 200.
 */
package app.network;

import app.callbacks3.ItemCallback;

import app.ui.MultiPurposeListener;

import retrofit2.Response;

public final class FlagResultListener implements ItemCallback {
    public final MultiPurposeListener callback; public final int mode;
    public FlagResultListener(int mode, MultiPurposeListener callback) { this.mode = mode; this.callback = callback; }
    /**
     * Both mode branches give the same flag. The constructor takes mode first, unlike the other
     * listeners in this package.
     */
    @Override public final void onItem(Response response) {
        switch (mode) {
            case 0: {
                boolean z = response != null && response.code() == 200;
                callback.onToggled(z);
                return;
            }
            default: {
                boolean z = response != null && response.code() == 200;
                callback.onToggled(z);
                return;
            }
        }
    }
}
