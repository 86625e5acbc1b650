package com.belmevex.heyjapan.utils;

import android.os.AsyncTask;

import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VoidCallback;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs a blocking POST of the form-encoded body strings[0] to the url off the main thread and
 * hands the response text to onPost on the main thread; onPre runs on the main thread first.
 */
public class PostDataHelper extends AsyncTask<String, Void, String> {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private final OkHttpClient client;
    private final String url;
    private final VoidCallback onPre;
    private final StringCallback onPost;

    public PostDataHelper(String url, VoidCallback onPre, StringCallback onPost) {
        this.url = url;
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
        String body = strings.length > 0 && strings[0] != null ? strings[0] : "";
        Request request = new Request.Builder().url(url).post(RequestBody.create(body, FORM)).build();
        try (Response response = client.newCall(request).execute()) {
            // As with GetDataHelper, error statuses are not checked; a failed call gives "".
            if (response.body() != null) return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if (onPost != null) onPost.execute(s);
    }
}
