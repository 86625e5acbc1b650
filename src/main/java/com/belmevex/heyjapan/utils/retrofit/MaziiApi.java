package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;

/**
 * All form fields travel as strings. WebDataRepository always sets type to "word".
 */
interface MaziiApi {
    @dq.e_2
    @dq.k_2(value = "Content-Type: application/x-www-form-urlencoded; charset=UTF-8")
    @POST(value = "search")
    aq.c_2<String> searchDictionary(
            @dq.c_2(value = "dict") String dict,
            @dq.c_2(value = "type") String type,
            @dq.c_2(value = "query") String query,
            @dq.c_2(value = "limit") String limit,
            @dq.c_2(value = "page") String page
    );
}
