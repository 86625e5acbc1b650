/*
 * Turns a Retrofit response into a yes/no result for a TaggedListener. onToggled gets true only
 * when a response arrived with HTTP status 200. A null response or any other code, such as 404 or
 * 500, gives false.
 */
package app.network;

import app.callbacks3.ItemCallback;

import app.dispatch5.TaggedListener;

import retrofit2.Response;

public final class BooleanResultListener implements ItemCallback {
    public final TaggedListener callback; public final int mode;
    public BooleanResultListener(TaggedListener callback, int mode) { this.mode = mode; this.callback = callback; }
    /**
     * Mode picks a branch, but both branches compute the same flag, so mode never changes the
     * result.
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
