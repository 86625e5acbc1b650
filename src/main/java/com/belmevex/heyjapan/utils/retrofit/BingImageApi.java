package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Bing's image search page, read as HTML; ImageHtmlCallback picks the image URLs out of its
 * mimg tags. Written from its caller, WebDataRepository.translate.
 */
interface BingImageApi {
    @GET(value = "images/search")
    retrofit2.Call<String> searchImages(@Query(value = "q") String query);
}
