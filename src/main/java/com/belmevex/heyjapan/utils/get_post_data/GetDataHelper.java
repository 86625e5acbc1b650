/*
 * Fetches the body of one URL as a string on a background thread using OkHttp. An optional start
 * callback runs before the request, and the result goes to an optional finish callback on the main
 * thread.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetDataHelper extends AsyncTask<String, Void, String> {

    private final OkHttpClient client;
    private final VoidCallback onPre;
    private final StringCallback onPost;

    public GetDataHelper(VoidCallback onPre, StringCallback onPost) {
        this.onPre = onPre;
        this.onPost = onPost;
        client = new OkHttpClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPre != null) onPre.execute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is read, so execute must be given at least one URL or this line
        // throws.
        String url = strings[0];
        Request request = new Request.Builder().url(url).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.body() != null) return response.body().string();
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // When the call fails or the response has no body, the finish callback receives an empty
        // string, not null.
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (onPost != null) onPost.execute(s);
    }
}
