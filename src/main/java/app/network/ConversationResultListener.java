/*
 * Tells a ConversationPageCallback whether a Retrofit response succeeded. onResult gets true only
 * for a non-null response with status 200, otherwise false.
 */
package app.network;

import app.callbacks3.ItemCallback;

import retrofit2.Response;

import com.belmevex.heyjapan.activity.conversation.ConversationPageCallback;

public final class ConversationResultListener implements ItemCallback {
    public final ConversationPageCallback callback; public final int mode;
    public ConversationResultListener(ConversationPageCallback callback, int mode) { this.mode = mode; this.callback = callback; }
    /**
     * Both mode branches behave alike, and callback is used without a null check, so it must be
     * set when a response arrives.
     */
    @Override public final void onItem(Response response) {
        switch (mode) {
            case 0: {
                boolean z = response != null && response.code() == 200;
                callback.onResult(z);
                return;
            }
            default: {
                boolean z = response != null && response.code() == 200;
                callback.onResult(z);
                return;
            }
        }
    }
}
