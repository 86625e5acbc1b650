/*
 * Wraps one HttpClient, given at construction, in a final field so the client can travel as one
 * object.
 */
package app.network2;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

/**
 * Holds the shared network client.
 */
public final class NetworkClientHolder {

    public final HttpClient client;

    public NetworkClientHolder(HttpClient client) {
        this.client = client;
    }
}
