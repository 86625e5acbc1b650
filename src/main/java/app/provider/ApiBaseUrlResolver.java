/*
 * Chooses the API base URL from stored test-mode preferences. A custom domain wins when its flag
 * is on and the trimmed domain is not blank; otherwise the dev flag selects the dev server, and
 * the default server is used last. Every returned URL ends with a slash.
 */
package app.provider;

import app.text.StringUtils;
import kotlin.text.StringsKt;
import app.prefs.PreferencesHelper;

public abstract class ApiBaseUrlResolver {
    public static String resolveBaseUrl(PreferencesHelper preferences) {
        String baseUrl;
        Object value = preferences.getValue("test_mode_custom_domain_active");

        // An absent value or one that is not a Boolean counts as false.
        Boolean customActiveFlag = value instanceof Boolean ? (Boolean) value : null;
        if (customActiveFlag == null) {
            customActiveFlag = Boolean.FALSE;
        }
        boolean customActive = customActiveFlag.booleanValue();
        Object customDomainValue = preferences.getValue("test_mode_custom_domain");
        String customDomain = customDomainValue instanceof String ? (String) customDomainValue : null;
        // A null or non-string domain becomes empty, and a whitespace-only one trims to empty, so
        // neither takes the custom branch.
        String trimmedDomain = StringUtils.trim(customDomain != null ? customDomain : "").toString();
        if (customActive && trimmedDomain.length() > 0) {
            String url = trimmedDomain;
            if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
                url = "http://".concat(url);
            }
            if (StringsKt.endsWith(url, "/", false)) {
                return url;
            }
            return url.concat("/");
        }
        Object devActiveValue = preferences.getValue("test_mode_domain_dev_active");
        Boolean devActiveFlag = devActiveValue instanceof Boolean ? (Boolean) devActiveValue : null;
        if (devActiveFlag == null) {
            devActiveFlag = Boolean.FALSE;
        }
        if (devActiveFlag.booleanValue()) {
            baseUrl = "https://api-v2-dev.backend.example/";
        } else {
            baseUrl = "https://v2.backend.example/";
        }
        return baseUrl;
    }
}
