package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;
import dq.t;

/**
 * Both calls carry the token as access_token. Ranks are paged with limit and skip.
 */
public interface HeyjApi {
    @POST(value = "Users/resetAccount")
    aq.c_2<String> resetAccount(@t(value = "access_token") String access_token);
    @dq.f_2(value = "ranks/ranks")
    aq.c_2<String> fetchRanks(@t(value = "type") String type, @t(value = "limit") int limit, @t(value = "skip") int skip, @t(value = "access_token") String access_token);
}
