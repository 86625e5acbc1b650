/*
 * Holds one HttpClient, passed in at construction, as a public final field.
 */
package app.keys;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

public final class NetworkClientHolder {
    public final HttpClient client;

    public NetworkClientHolder(HttpClient httpClient) {
        this.client = httpClient;
    }
}
