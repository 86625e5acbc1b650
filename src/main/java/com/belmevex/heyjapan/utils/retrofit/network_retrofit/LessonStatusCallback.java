/*
 * Turns a Retrofit reply carrying StatusLessonJSONObject into one ItemEventListener.onEvent call
 * with a code, two JSON strings and a flag. A null response, which CallTimeoutTask delivers on
 * timeout, becomes code 0 with empty strings. Only a 200 reply whose user list is non-empty yields
 * JSON, and the three flags choose between two layouts of it.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit;

import retrofit2.Response;

import com.belmevex.heyjapan.model.StatusLessonJSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.callbacks3.ItemCallback;
import app.callbacks3.ItemEventListener;

public final class LessonStatusCallback implements ItemCallback {
    public final ItemEventListener callback;
    public final boolean isUpdate;
    public final boolean isSync;
    public final boolean isForced;

    public LessonStatusCallback(ItemEventListener callback,
                         boolean isUpdate,
                         boolean isSync,
                         boolean isForced) {
        this.callback = callback;
        this.isUpdate = isUpdate;
        this.isSync = isSync;
        this.isForced = isForced;
    }

    @Override
    public void onItem(Response response) {
        // With no listener there is nowhere to report, so the reply is dropped.
        if (callback == null) return;
        if (response == null) {
            callback.onEvent(0, "", "", false);
            return;
        }
        Object body = response.body();

        int code = response.code();
        if (code == 200 && body != null) {
            StatusLessonJSONObject resData = ((StatusLessonJSONObject) body);
            if (resData.getUser() != null && !resData.getUser().isEmpty()) {
                // Only update plus sync without force puts an empty-user object in the second
                // argument and the server JSON in the third, so LessonStatusMergeCallback, which
                // parses only the second, keeps the local codes unchanged.
                if (isUpdate && isSync && !isForced) {
                    StatusLessonJSONObject statusLessonErrorObject = new StatusLessonJSONObject();
                    statusLessonErrorObject.setUser(new ArrayList<>());
                    String statusCode = new Gson().toJson(statusLessonErrorObject);
                    String jsonData = new Gson().toJson(resData);
                    callback.onEvent(code, statusCode, jsonData, true);
                } else {
                    String resJson = new Gson().toJson(resData);
                    callback.onEvent(code, resJson, "", false);
                }
                return;
            }
        }
        // Error codes, null bodies and empty or null user lists all end here with the code alone.
        callback.onEvent(code, "", "", false);
    }
}
