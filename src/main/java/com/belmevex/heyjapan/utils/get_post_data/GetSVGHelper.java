/*
 * Downloads the stroke SVG for the kanji hex code given at construction and passes the trimmed
 * markup, or null, to the callback on the main thread.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.os.AsyncTask;
import android.util.Log;

import com.belmevex.heyjapan.listener.StringCallback;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetSVGHelper extends AsyncTask<String, Void, String> {

    private final StringCallback onPost;
    private final String hex;
    private OkHttpClient client;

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
        // Arguments passed to execute are ignored; the URL is built only from hex.
        String url = String.format("https://data.mazii.net/kanji/%s.svg", hex);
        Log.d("getSVG", hex);

        Request request = new Request.Builder()
                .header("Content-Type", "image/svg+xml")
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.body() != null) {
                String svg = response.body().string();
                if (svg.contains("<svg") && svg.contains("</svg>")) {
                    // Keeps the text from the first <svg through the end of the first </svg>
                    // (adding 6, the length of the closing tag), then strips newlines and tabs.
                    // Any prolog or trailing text is dropped.
                    svg = svg.substring(svg.indexOf("<svg"), svg.indexOf("</svg>") + 6)
                            .replaceAll("\n", "").replaceAll("\t", "");
                    return svg;
                }
            }
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The callback receives null when the body is missing, when either tag is absent, or when
        // the call fails.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        onPost.execute(s);
    }
}
