/*
 * Holds one ConfigHolder, fixed at construction and exposed through the final config field.
 */
package app.wiring;

import app.billing.IapLocalDataSource;

public final class ConfigHolderWrapper {
    public final app.config5.ConfigHolder config;

    public ConfigHolderWrapper(app.config5.ConfigHolder config, IapLocalDataSource tokenStore) {
        this.config = config;
    }
}
