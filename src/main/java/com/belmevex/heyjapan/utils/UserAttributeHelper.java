package com.belmevex.heyjapan.utils;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.BooleanCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pushes a user's profile attributes to the account service off the main thread. The task's
 * arguments are the attribute set's name, the user's email and the attributes as JSON. The
 * callback gets true on the main thread when the service accepted them; the callers then stop
 * pushing.
 */
public class UserAttributeHelper extends AsyncTask<String, Void, Boolean> {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();
    private final BooleanCallback callback;

    public UserAttributeHelper(BooleanCallback callback) {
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
        if (params.length < 3) return false;
        String body = "name=" + encode(params[0])
                + "&email=" + encode(params[1])
                + "&attributes=" + encode(params[2]);
        Request request = new Request.Builder()
                .url("https://service.example/resapi/Users/userAttributes")
                .post(RequestBody.create(body, FORM))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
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
