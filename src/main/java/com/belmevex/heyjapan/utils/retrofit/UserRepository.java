/*
 * Sends user-account requests for the main API, choosing the path per call from the Cronet
 * preference: through RetrofitRouter when it is set, otherwise through its own HeyjApi with a
 * StringCallback. sendRequest and parseAchievement go through the router whatever the preference.
 */
package com.belmevex.heyjapan.utils.retrofit;

import app.dispatch11.CallbackDispatcher;

import com.belmevex.heyjapan.fragment.home.HomeActionHandler;
import com.belmevex.heyjapan.model.AchievementJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.MultiModeCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

public final class UserRepository {
    /**
     * Built along with the repository; the null checks below rebuild it if it has been cleared.
     */
    public HeyjApi service = ServiceFactory.createHeyjApi();

    /**
     * Static, so no repository is needed; the listener is wrapped in a TaskResultCallback built
     * with 3.
     */
    public static void sendRequest(String payload, String type, ValueListener listener) {
        RetrofitRouter.getInstance().sendPair(
                payload, type,
                new TaskResultCallback(listener, 3)
        );
    }

    public final void resetUserAccount(String accessToken, HomeActionHandler callback) {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            // The access token is not passed on this path; the CallbackDispatcher built with 19
            // carries only the handler.
            RetrofitRouter.getInstance().enqueueTask(new CallbackDispatcher(callback, 19));
        } else {
            if (service == null) {
                service = ServiceFactory.createHeyjApi();
            }
            retrofit2.Call<String> call = service.resetAccount(accessToken);
            // StringCallback mode 1 calls the handler without a null check, so callback must be
            // non-null here.
            call.enqueue(new StringCallback(callback, 1));
        }
    }

    public final void fetchRankPage(String type, int limit, int skip, String token, ActionCallback headersAction, ValueListener callback) {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            RetrofitRouter.getInstance().fetchRankPage(
                    type, limit, skip,
                    new TaskResultCallback(callback, 4)
            );
        } else {
            if (service == null) {
                service = ServiceFactory.createHeyjApi();
            }
            // The optional header action runs before the call is built, and only on this direct
            // path.
            if(headersAction != null){
                headersAction.execute();
            }
            retrofit2.Call<String> call = service.fetchRanks(type, limit, skip, token);
            call.enqueue(new StringCallback(callback, 1));
        }
    }

    public final void parseAchievement(String event, ValueListener listener) {
        // Null, empty or unparsable input returns without calling the listener.
        if (event == null || event.isEmpty()) {
            return;
        }
        AchievementJSONObject achievement = null;
        try {
            achievement = (AchievementJSONObject) new Gson().fromJson(event, com.google.gson.reflect.TypeToken.get(AchievementJSONObject.class));
        } catch (JsonSyntaxException ignored) {
        }
        if (achievement != null) {
            RetrofitRouter.getInstance().fetchConfig(new MultiModeCallback(this, listener, event, achievement));
        }
    }
}
