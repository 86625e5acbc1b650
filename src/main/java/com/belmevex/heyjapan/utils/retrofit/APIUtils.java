/*
 * Builds the Retrofit service for HeyJapanAPI.API on the main base URL through RetrofitClient.
 */
package com.belmevex.heyjapan.utils.retrofit;

public class APIUtils {

    public static final String baseURL = "https://api-main.example/resapi/";
    public static final String baseURLAPI19 = "http://api-main.example/resapi/";

    public static HeyJapanAPI.API getData(){
        return RetrofitClient.getClient(baseURL).create(HeyJapanAPI.API.class);
    }
}
