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
        return Co.y_2.J(new Bo.k_2("language", language), new Bo.k_2("timezone", timezone));
    }

    /**
     * The lesson id goes into the path under v2/notebook/lessons/, while language and timezone go
     * as parameters; the body is decoded into BelmeRiaLessonDto.
     */
    public final Object fetchLesson(long lessonId, String language, String timezone, Ho.j_2 continuation) {
        return HttpClient.postWithDefaults$default(this.client, androidx.datastore.preferences.protobuf.g_2.k(lessonId, "v2/notebook/lessons/"), languageTimezoneParams(language, timezone), null, BelmeRiaLessonDto.class, continuation, 28);
    }
}
