/*
 * Adapts a Retrofit callback to a ValueListener by handing it the response body as a String, with
 * "" in place of a missing body or a failed call. The mode only decides whether the listener is
 * null-checked on success; failures behave alike in both branches.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.Response;

import app.callbacks3.ValueListener;

public final class StringCallback implements retrofit2.Callback {

    public final ValueListener callback;
    /**
     * 0 selects the null-tolerant branch; any other value selects the default branch.
     */
    public final int mode;

    public StringCallback(ValueListener callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void onResponse(retrofit2.Call call, Response response) {
        switch (mode) {
            case 0:
                ValueListener cb = this.callback;
                if (cb != null) {
                    String res;
                    // Retrofit leaves body() null for non-2xx responses, so HTTP errors also
                    // arrive as ""; the listener cannot tell them from an empty reply.
                    if ((res = (String) response.body()) != null) {
                        cb.onResult(res);
                    } else {
                        cb.onResult("");
                    }
                }
                break;
            // Mode 1 expects a non-null listener
            default:
                String result = (String) response.body();
                ValueListener callback = this.callback;
                if (result != null) {
                    callback.onResult(result);
                } else {
                    callback.onResult("");
                }
                break;
        }
    }

    @Override
    public final void onFailure(retrofit2.Call call, Throwable t) {
        // Network errors, cancellation and conversion failures all end here and become ""; the
        // Throwable is dropped.
        switch (mode) {
            case 0:
                ValueListener callback = this.callback;
                if (callback != null) {
                    callback.onResult("");
                }
                break;
            default:
                ValueListener cb = this.callback;
                if (cb != null) {
                    cb.onResult("");
                }
                break;
        }
    }
}
