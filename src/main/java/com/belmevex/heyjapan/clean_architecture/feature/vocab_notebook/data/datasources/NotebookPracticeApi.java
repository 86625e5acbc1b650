/*
 * Holds an HttpClient given at construction in a final field; it declares no requests of its own.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

public final class NotebookPracticeApi {
    public final HttpClient client;

    public NotebookPracticeApi(HttpClient client) {
        this.client = client;
    }
}
