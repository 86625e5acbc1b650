package com.belmevex.heyjapan.activity.user;

/**
 * The answer of password/passwordStatus: status 0 when the account has no password yet (one can be
 * added), any other status when it has one (it can be changed); email is the account's address.
 */
public class ObjectStatusPassword {
    private Integer status;
    private String email;

    public Integer getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }
}
