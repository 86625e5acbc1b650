/*
 * Passes a Retrofit response's HTTP status to a UserInfoCallback, using 0 for a missing response,
 * so onStatusCode(0) means no response arrived.
 */
package app.network;

import app.callbacks3.ItemCallback;

import retrofit2.Response;

import com.belmevex.heyjapan.activity.infor_user.UserInfoCallback;

public final class StatusCodeListener implements ItemCallback {
    public final UserInfoCallback callback; public final int mode;
    public StatusCodeListener(UserInfoCallback callback, int mode) { this.mode = mode; this.callback = callback; }
    /**
     * Both mode branches are identical, and callback is called without a null check.
     */
    @Override public final void onItem(Response response) {
        switch (mode) {
            case 0: {
                int code = response != null ? response.code() : 0;
                callback.onStatusCode(code);
                return;
            }
            default: {
                int code = response != null ? response.code() : 0;
                callback.onStatusCode(code);
                return;
            }
        }
    }
}
