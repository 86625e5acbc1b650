/*
 * Holds a single HttpClient reference, fixed at construction.
 */
package guestsession;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

public final class ClientHolder {
    public final HttpClient client;

    public ClientHolder(HttpClient client) {
        this.client = client;
    }
}
