package com.belmevex.heyjapan.utils.retrofit.network;

import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;

/**
 * Builds the NetworkAPI proxy for NetworkHelper, on the same host as network_retrofit.NetworkHelper:
 * the domain stored in preferences, else the dev or production host chosen by the test-mode flag.
 */
public final class NetworkManager {
    private NetworkManager() {
    }

    public static NetworkAPI getData() {
        String domain = AppPreferences.getInstance().getDomainCountry();
        if (domain == null || domain.isEmpty()) {
            domain = AppPreferences.getInstance().prefs.getBoolean("test_mode_domain_dev_active", false)
                    ? "https://api-v2-dev.example/" : "https://v2.example/";
        }
        return ServiceFactory.createRetrofit(domain).create(NetworkAPI.class);
    }
}
