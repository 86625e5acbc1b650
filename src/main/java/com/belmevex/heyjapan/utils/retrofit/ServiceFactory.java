package com.belmevex.heyjapan.utils.retrofit;

import app.auth.PolicyInterceptor;
import app.coroutine.state.NetworkPolicy;
import app.coroutine.state.NetworkTimeoutBudget;
import app.coroutine.state.UrlCategory;
import app.debug2.LoggingInterceptor;
import app.dispatch.AppHelpers;

import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import converter.ConverterFactory;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;

/**
 * Nothing here is cached, so every call builds a new client, Gson instance and set of converters.
 */
public abstract class ServiceFactory {

    public static Retrofit createRetrofit(String baseUrl) {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        logging.d = Jp.a_2.NONE;

        NetworkPolicy policy = new NetworkPolicy();
        // Connect, read and write limits come from the DEFAULT category, while the whole-call
        // limit comes from LONG.
        NetworkTimeoutBudget budget = policy.timeoutsFor(UrlCategory.DEFAULT);
        Long totalTimeoutMs = policy.timeoutsFor(UrlCategory.LONG).getTotalMs();

        Builder builder = new Builder();

        builder.connectTimeout(budget.getConnectMs(), TimeUnit.MILLISECONDS);
        builder.readTimeout(budget.getReadMs(), TimeUnit.MILLISECONDS);
        builder.writeTimeout(budget.getWriteMs(), TimeUnit.MILLISECONDS);

        // A missing LONG total becomes 0 here rather than being unboxed from null, which would
        // throw NullPointerException.
        long callTimeoutMs = (totalTimeoutMs == null) ? 0L : totalTimeoutMs;
        builder.callTimeout(callTimeoutMs, TimeUnit.MILLISECONDS);

        // The policy interceptor is added before both logging interceptors, and the order of these
        // calls is kept.
        builder.addInterceptor(new PolicyInterceptor(policy));

        builder.addInterceptor(new LoggingInterceptor(0));

        builder.addInterceptor(logging);
        builder.retryOnConnectionFailure(true);
        OkHttpClient httpClient = builder.build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.l = 1;
        Gson gson = gsonBuilder.create();

        AppHelpers retrofitBuilder = new AppHelpers(11);
        retrofitBuilder.setBaseUrl(baseUrl);
        retrofitBuilder.primary = httpClient;
        ConverterFactory scalarsConverterFactory = new ConverterFactory(3);
        ((ArrayList) retrofitBuilder.state).add(scalarsConverterFactory);
        retrofit2.converter.gson.GsonConverterFactory gsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory.create(gson);
        ((ArrayList) retrofitBuilder.state).add(gsonConverterFactory);

        return retrofitBuilder.buildRetrofit();
    }

    public static HeyjApi createHeyjApi() {
        return createRetrofit("https://app-api.example/resapi/").b(HeyjApi.class);
    }
}
