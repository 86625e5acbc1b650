/*
 * Calls an in-house ads service through Retrofit. One GET fetches ads for a country, language and
 * platform, and one form POST reports an action on an ad. Both requests run asynchronously and
 * pass the raw response text to a StringCallback. The callback gets an empty string when the body
 * is null or the request fails.
 */
package com.belmevex.heyjapan.utils.retrofit;

import com.belmevex.heyjapan.listener.StringCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AdsInHouseAPI {
    private final String baseURL;
    private API api;

    public AdsInHouseAPI(){
        baseURL = "https://ads-service.example/resapi/";
        api = RetrofitClient.getClient(baseURL).create(API.class);
    }

    /**
     * Rebuilds the service first if the field is null, so a request is never sent through a
     * missing proxy.
     */
    public void getAdsInHouse(String country, String language, String platform, StringCallback onPost){
        if(api == null) {
            api = RetrofitClient.getClient(baseURL).create(API.class);
        }

        // The project id is sent as the fixed string "3", ahead of the caller's three filters.
        retrofit2.Call<String> call = api.getAdsInHouse("3", country, language, platform);
        call.enqueue(initCallback(onPost, "getAdsInHouse"));
    }

    public void postAdsInhouseAction(int user_id, int ad_group_id, int ad_content_id, int ad_banner_id, int click, String name, StringCallback onPost){
        if(api == null) {
            api = RetrofitClient.getClient(baseURL).create(API.class);
        }

        // ad_content_id and ad_banner_id go out as the fields ad_id and banner_id, and platforms
        // is always "android".
        retrofit2.Call<String> call = api.postAdsInhouseAction(user_id, ad_group_id,  ad_content_id, ad_banner_id, click, name,  "android");
        call.enqueue(initCallback(onPost, "postAdsInhouseAction"));
    }

    /**
     * Builds the shared response handler, and a null onPost makes both outcomes silent. Retrofit
     * leaves the body null for non-2xx statuses, so error responses also reach onPost as an empty
     * string.
     */
    private Callback<String> initCallback(StringCallback onPost, String function){
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if(onPost!=null){
                    if(response.body()!=null){
                        onPost.execute(response.body());
                    }else {
                        onPost.execute("");
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (onPost != null) {
                    onPost.execute("");
                }
            }
        };
    }

    /**
     * Endpoint paths are relative to the ads base URL, and every call is declared to return the
     * body as a String.
     */
    interface API {
        @GET("ads/adsInhouse")
        Call<String> getAdsInHouse(
                @Query("project_id") String project_id,
                @Query("country") String country,
                @Query("language") String language,
                @Query("platform") String platform
        );

        @FormUrlEncoded
        @POST("ads/adsInhouseAction")
        Call<String> postAdsInhouseAction(
                @Field("user_id") int user_id,
                @Field("ad_group_id") int ad_group_id,
                @Field("ad_id") int ad_id,
                @Field("banner_id") int banner_id,
                @Field("click") int click,
                @Field("name") String name,
                @Field("platforms") String platforms
        );
    }
}
