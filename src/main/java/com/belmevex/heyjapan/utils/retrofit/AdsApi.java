/*
 * Declares the two Retrofit calls to the ads service, a GET that fetches in-house ads and a form
 * POST that records an ad action; both return the raw body as a String.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;
import retrofit2.http.Query;
interface AdsApi {
    @retrofit2.http.GET(value = "ads/adsInhouse")
    retrofit2.Call<String> fetchAdsInhouse(@Query("project_id") String project_id, @Query("country") String country, @Query("language") String language, @Query("platform") String platform);

    @retrofit2.http.FormUrlEncoded
    @POST(value = "ads/adsInhouseAction")
    retrofit2.Call<String> postAdsInhouseAction(
            @retrofit2.http.Field(value = "user_id") String user_id,
            @retrofit2.http.Field(value = "ad_group_id") int ad_group_id,
            @retrofit2.http.Field(value = "ad_id") int ad_id,
            @retrofit2.http.Field(value = "banner_id") int banner_id,
            @retrofit2.http.Field(value = "click") int click,
            @retrofit2.http.Field(value = "name") String name,
            @retrofit2.http.Field(value = "platforms") String platforms
    );
}
