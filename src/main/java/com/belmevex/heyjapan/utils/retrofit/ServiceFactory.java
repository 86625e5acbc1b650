/*
 * Builds a configured Retrofit instance for a given base URL, and uses it for the main API in
 * createHeyjApi. The OkHttp client takes its connect, read and write timeouts from the policy's
 * DEFAULT category and its whole-call limit from the LONG category. It adds a timeout interceptor
 * and two logging interceptors, and retries on connection failure. Each call builds a new client
 * and Retrofit; nothing is cached.
 */
package com.belmevex.heyjapan.utils.retrofit;

import app.coroutine.state.NetworkPolicy;
import app.coroutine.state.NetworkTimeoutBudget;
import app.coroutine.state.UrlCategory;
import app.debug2.LoggingInterceptor;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.TimeoutInterceptor;

import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;

public abstract class ServiceFactory {

    public static Retrofit createRetrofit(String baseUrl) {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        // Level NONE makes this interceptor pass requests through without logging anything.
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

        NetworkPolicy policy = new NetworkPolicy();
        NetworkTimeoutBudget budget = policy.timeoutsFor(UrlCategory.DEFAULT);
        Long totalTimeoutMs = policy.timeoutsFor(UrlCategory.LONG).getTotalMs();

        Builder builder = new Builder();

        builder.connectTimeout(budget.getConnectMs(), TimeUnit.MILLISECONDS);
        builder.readTimeout(budget.getReadMs(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(budget.getWriteMs(), TimeUnit.MILLISECONDS);

        // A missing total becomes 0, which OkHttp treats as no call timeout; a total of 60000
        // would cap the whole call, retries and redirects included, at 60 seconds.
        long callTimeoutMs = (totalTimeoutMs == null) ? 0L : totalTimeoutMs;
        builder.callTimeout(callTimeoutMs, TimeUnit.MILLISECONDS);

        // Application interceptors run in the order added, so the policy interceptor sees each
        // request before either logger.
        builder.addInterceptor(new TimeoutInterceptor(policy));

        builder.addInterceptor(new LoggingInterceptor(0));

        builder.addInterceptor(logging);
        builder.retryOnConnectionFailure(true);
        OkHttpClient httpClient = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept slightly malformed JSON instead of throwing.
        gsonBuilder.setLenient();
        Gson gson = gsonBuilder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(httpClient);
        // Retrofit asks converter factories in the order added, so this one gets the first chance
        // at every type and Gson handles only what it declines.
        ConverterFactory scalarsConverterFactory = new ConverterFactory(3);
        retrofitBuilder.addConverterFactory(scalarsConverterFactory);
        retrofit2.converter.gson.GsonConverterFactory gsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);

        return retrofitBuilder.build();
    }

    public static HeyjApi createHeyjApi() {
        // Each call builds a fresh client and Retrofit; UserRepository keeps the result in a field
        // rather than calling this per request.
        return createRetrofit("https://app-api.example/resapi/").create(HeyjApi.class);
    }
}
