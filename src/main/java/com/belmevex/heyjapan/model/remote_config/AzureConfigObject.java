package com.belmevex.heyjapan.model.remote_config;

/**
 * The Azure speech config from the remote config "config_azure" (stored as "azure_config"): on or
 * off, whether a recorded Azure error turns it off, and whether it needs a signed-in user or a
 * subscription. Only AppPreferences.getAzureConfigEnabled reads it.
 */
public class AzureConfigObject {
    private boolean active;
    private boolean error;
    private boolean login;
    private boolean premium;

    public boolean isActive() {
        return active;
    }

    public boolean isError() {
        return error;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isPremium() {
        return premium;
    }
}
