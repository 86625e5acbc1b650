/*
 * Receives errors by name, timestamped events with payloads, and per-session results that carry an
 * AdLoadException.
 */
package app.ads3;

import app.model.AdLoadException;

public interface EventLogger {
    void onError(String eventName, String details);

    void onEvent(String sessionId, String eventName, long timestamp, EventPayload data);

    void onResult(String sessionId, String eventName, AdLoadException result);
}
