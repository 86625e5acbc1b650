/*
 * Returns the shared EventSerializer instance through serializer().
 */
package app.datacollection;

import app.serialization.JavaType;

public final class EventCompanion {
    public final JavaType serializer() {
        return EventSerializer.INSTANCE;
    }
}
