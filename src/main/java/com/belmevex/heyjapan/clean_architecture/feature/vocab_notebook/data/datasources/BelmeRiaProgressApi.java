/*
 * Holds one HttpClient for BelmeRia progress requests and declares no request methods itself.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

public final class BelmeRiaProgressApi {
    public final HttpClient client;

    public BelmeRiaProgressApi(HttpClient httpClient) {
        this.client = httpClient;
    }
}
