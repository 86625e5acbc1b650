package com.belmevex.heyjapan.utils.retrofit;

import app.callbacks3.StringPairListener;

import retrofit2.Response;

/**
 * Hands a dictionary search reply to the listener together with the query it answers. A null
 * body and a failed call both arrive as "", as with StringCallback. Written from its caller,
 * WebDataRepository.searchWord.
 */
final class SearchWordCallback implements retrofit2.Callback {
    private final StringPairListener callback;
    private final String query;

    SearchWordCallback(StringPairListener callback, String query) {
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        String body = (String) response.body();
        callback.onPairSelected(query, body != null ? body : "");
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        callback.onPairSelected(query, "");
    }
}
