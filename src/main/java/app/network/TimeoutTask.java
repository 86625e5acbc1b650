/*
 * Runs when a Cronet call has taken too long. It cancels the request in the shared one-slot array
 * if it is still running, then posts a null result to the listener on the main thread. When an app
 * context exists, it also records an analytics event with url, time, country, device language and
 * user id. The event name depends on owner.checkConnection, which separates a timeout from no
 * internet. Mode 0 posts the null result without checking listener; other modes skip the post when
 * listener is null.
 */
package app.network;

import android.content.Context;
import android.os.Bundle;

import com.belmevex.heyjapan.App;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.callbacks3.ItemCallback;

import app.support3.AppHelpers;

import org.chromium.net.UrlRequest;

public final class TimeoutTask implements Runnable {
    public final ApiClient owner; public final UrlRequest[] requests; public final ItemCallback listener; public final String url; public final int mode;
    public TimeoutTask(ApiClient owner, UrlRequest[] requests, ItemCallback listener, String url, int mode) { this.mode = mode; this.owner = owner; this.requests = requests; this.listener = listener; this.url = url; }
    @Override public final void run() {
        switch (mode) {
            case 0: {
                UrlRequest[] requestArray = requests;
                // Only slot 0 is read. It may still be null, and a request that already finished
                // is not cancelled.
                if (requestArray[0] != null && !requestArray[0].isDone()) {
                    requests[0].cancel();
                }
                // ApiClient.mainHandler is a static handler, so ListenerNotifier runs on the main
                // thread.
                ApiClient.mainHandler.post(new ListenerNotifier(listener, 0));
                // Analytics is skipped entirely when no app context is available.
                if (App.getAppContext() != null) {
                    Bundle bundle = AppHelpers.createStringBundle("url", url);
                    bundle.putString("time", HeyJapanHelper.getCurrentDateTime());
                    bundle.putString("country", AppPreferences.getInstance().getCountryCode());
                    bundle.putString("language", AppPreferences.getInstance().getLanguageDevice());
                    bundle.putString("user_id", String.valueOf(AppPreferences.getInstance().getUserId()));
                    Context context = App.getAppContext();
                    // A working connection means the call itself was slow, so it is logged as
                    // timed out; otherwise it is logged as having no internet.
                    if (owner.checkConnection(context)) {
                        AnalyticsManager.getInstance().trackEvent(bundle, "cronet_network_call_timed_out");
                    } else {
                        AnalyticsManager.getInstance().trackEvent(bundle, "cronet_network_no_internet");
                    }
                }
                return;
            }
            default: {
                UrlRequest[] requestArray = requests;
                if (requestArray[0] != null && !requestArray[0].isDone()) {
                    requests[0].cancel();
                }
                ItemCallback itemCallback = listener;
                // Unlike mode 0, a null listener is tolerated here, and cancellation and analytics
                // still happen.
                if (itemCallback != null) {
                    ApiClient.mainHandler.post(new ListenerNotifier(itemCallback, 1));
                }
                if (App.getAppContext() != null) {
                    Bundle bundle = AppHelpers.createStringBundle("url", url);
                    bundle.putString("time", HeyJapanHelper.getCurrentDateTime());
                    bundle.putString("country", AppPreferences.getInstance().getCountryCode());
                    bundle.putString("language", AppPreferences.getInstance().getLanguageDevice());
                    bundle.putString("user_id", String.valueOf(AppPreferences.getInstance().getUserId()));
                    Context context = App.getAppContext();
                    if (owner.checkConnection(context)) {
                        AnalyticsManager.getInstance().trackEvent(bundle, "cronet_network_call_timed_out");
                    } else {
                        AnalyticsManager.getInstance().trackEvent(bundle, "cronet_network_no_internet");
                    }
                }
                return;
            }
        }
    }
}
