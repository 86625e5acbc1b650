/*
 * Turns a lesson-status Retrofit response into JSON strings for an ItemEventListener, using the
 * owner's Gson. A null response sends code 0. A non-200 code, a missing body or an empty user list
 * sends that code. In each of these cases both strings are empty and the flag is false.
 */
package app.network;

import app.callbacks3.ItemCallback;

import app.callbacks3.ItemEventListener;

import retrofit2.Response;

import com.belmevex.heyjapan.model.StatusLessonJSONObject;

import com.google.gson.Gson;

import java.util.ArrayList;

public final class LessonStatusListener implements ItemCallback {
    public final ApiClient owner; public final ItemEventListener callback; public final boolean showHint; public final boolean isLoggedIn; public final boolean isPremium;
    public LessonStatusListener(ApiClient owner, ItemEventListener callback, boolean showHint, boolean isLoggedIn, boolean isPremium) { this.owner = owner; this.callback = callback; this.showHint = showHint; this.isLoggedIn = isLoggedIn; this.isPremium = isPremium; }
    @Override public final void onItem(Response response) {
        Gson gson = owner.gson;
        // With no listener, the response is dropped before anything is read.
        if (callback == null) return;
        if (response == null) {
            callback.onEvent(0, "", "", false);
            return;
        }
        int i = response.code();
        StatusLessonJSONObject statusLesson = (StatusLessonJSONObject) response.body();
        if (i != 200 || statusLesson == null || statusLesson.getUser() == null || statusLesson.getUser().isEmpty()) {
            callback.onEvent(i, "", "", false);
        } else if (showHint && isLoggedIn && !isPremium) {
            StatusLessonJSONObject statusLesson_new = new StatusLessonJSONObject();
            statusLesson_new.setUser(new ArrayList<>());
            callback.onEvent(i, gson.toJson(statusLesson_new), gson.toJson(statusLesson), true);
        } else {
            callback.onEvent(i, gson.toJson(statusLesson), "", false);
        }
    }
}
