/*
 * Returns the shared ConfigSerializer instance through serializer().
 */
package app.datacollection;

import app.serialization.JavaType;

public final class ConfigCompanion {
    public final JavaType serializer() {
        return ConfigSerializer.INSTANCE;
    }
}
