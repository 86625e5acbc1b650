/*
 * Holds six account path strings, for login, Google login, registration, login start and logout,
 * as one shared static list.
 */
package app.auth;

import com.bumptech.glide.BindingHelpers;

import java.util.List;

public abstract class AccountEndpoints {
    public static final List accountPaths = BindingHelpers.listOfElements(
            new String[]{"account/login", "account/loginWithGoogle", "account/register", "account/initLogin", "account/devices/logout", "account/logout"}
    );
}
