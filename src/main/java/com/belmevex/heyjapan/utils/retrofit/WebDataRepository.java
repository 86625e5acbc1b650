/*
 * Fetches web data for ads, dictionary search and image search, each backed by a Retrofit
 * interface that the constructor mode selects: 1 for BingImageApi, 2 for MaziiApi, anything else
 * for AdsApi. The service field is typed Object and cast inside each method, so a method only
 * works on an instance built for its interface, and a null field is rebuilt for that interface.
 * The ads methods go through RetrofitRouter when Cronet is on, while dictionary and image search
 * always call directly. The class also serves as the Retrofit callback for image search, with a
 * no-arg instance keeping the ImageHtmlCallback in the same field.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.Response;

import app.callbacks3.StringPairListener;
import app.callbacks3.ValueListener;

import com.belmevex.heyjapan.activity.MainActionCallback;
import com.belmevex.heyjapan.fragment.flash_card.ImageHtmlCallback;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;

public final class WebDataRepository implements retrofit2.Callback {

    public Object service;

    public WebDataRepository(int mode) {
        switch (mode) {
            case 1:
                this.service = ServiceFactory.createRetrofit("https://www.bing.com/").create(BingImageApi.class);
                return;
            case 2:
                this.service = ServiceFactory.createRetrofit("https://dictionary-api.example/api/").create(MaziiApi.class);
                return;
            default:
                this.service = ServiceFactory.createRetrofit("https://ads-api.example/resapi/").create(AdsApi.class);
                return;
        }
    }

    public void fetchAds(String country, String lang, ValueListener callback) {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            RetrofitRouter.getInstance().fetchCourses(
                    country, lang,
                    new TaskResultCallback(callback, 2)
            );
        } else {
            if (this.service == null) {
                this.service = ServiceFactory.createRetrofit("https://ads-api.example/resapi/").create(AdsApi.class);
            }
            // Project id "3" and platform "android" are fixed; StringCallback mode 0 tolerates a
            // null listener.
            retrofit2.Call<String> call = ((AdsApi) this.service).fetchAdsInhouse(
                    "3", country, lang, "android"
            );
            call.enqueue(new StringCallback(callback, 0));
        }
    }

    public void reportAdClick(int user_id, int ad_group_id, int ad_id, int banner_id, int click, String name, MainActionCallback callback) {
        if (AppPreferences.getInstance().isUsingCronetNetwork()) {
            RetrofitRouter.getInstance().postAdsInhouseAction(
                    user_id, ad_group_id, ad_id, banner_id, click, name,
                    new TaskResultCallback(callback, 1)
            );
        } else {
            if (this.service == null) {
                this.service = ServiceFactory.createRetrofit("https://ads-api.example/resapi/").create(AdsApi.class);
            }
            // The int user id is sent as text and platforms is fixed to "android"; the Cronet
            // branch above sends no platform.
            retrofit2.Call<String> call = ((AdsApi) this.service).postAdsInhouseAction(
                    String.valueOf(user_id), ad_group_id, ad_id, banner_id, click, name, "android"
            );
            call.enqueue(new StringCallback(callback, 0));
        }
    }

    public void searchWord(String dict, String query, String limit, String page, StringPairListener callback) {
        if (this.service == null) {
            this.service = ServiceFactory.createRetrofit("https://dictionary-api.example/api/").create(MaziiApi.class);
        }
        // The search type is always "word"; SearchWordCallback receives the query as well as the
        // listener.
        retrofit2.Call<String> call = ((MaziiApi) this.service).searchDictionary(
                dict, "word", query, limit, page
        );
        SearchWordCallback wrapper = new SearchWordCallback(callback, query);
        call.enqueue(wrapper);
    }

    public void translate(String input, ImageHtmlCallback callback) {
        if (this.service == null) {
            this.service = ServiceFactory.createRetrofit("https://www.bing.com/").create(BingImageApi.class);
        }
        retrofit2.Call<String> call = ((BingImageApi) this.service).searchImages(input);
        // A separate no-arg instance acts as the callback, its service field holding the
        // ImageHtmlCallback that onResponse and onFailure cast back.
        WebDataRepository wrapper = new WebDataRepository();
        wrapper.service = callback;
        call.enqueue(wrapper);
    }

    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        // Valid only on an instance set up by translate; on one built with a mode this cast fails.
        ImageHtmlCallback callBack = (ImageHtmlCallback) this.service;
        String result;
        if ((result = (String) response.body()) != null) {
            callBack.onResult(result);
        } else {
            callBack.onResult("");
        }
    }

    /**
     * Every failure reaches the callback as "", the same as a missing body.
     */
    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        ((ImageHtmlCallback) this.service).onResult("");
    }

    /**
     * Leaves service null; translate uses such an instance as its callback holder.
     */
    public WebDataRepository() {
    }
}
