/*
 * Immutable holder pairing a fetch status code with the fetched config and its eTag.
 */
package app.support.facade;

public final class FetchResult {
    public final int status;
    public final AbstractChatState config;
    public final String eTag;

    public FetchResult(int status, AbstractChatState config, String eTag) {
        this.status = status;
        this.config = config;
        this.eTag = eTag;
    }
}
