/*
 * Downloads an SVG named by a hex code on a background thread with OkHttp. It hands the trimmed
 * <svg>…</svg> markup, or null, to a StringCallback on the UI thread. The hex given to the
 * constructor fills the URL, and the execute arguments are not read.
 */
package com.belmevex.heyjapan.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.belmevex.heyjapan.listener.StringCallback;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSVGHelper extends AsyncTask<String, Void, String> {
    private OkHttpClient client;
    private StringCallback onPost;
    private String hex;

    public GetSVGHelper(StringCallback onPost, String hex) {
        this.onPost = onPost;
        this.hex = hex;
        try {
            client = new OkHttpClient();
        } catch (NoClassDefFoundError e) {
            client = null;
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // hex becomes the file name in the request URL.
        String url = String.format("https://data.kanji-strokes.example/kanji/%s.svg", hex);
        Log.d("getSVG", hex);

        Request request = new Request.Builder()
                .header("Content-Type", "image/svg+xml")
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                String res = response.body().string();
                // Cuts from the first "<svg" to the end of the first "</svg>"; 6 is the length of
                // "</svg>", so the exclusive end lands just past the closing tag. Newlines and
                // tabs are then removed.
                if (res.contains("<svg") && res.contains("</svg>")) {
                    int start = res.indexOf("<svg");
                    int end = res.indexOf("</svg>") + 6;
                    return res
                            .substring(start, end)
                            .replaceAll("\n", "")
                            .replaceAll("\t", "");
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Reached when the body is missing, when either tag is absent, or when the call fails with
        // IOException or OutOfMemoryError.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Runs on the UI thread and passes the result on even when it is null.
        onPost.execute(s);
    }
}
