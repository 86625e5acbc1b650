package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import app.belmeria.BelmeRiaLessonDto;
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;
import java.util.Map;

public final class NotebookLessonApi {
    public final HttpClient client;

    public NotebookLessonApi(HttpClient client) {
        this.client = client;
    }

    public static Map languageTimezoneParams(String language, String timezone) {
        return kotlin.collections.MapsKt.mapOf(new kotlin.Pair("language", language), new kotlin.Pair("timezone", timezone));
    }

    /**
     * The lesson id goes into the path under v2/notebook/lessons/, while language and timezone go
     * as parameters; the body is decoded into BelmeRiaLessonDto.
     */
    public final Object fetchLesson(long lessonId, String language, String timezone, kotlin.coroutines.jvm.internal.SuspendLambda continuation) {
        return HttpClient.postWithDefaults(this.client, "v2/notebook/lessons/" + lessonId, languageTimezoneParams(language, timezone), null, BelmeRiaLessonDto.class, continuation, 28);
    }
}
