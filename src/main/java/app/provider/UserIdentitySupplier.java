/*
 * Supplier that derives an identity value from the session, treated as an AuthRepository, with
 * kind choosing the form. Kinds 0, 2, 3, 5, 6, 8, 10 and any unlisted kind return the current
 * user's id as text, or "guest". Kind 1 returns the owner key. Kinds 4 and 9 return the signed-in
 * flag. Kind 7 builds a prefixed account label. The session is read on every call, so results
 * follow sign-in and sign-out.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.auth5.AuthRepository;
import app.auth6.User;
import app.state.OwnerKeyStore;
import app.session.SessionSource;
import labels.AccountLabels;

public final class UserIdentitySupplier implements Function0 {
    /**
     * Fixed at construction, and only used to pick the branch in invoke.
     */
    public final int kind;

    /**
     * Typed as SessionSource but cast to AuthRepository in every branch, so any other
     * implementation throws ClassCastException at invoke time.
     */
    public final SessionSource session;

    public UserIdentitySupplier(SessionSource sessionSource, int i) {
        this.kind = i;
        this.session = sessionSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Example: a current user with id 42 gives "42", and no current user or a null id
                // gives "guest". "guest" never matches the text of an integer id, so the two cases
                // cannot collide.
                User currentUser = ((AuthRepository) this.session).getCurrentUser();
                Integer userId = currentUser != null ? currentUser.getId() : null;
                if (userId != null) {
                    String userKey = userId.toString();
                    if (userKey == null) {
                        return "guest";
                    }
                    return userKey;
                } else {
                    return "guest";
                }
            case 1:
                OwnerKeyStore ownerKeyStore = OwnerKeyStore.INSTANCE;
                // The current user is passed through as is, even when it is null.
                return OwnerKeyStore.ownerKeyOf(((AuthRepository) this.session).getCurrentUser());
            case 2:
                User currentUser2 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId2 = currentUser2 != null ? currentUser2.getId() : null;
                if (userId2 != null) {
                    String userKey2 = userId2.toString();
                    if (userKey2 == null) {
                        return "guest";
                    }
                    return userKey2;
                } else {
                    return "guest";
                }
            case 3:
                User currentUser3 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId3 = currentUser3 != null ? currentUser3.getId() : null;
                if (userId3 != null) {
                    String userKey3 = userId3.toString();
                    if (userKey3 == null) {
                        return "guest";
                    }
                    return userKey3;
                } else {
                    return "guest";
                }
            case 4:
                // Boxed from the repository's signed-in flag on each call.
                return Boolean.valueOf(((AuthRepository) this.session).isSignedIn());
            case 5:
                User currentUser4 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId4 = currentUser4 != null ? currentUser4.getId() : null;
                if (userId4 != null) {
                    String userKey4 = userId4.toString();
                    if (userKey4 == null) {
                        return "guest";
                    }
                    return userKey4;
                } else {
                    return "guest";
                }
            case 6:
                User currentUser5 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId5 = currentUser5 != null ? currentUser5.getId() : null;
                if (userId5 != null) {
                    String userKey5 = userId5.toString();
                    if (userKey5 == null) {
                        return "guest";
                    }
                    return userKey5;
                } else {
                    return "guest";
                }
            case 7:
                AccountLabels accountLabels = AccountLabels.INSTANCE;
                AuthRepository authRepository = (AuthRepository) this.session;
                // The signed-in flag and the user are read separately, and only the flag decides
                // which format is returned.
                boolean isSignedIn = authRepository.isSignedIn();
                User currentUser6 = authRepository.getCurrentUser();
                Integer userId6 = currentUser6 != null ? currentUser6.getId() : null;
                // Example: signed in with id 7 gives "u:7", signed in with no user or id gives
                // "u:?", and signed out gives "guest" even if a user with an id is present.
                if (isSignedIn) {
                    if (userId6 == null) {
                        return "u:?";
                    }
                    return "u:" + userId6;
                }
                return "guest";
            case 8:
                // Same rule as kind 0: the id as text, or "guest".
                User currentUser7 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId7 = currentUser7 != null ? currentUser7.getId() : null;
                if (userId7 != null) {
                    String userKey6 = userId7.toString();
                    if (userKey6 == null) {
                        return "guest";
                    }
                    return userKey6;
                } else {
                    return "guest";
                }
            case 9:
                return Boolean.valueOf(((AuthRepository) this.session).isSignedIn());
            case 10:
                User currentUser8 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId8 = currentUser8 != null ? currentUser8.getId() : null;
                if (userId8 != null) {
                    String userKey7 = userId8.toString();
                    if (userKey7 == null) {
                        return "guest";
                    }
                    return userKey7;
                } else {
                    return "guest";
                }
            default:
                // Unlisted kinds, including negative ones, fall here and get the id-or-guest rule.
                User currentUser9 = ((AuthRepository) this.session).getCurrentUser();
                Integer userId9 = currentUser9 != null ? currentUser9.getId() : null;
                if (userId9 != null) {
                    String uid = userId9.toString();
                    if (uid == null) {
                        return "guest";
                    }
                    return uid;
                } else {
                    return "guest";
                }
        }
    }
}
