/*
 * Fetches session options from v2/notebook/sessions/options, building the parameters from a
 * package id, an optional source scope and lesson, and the language and timezone.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.belmeria.BelmeRiaSessionOptionsDto;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;
import java.util.LinkedHashMap;

public final class SessionOptionsApi {
    public final HttpClient client;

    public SessionOptionsApi(HttpClient client) {
        this.client = client;
    }

    public final Object fetchSessionOptions(String packageId, String generationScope, String lessonId, String language, String timezone, kotlin.coroutines.Continuation<? super app.coroutine.state.ApiResult<Object>> continuation) {
        // A LinkedHashMap keeps insertion order: ("words", null, "12", "en", "UTC") yields
        // {type=words, source_id=12, language=en, timezone=UTC}.
        LinkedHashMap params = new LinkedHashMap();
        params.put("type", packageId);
        // A null scope or lesson leaves its key out entirely rather than sending an empty value.
        if (generationScope != null) {
            params.put("source_type", generationScope);
        }
        if (lessonId != null) {
            params.put("source_id", lessonId);
        }
        params.putAll(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("language", language), new kotlin.Pair("timezone", timezone)));
        return HttpClient.postWithDefaults(this.client, "v2/notebook/sessions/options", params, null, BelmeRiaSessionOptionsDto.class, (kotlin.coroutines.Continuation) continuation, 28);
    }
}
