/*
 * Turns an asynchronous result into one string for a ValueListener. onItem handles a Retrofit
 * Response and chooses the body type by responseType. onComplete handles a Google Play services
 * Task<String>.
 */
package com.belmevex.heyjapan.utils.instance;

import com.belmevex.heyjapan.model.ads_inhouse.DataAdsInHouse;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import app.callbacks3.ItemCallback;
import app.callbacks3.ValueListener;
import retrofit2.Response;

public final class TaskResultCallback implements OnCompleteListener<String>, ItemCallback {
    public final int responseType;

    public final ValueListener callback;

    public TaskResultCallback(ValueListener callback, int responseType) {
        this.responseType = responseType;
        this.callback = callback;
    }


    @Override
    public void onItem(Response apiResponse) {
        // The default branch is listed first but still covers only types other than 1, 2 and 3,
        // such as 0. It expects an ObjectRankUser body and passes it on as JSON.
        switch (responseType) {
            default: {
                ObjectRankUser value = null;
                // Only HTTP 200 with a non-null body counts; a null response, any other code or a
                // null body yields the empty string.
                if (apiResponse != null && apiResponse.code() == 200) {
                    // A body of a different class from the one the branch expects makes this cast
                    // throw ClassCastException.
                    value = (ObjectRankUser) apiResponse.body();
                }
                if (value != null) {
                    if (callback != null) callback.onResult(new Gson().toJson(value));
                } else {
                    if (callback != null) callback.onResult("");
                }
                break;
            }
            case 1: {
                String value = null;
                if (apiResponse != null && apiResponse.code() == 200) {
                    // Types 1 and 3 pass a String body through unchanged.
                    value = (String) apiResponse.body();
                }
                if (value != null) {
                    if (callback != null) callback.onResult(value);
                } else {
                    if (callback != null) callback.onResult("");
                }
                break;
            }
            case 2: {
                DataAdsInHouse value = null;
                if (apiResponse != null && apiResponse.code() == 200) {
                    // Type 2 serializes a DataAdsInHouse body to JSON.
                    value = (DataAdsInHouse) apiResponse.body();
                }
                if (value != null) {
                    if (callback != null) callback.onResult(new Gson().toJson(value));
                } else {
                    if (callback != null) callback.onResult("");
                }
                break;
            }
            case 3: {
                String value = null;
                if (apiResponse != null && apiResponse.code() == 200) {
                    value = (String) apiResponse.body();
                }
                if (value != null) {
                    if (callback != null) callback.onResult(value);
                } else {
                    if (callback != null) callback.onResult("");
                }
                break;
            }
        }
    }

    @Override
    public void onComplete(Task<String> task) {
        // Unlike onItem, a failure here yields null rather than the empty string, and callback is
        // used without a null check.
        if (task.isSuccessful()) {
            callback.onResult(task.getResult());
        } else {
            callback.onResult(null);
        }
    }
}
