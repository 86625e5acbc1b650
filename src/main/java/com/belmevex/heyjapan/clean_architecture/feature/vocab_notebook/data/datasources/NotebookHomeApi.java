/*
 * Fetches the notebook home screen data from v2/notebook/home, sending language and timezone, and
 * builds the path of a single word.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.belmeria.BelmeRiaHomeDto;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;
import java.util.Map;

public final class NotebookHomeApi {
    public final HttpClient client;

    public NotebookHomeApi(HttpClient client) {
        this.client = client;
    }

    /**
     * A plain concatenation: 7 gives "v2/notebook/words/7", and a negative id keeps its minus
     * sign.
     */
    public static String wordPath(long lessonId) {
        return "v2/notebook/words/" + lessonId;
    }

    /**
     * Builds the two parameters fetchHome sends, language first and timezone second.
     */
    public static Map languageTimezoneParams(String language, String timezone) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("language", language), new kotlin.Pair("timezone", timezone));
    }

    public final Object fetchHome(String language, String timezone, kotlin.coroutines.Continuation<? super app.coroutine.state.ApiResult<Object>> continuation) {
        // Sends language and timezone as parameters and decodes the body into
        // BelmeRiaHomeDto.
        return HttpClient.postWithDefaults(this.client, "v2/notebook/home", languageTimezoneParams(language, timezone), null, BelmeRiaHomeDto.class, (kotlin.coroutines.Continuation) continuation, 28);
    }
}
