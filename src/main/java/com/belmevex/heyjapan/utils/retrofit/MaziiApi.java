/*
 * Declares one form POST that searches a dictionary, with every field, limit and page included,
 * sent as a string; the body comes back as a raw String.
 */
package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;

interface MaziiApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.Headers(value = "Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST(value = "search")
    retrofit2.Call<String> searchDictionary(
            @retrofit2.http.Field(value = "dict") String dict,
            @retrofit2.http.Field(value = "type") String type,
            @retrofit2.http.Field(value = "query") String query,
            @retrofit2.http.Field(value = "limit") String limit,
            @retrofit2.http.Field(value = "page") String page
    );
}
