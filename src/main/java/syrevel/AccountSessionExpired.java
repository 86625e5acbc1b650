/*
 * VocabError subtype whose INSTANCE carries a null message. equals accepts any
 * AccountSessionExpired and hashCode is a constant, so all instances behave as one value and print
 * as the class name.
 */
package syrevel;

public final class AccountSessionExpired extends VocabError {
    public static final AccountSessionExpired INSTANCE = new AccountSessionExpired(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountSessionExpired)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 943735653;
    }

    @Override
    public final String toString() {
        return "AccountSessionExpired";
    }

    public AccountSessionExpired(String str) {
        super(str);
    }
}
