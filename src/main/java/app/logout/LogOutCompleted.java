/*
 * Signals that logout has finished, carrying two flags: whether to sign out of Google and whether
 * to announce a membership package change. It is compared and hashed by value on both flags.
 */
package app.logout;

public final class LogOutCompleted implements LogOutEvent {
    public final boolean shouldGoogleSignOut;
    public final boolean shouldNotifyMemberPackageChanged;

    public LogOutCompleted(boolean shouldGoogleSignOut, boolean shouldNotifyMemberPackageChanged) {
        this.shouldGoogleSignOut = shouldGoogleSignOut;
        this.shouldNotifyMemberPackageChanged = shouldNotifyMemberPackageChanged;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogOutCompleted)) {
            return false;
        }
        LogOutCompleted logOutCompleted = (LogOutCompleted) obj;
        return this.shouldGoogleSignOut == logOutCompleted.shouldGoogleSignOut && this.shouldNotifyMemberPackageChanged == logOutCompleted.shouldNotifyMemberPackageChanged;
    }

    @Override
    public final int hashCode() {
        // The first flag's hash is multiplied by 31 and then the second's is added. For true and
        // false this gives 1231·31 + 1237 = 39398, so swapping the flags changes the hash.
        return Boolean.hashCode(this.shouldNotifyMemberPackageChanged) + (Boolean.hashCode(this.shouldGoogleSignOut) * 31);
    }

    @Override
    public final String toString() {
        return "LogOutCompleted(shouldGoogleSignOut=" + this.shouldGoogleSignOut + ", shouldNotifyMemberPackageChanged=" + this.shouldNotifyMemberPackageChanged + ")";
    }
}
