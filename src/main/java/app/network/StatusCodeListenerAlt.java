/*
 * Hands a UserInfoCallback the HTTP status of a Retrofit response, or 0 when the response is null,
 * so a real code is never confused with no reply.
 */
package app.network;

import app.callbacks3.ItemCallback;

import retrofit2.Response;

import com.belmevex.heyjapan.activity.infor_user.UserInfoCallback;

public final class StatusCodeListenerAlt implements ItemCallback {
    public final UserInfoCallback callback; public final int mode;
    public StatusCodeListenerAlt(UserInfoCallback callback, int mode) { this.mode = mode; this.callback = callback; }
    /**
     * Mode selects one of two identical branches, and callback must not be null when this runs.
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
