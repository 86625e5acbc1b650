// Plain stand-in for the Facebook (Meta) SDK's AccessTokenAppIdPair, not the SDK: the key of queued app events.
package com.facebook.appevents;

public final class AccessTokenAppIdPair {
    public final String accessTokenString;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessTokenString, String applicationId) {
        this.accessTokenString = accessTokenString;
        this.applicationId = applicationId;
    }
}
