/*
 * Holds one HttpClient given at construction; with no methods, it only carries that client in a
 * public field.
 */
package speech.health;

import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient;

public final class NetworkResponse {
    public final HttpClient client;

    public NetworkResponse(final HttpClient client) {
        this.client = client;
    }
}
