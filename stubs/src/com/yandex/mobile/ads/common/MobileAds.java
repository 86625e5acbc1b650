// Plain stand-in for the Yandex Mobile Ads SDK, not the SDK: it loads no ad and reports no fill.
package com.yandex.mobile.ads.common;

public final class MobileAds {
    private static boolean ageRestrictedUser;

    private MobileAds() {}

    public static void setAgeRestrictedUser(boolean ageRestricted) { ageRestrictedUser = ageRestricted; }
}
