/*
 * Immutable value that pairs whether sign-in created a new user with the AuthMethod used, with
 * value equality and readable text.
 */
package app.auth6;

public final class AuthSuccessResult {
    public final boolean isNewUser;
    public final AuthMethod method;

    public AuthSuccessResult(boolean z, AuthMethod authMethod) {
        this.isNewUser = z;
        this.method = authMethod;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AuthSuccessResult) {
                AuthSuccessResult authSuccessResult = (AuthSuccessResult) obj;
                // method is compared by reference, not with equals.
                if (this.isNewUser != authSuccessResult.isNewUser || this.method != authSuccessResult.method) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the isNewUser hash plus the method hash; a null method throws
        // NullPointerException here.
        return this.method.hashCode() + (Boolean.hashCode(this.isNewUser) * 31);
    }

    @Override
    public final String toString() {
        return "AuthSuccessResult(isNewUser=" + this.isNewUser + ", method=" + this.method + ")";
    }
}
