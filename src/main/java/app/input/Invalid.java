/*
 * Acts as a value-style marker. Any two Invalid instances compare equal, share one fixed hash code
 * and print the same text, so identity never matters.
 */
package app.input;

import app.events.persistence.ContentMappers;

public final class Invalid extends ContentMappers {
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Invalid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(2131954572);
    }

    @Override
    public final String toString() {
        return "Invalid(errorResId=2131954572)";
    }
}
