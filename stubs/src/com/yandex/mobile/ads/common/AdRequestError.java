// Plain stand-in for the Yandex Mobile Ads SDK, not the SDK: it loads no ad and reports no fill.
package com.yandex.mobile.ads.common;

public class AdRequestError {
    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() { return code; }

    public String getDescription() { return description; }

    @Override
    public String toString() { return "AdRequestError (code: " + code + ", description: " + description + ")"; }

    public static final class Code {
        public static final int NO_FILL = 4;

        private Code() {}
    }
}
