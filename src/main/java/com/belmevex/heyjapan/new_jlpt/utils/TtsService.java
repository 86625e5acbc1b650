/*
 * A Retrofit interface that posts form-encoded text and voice settings to audio/getLink and
 * returns the response body as a String.
 */
package com.belmevex.heyjapan.new_jlpt.utils;

interface TtsService {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("audio/getLink")
    retrofit2.Call<String> fetchAudioLink(@retrofit2.http.Field("text") String text, @retrofit2.http.Field("talkID") int talkId,
                                     @retrofit2.http.Field("volume") int volume, @retrofit2.http.Field("pitch") int pitch, @retrofit2.http.Field("dict") int dict, @retrofit2.http.Field("speed") int speed);
}
