package com.belmevex.heyjapan.model.user;

/**
 * One FCM token whose removal on the server failed; kept as JSON in the preferences
 * ("listTokenFcmError") with the access token it belongs to, for a later attempt.
 */
public class ObjectRemoveFcm {
    private String accessToken;
    private String tokenFcm;

    public ObjectRemoveFcm(String accessToken, String tokenFcm) {
        this.accessToken = accessToken;
        this.tokenFcm = tokenFcm;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenFcm() {
        return tokenFcm;
    }
}
