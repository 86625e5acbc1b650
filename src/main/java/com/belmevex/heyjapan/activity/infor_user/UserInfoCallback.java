package com.belmevex.heyjapan.activity.infor_user;

/**
 * Result of the password reset / profile update requests: the HTTP status code of the response,
 * or 0 when no response came (for example after a timeout).
 */
public interface UserInfoCallback {
    void onStatusCode(int code);
}
