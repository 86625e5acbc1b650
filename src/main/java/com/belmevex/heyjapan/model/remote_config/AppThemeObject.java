package com.belmevex.heyjapan.model.remote_config;

import java.util.HashMap;
import java.util.List;

/**
 * One app theme from the remote config: its name in each language, preview image, the link of its
 * data file, and who may see and use it.
 */
public class AppThemeObject {
    private String id;
    private Name name;
    private String image;
    private String data;
    private int versionTheme;
    private int versionCode;
    private List<String> countries;
    private boolean active;
    private boolean test;
    private boolean hide;
    private boolean free;
    private boolean tryFree;
    private boolean purchaseRequire;

    /** The theme's name by language code. */
    public static class Name extends HashMap<String, String> {
        /** The name in language, else the English one, else "". */
        public String getContent(String language) {
            String value = get(language);
            if (value == null || value.isEmpty()) value = get("en");
            return value != null ? value : "";
        }
    }

    public String getId() {
        return id;
    }

    public Name getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    /** The link of the theme's data file. */
    public String getData() {
        return data;
    }

    /** The version of the data file; a newer one is downloaded again. */
    public int getVersionTheme() {
        return versionTheme;
    }

    /** The lowest app version code the theme needs. */
    public int getVersionCode() {
        return versionCode;
    }

    /** The country codes the theme is offered in; "all" for every country. */
    public List<String> getCountries() {
        return countries;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isTest() {
        return test;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isFree() {
        return free;
    }

    /** Free for one day after the learner first tries it. */
    public boolean isTryFree() {
        return tryFree;
    }

    public boolean isPurchaseRequire() {
        return purchaseRequire;
    }
}
