package com.belmevex.heyjapan.utils;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * After a purchase, sends the signed-in user's account details (email, name, user id and avatar, in
 * that order as the task's arguments) to the account service's user update, off the main thread.
 * The callback gets true on the main thread when the service answers "Success!"; the callers then
 * mark the premium account as synced.
 */
public class PostUserUpdateHelper extends AsyncTask<String, Void, Boolean> {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final BooleanCallback callback;

    public PostUserUpdateHelper(BooleanCallback callback) {
        this.callback = callback;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String token = AppPreferences.getInstance().getAccessToken();
        // Without a login token there is nothing to update.
        if (token == null || token.isEmpty() || params.length < 4) return false;
        String body = "email=" + encode(params[0])
                + "&name=" + encode(params[1])
                + "&id=" + encode(params[2])
                + "&avatar=" + encode(params[3]);
        Request request = new Request.Builder()
                .url("https://service.example/resapi/Users/updateUserInformation?access_token=" + token)
                .post(RequestBody.create(body, FORM))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body() != null && response.body().string().contains("Success!");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (callback != null) callback.execute(result != null && result);
    }
}
