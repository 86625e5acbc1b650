package com.belmevex.heyjapan.utils.retrofit;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * One Retrofit instance per base URL, built by {@link ServiceFactory#createRetrofit(String)} on
 * first use and reused afterwards.
 */
public final class RetrofitClient {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    private RetrofitClient() {
    }

    public static synchronized Retrofit getClient(String baseUrl) {
        Retrofit retrofit = clients.get(baseUrl);
        if (retrofit == null) {
            retrofit = ServiceFactory.createRetrofit(baseUrl);
            clients.put(baseUrl, retrofit);
        }
        return retrofit;
    }
}
