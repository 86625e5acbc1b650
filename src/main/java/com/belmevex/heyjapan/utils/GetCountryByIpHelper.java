package com.belmevex.heyjapan.utils;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Looks up the device's country from its IP (ip-api.com) on a background thread. The callback
 * gets the lowercased country code, or "" when the lookup fails.
 */
public class GetCountryByIpHelper extends AsyncTask<Void, Void, String> {
    private final OkHttpClient client = new OkHttpClient();
    private final StringCallback onPost;

    public GetCountryByIpHelper(StringCallback onPost) {
        this.onPost = onPost;
    }

    @Override
    protected String doInBackground(Void... voids) {
        Request request = new Request.Builder().url("http://ip-api.com/json").build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (body != null) {
                String code = new JSONObject(body.string()).optString("countryCode", "");
                return code.toLowerCase();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String code) {
        super.onPostExecute(code);
        onPost.execute(code);
    }
}
