/*
 * Retrofit calls to the main app server, an account reset and a paged rank list, each sending the
 * access token as a query parameter and returning the raw body as a String.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;
import retrofit2.http.Query;
public interface HeyjApi {
    @POST(value = "Users/resetAccount")
    retrofit2.Call<String> resetAccount(@Query(value = "access_token") String access_token);
    @retrofit2.http.GET(value = "ranks/ranks")
    retrofit2.Call<String> fetchRanks(@Query(value = "type") String type, @Query(value = "limit") int limit, @Query(value = "skip") int skip, @Query(value = "access_token") String access_token);
}
