/*
 * VocabError singleton with a null message. All LoginRequired objects, even those made through the
 * public constructor, compare equal by type alone, share a constant hash, and print as
 * "LoginRequired".
 */
package syrevel;

public final class LoginRequired extends VocabError {
    public static final LoginRequired INSTANCE = new LoginRequired(null);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginRequired)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1376008017;
    }

    @Override
    public final String toString() {
        return "LoginRequired";
    }

    public LoginRequired(String str) {
        super(str);
    }
}
