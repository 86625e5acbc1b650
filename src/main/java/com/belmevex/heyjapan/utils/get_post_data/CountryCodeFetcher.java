/*
 * Looks up the device's country from an IP geolocation JSON service in the background and hands
 * the country code, lowercased, to a splash listener on the UI thread. doInBackground makes the
 * blocking request and parses the body into CountryCodeJSONObject. onPostExecute turns every kind
 * of failure into an empty string, so the listener always receives a string and never null.
 */
package com.belmevex.heyjapan.utils.get_post_data;

import android.os.AsyncTask;

import com.belmevex.heyjapan.activity.splash.SplashTask;
import com.belmevex.heyjapan.model.CountryCodeJSONObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CountryCodeFetcher extends AsyncTask {

    public final OkHttpClient client = new OkHttpClient();
    public final SplashTask listener;

    public CountryCodeFetcher(SplashTask listener) {
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url("http://ip-api.com/json");
        Request request = requestBuilder.build();

        try {
            // Runs synchronously through the Firebase-instrumented OkHttp wrapper; the HTTP status
            // is not checked, so a non-2xx body is parsed the same way as a successful one.
            Response response = FirebasePerfOkHttpClient.execute(this.client.newCall(request));
            ResponseBody body = response.body();

            if (body != null) {
                return new Gson().fromJson(body.string(), CountryCodeJSONObject.class);
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        CountryCodeJSONObject result = (CountryCodeJSONObject) o;
        super.onPostExecute(result);
        SplashTask listener = this.listener;

        // Example: a parsed code of "JP" reaches the listener as "jp"; a network error, JSON
        // error, null body or missing code field yields "".
        if (result != null && result.getCountryCode() != null) {
            listener.onResult(result.getCountryCode().toLowerCase());
        } else {
            listener.onResult("");
        }
    }

}
