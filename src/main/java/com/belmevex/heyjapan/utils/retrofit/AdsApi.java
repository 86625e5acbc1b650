package com.belmevex.heyjapan.utils.retrofit;

import retrofit2.http.POST;
import dq.t;

/**
 * Ad endpoints resolved against the ads base URL chosen in WebDataRepository. Both return the
 * reply body as a String.
 */
interface AdsApi {
    @dq.f_2(value = "ads/adsInhouse")
    aq.c_2<String> fetchAdsInhouse(@t("project_id") String project_id, @t("country") String country, @t("language") String language, @t("platform") String platform);

    /**
     * WebDataRepository sends user_id as text and always sets platforms to "android".
     */
    @dq.e_2
    @POST(value = "ads/adsInhouseAction")
    aq.c_2<String> postAdsInhouseAction(
            @dq.c_2(value = "user_id") String user_id,
            @dq.c_2(value = "ad_group_id") int ad_group_id,
            @dq.c_2(value = "ad_id") int ad_id,
            @dq.c_2(value = "banner_id") int banner_id,
            @dq.c_2(value = "click") int click,
            @dq.c_2(value = "name") String name,
            @dq.c_2(value = "platforms") String platforms
    );
}
