/*
 * Immutable outcome of logging out: whether it succeeded, whether a Google sign-out should follow
 * and whether a member-package change should be announced, compared, hashed and printed on those
 * three flags.
 */
package app.auth2;

import app.ads3.ToStringHelper;
import app.dispatch.HashUtils;
import app.helpers.StringHelpers;

public final class LogOutResult {
    public final boolean isSuccess;
    public final boolean shouldGoogleSignOut;
    public final boolean shouldNotifyMemberPackageChanged;

    public LogOutResult(boolean isSuccess, boolean shouldGoogleSignOut, boolean shouldNotifyMemberPackageChanged) {
        this.isSuccess = isSuccess;
        this.shouldGoogleSignOut = shouldGoogleSignOut;
        this.shouldNotifyMemberPackageChanged = shouldNotifyMemberPackageChanged;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogOutResult)) {
            return false;
        }
        final LogOutResult logOutResult = (LogOutResult) obj;
        if (this.isSuccess == logOutResult.isSuccess && this.shouldGoogleSignOut == logOutResult.shouldGoogleSignOut && this.shouldNotifyMemberPackageChanged == logOutResult.shouldNotifyMemberPackageChanged) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // isSuccess's hash times 31 is folded with shouldGoogleSignOut through
        // HashUtils.hashBoolean, then shouldNotifyMemberPackageChanged's hash is added, following
        // declaration order.
        return Boolean.hashCode(this.shouldNotifyMemberPackageChanged) + HashUtils.hashBoolean(Boolean.hashCode(this.isSuccess) * 31, 31, this.shouldGoogleSignOut);
    }

    public final String toString() {
        // The helper writes the first two labelled flags and then the third label; finishBoolean
        // appends the last value and the closing parenthesis.
        final StringBuilder sb = ToStringHelper.startBooleans("LogOutResult(isSuccess=", this.isSuccess, ", shouldGoogleSignOut=", this.shouldGoogleSignOut, ", shouldNotifyMemberPackageChanged=");
        return StringHelpers.finishBoolean(sb, this.shouldNotifyMemberPackageChanged, ")");
    }
}
