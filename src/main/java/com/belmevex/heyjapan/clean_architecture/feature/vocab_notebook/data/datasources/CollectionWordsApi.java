/*
 * Sends requests to one collection's words endpoint, to save words and to list them. Both build
 * the same path from the collection id and hand the call to an HttpClient helper, whose result or
 * suspension marker is returned as is.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.helpers.AppUtils;
import app.belmeria.BelmeRiaCollectionAddWordRequestDto;
import app.belmeria.BelmeRiaCollectionAddWordResultDto;
import app.belmeria.BelmeRiaWordListDto;
import app.belmeria.BelmeRiaWordsParams;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;
import java.util.Map;
import svg.util.SvgUtils;

public final class CollectionWordsApi {
    public final HttpClient client;

    public CollectionWordsApi(HttpClient client) {
        this.client = client;
    }

    /**
     * Returns a two-entry map, language then timezone, iterated in that order.
     */
    public static Map languageTimezoneParams(String language, String timezone) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("language", language), new kotlin.Pair("timezone", timezone));
    }

    public final Object saveCollectionWords(long collectionId, BelmeRiaCollectionAddWordRequestDto request, kotlin.coroutines.Continuation<? super app.coroutine.state.ApiResult<Object>> continuation) {
        // For collectionId 42 the path is "v2/notebook/collections/42/words"; the request object
        // is passed as the body and the reply is decoded as BelmeRiaCollectionAddWordResultDto.
        return HttpClient.sendWithDefaults(this.client, SvgUtils.concatTwo("v2/notebook/collections/" + collectionId, "/words"), request, null, null, BelmeRiaCollectionAddWordResultDto.class, (kotlin.coroutines.Continuation) continuation, 124);
    }

    public final Object fetchCollectionWords(long collectionId, String language, String timezone, BelmeRiaWordsParams params, kotlin.coroutines.Continuation<? super app.coroutine.state.ApiResult<Object>> continuation) {
        // Uses the same path as saving, with the query built by AppUtils.buildQueryParams from
        // params, language and timezone; the reply is decoded as BelmeRiaWordListDto.
        return HttpClient.postWithDefaults(this.client, SvgUtils.concatTwo("v2/notebook/collections/" + collectionId, "/words"), AppUtils.buildQueryParams(params, language, timezone), null, BelmeRiaWordListDto.class, (kotlin.coroutines.Continuation) continuation, 28);
    }
}
