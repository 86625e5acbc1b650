/*
 * Runs one HTTP call off the main thread, in one of two forms chosen by mode: mode 0 sends a GET
 * to the URL passed as the first execute argument, and any other mode POSTs five form fields to a
 * fixed dictionary search endpoint. onPreExecute runs the optional preExecuteCallback on the UI
 * thread before the request starts. doInBackground returns the raw response text, and
 * onPostExecute passes it to responseCallback. IO and JSON failures are only logged, so instead of
 * an exception the callback receives "" in mode 0 and null in the other modes.
 */
package com.belmevex.heyjapan.utils.get_post_data;


import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks3.ActionCallback;
import app.callbacks3.ValueListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpRequestTask extends AsyncTask {

    /**
     * Optional in mode 0, where it is null-checked; in every other mode onPostExecute calls it
     * without a check, so it must be non-null there.
     */
    public final ValueListener responseCallback;
    public final OkHttpClient client;
    public final int mode;
    public final ActionCallback preExecuteCallback;

    public HttpRequestTask(ActionCallback preExecuteCallback, ValueListener responseCallback, int mode) {
        this.mode = mode;
        // Both branches assign the same three fields, so mode changes behaviour only in the three
        // AsyncTask callbacks below.
        switch (mode) {
            default: {
                this.preExecuteCallback = preExecuteCallback;
                this.responseCallback = responseCallback;
                this.client = new OkHttpClient();
                break;
            }

            case 1: {
                this.client = new OkHttpClient();
                this.preExecuteCallback = preExecuteCallback;
                this.responseCallback = responseCallback;
            }
        }

    }

    @Override
    public final Object doInBackground(Object[] objects) {
        String[] xs;
        Request.Builder bu;
        Request request;

        switch (mode) {
            case 0: {
                // Copying into a String[] throws ArrayStoreException if any argument is not a
                // String; only the first element is used, as the URL.
                xs = Arrays.copyOf(objects, objects.length, String[].class);
                bu = new Request.Builder();
                bu.url(xs[0]);
                request = bu.build();

                try {
                    Response response = FirebasePerfOkHttpClient.execute(this.client.newCall(request));
                    ResponseBody body = response.body();

                    if (body != null) {
                        // string() reads the whole body into memory and closes it; an HTTP error
                        // status still returns its body text here.
                        return body.string();
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                return "";
            }

            default: {
                // Expects at least five strings, in the order dict, type, query, limit, page; with
                // fewer, the indexing below throws ArrayIndexOutOfBoundsException, which the catch
                // does not cover.
                xs = Arrays.copyOf(objects, objects.length, String[].class);

                try {
                    FormBody.Builder formFields = new FormBody.Builder();
                    formFields.add("dict", xs[0]);
                    formFields.add("type", xs[1]);
                    formFields.add("query", xs[2]);
                    formFields.add("limit", xs[3]);
                    formFields.add("page", xs[4]);
                    FormBody formBody = formFields.build();
                    bu = new Request.Builder();
                    bu.url("https://dictionary.example/api/search");
                    bu.addHeader("Content-Type", "application/x-www-form-urlencoded");
                    bu.addHeader("Accept", "application/json");
                    bu.method("POST", formBody);
                    request = bu.build();

                    Response response = FirebasePerfOkHttpClient.execute(this.client.newCall(request));
                    ResponseBody body = response.body();

                    if (body != null) {
                        return body.string();
                    }
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

                // null here, unlike the "" returned in mode 0, marks a failed POST or a missing
                // body for the callback.
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        // Runs on the UI thread with whatever doInBackground returned, including the failure
        // values "" or null.
        switch (mode) {
            case 0: {
                String response = (String) o;
                super.onPostExecute(response);

                ValueListener listener = this.responseCallback;
                if (listener != null) {
                    listener.onResult(response);
                }
                break;
            }

            default: {
                String response = (String) o;
                super.onPostExecute(response);
                this.responseCallback.onResult(response);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Both branches behave the same: the optional callback fires on the UI thread before
        // doInBackground begins.
        switch (mode) {
            case 0: {
                super.onPreExecute();
                ActionCallback callback = this.preExecuteCallback;
                if (callback != null) {
                    callback.execute();
                }
                break;
            }

            default: {
                super.onPreExecute();
                ActionCallback callback = this.preExecuteCallback;
                if (callback != null) {
                    callback.execute();
                }
                break;
            }
        }

    }

}
