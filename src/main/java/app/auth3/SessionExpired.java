/*
 * Holds an expired-session state with one flag for whether the account was deleted. Equality, the
 * hash code and the text form all derive from that single flag.
 */
package app.auth3;

import app.ads3.ToStringHelper;

public final class SessionExpired extends AuthState {
    public final boolean accountDeleted;

    public SessionExpired(final boolean accountDeleted) {
        this.accountDeleted = accountDeleted;
    }

    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof SessionExpired && this.accountDeleted == ((SessionExpired) o).accountDeleted);
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.accountDeleted);
    }

    @Override
    public final String toString() {
        // ToStringHelper receives the prefix, the suffix and the flag, so the field name appears
        // only in these literals.
        return ToStringHelper.formatBoolean("SessionExpired(accountDeleted=", ")", this.accountDeleted);
    }
}
