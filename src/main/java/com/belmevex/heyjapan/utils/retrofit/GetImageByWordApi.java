/*
 * Fetches an image-search results page for a word through Retrofit and hands the raw page text to
 * a StringCallback. A null body or a failed request yields an empty string, and a null callback
 * makes the call silent.
 */
package com.belmevex.heyjapan.utils.retrofit;

import com.belmevex.heyjapan.listener.StringCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class GetImageByWordApi {
    private final String baseURL;
    private API api;

    public GetImageByWordApi(){
        baseURL = "https://www.bing.com/";
        api = RetrofitClient.getClient(baseURL).create(API.class);
    }

    public void getImageUrls(String query, StringCallback onPost){
        if(api == null) {
            api = RetrofitClient.getClient(baseURL).create(API.class);
        }

        // The call is asynchronous, so the callback fires later and never before this method
        // returns.
        retrofit2.Call<String> call = api.getImageUrls(query);
        call.enqueue(new Callback<String>() {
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
        });
    }

    /**
     * The fixed query string in the path is sent as it is, and Retrofit appends the word,
     * URL-encoded, as the q parameter.
     */
    interface API {
        @Headers({"Content-Type: text/html; charset=utf-8"})
        @GET("images/search?&go=Search&qs=n&form=QBIR&sp=-1&pq=%@&sc=8-8&cvid=BB66A9D20CB44E0595D60536B99E73D4&first=1&tsc=ImageBasicHover")
        Call<String> getImageUrls(@Query("q") String query);
    }
}
