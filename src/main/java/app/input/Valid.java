/*
 * Acts as a value-style marker with a shared INSTANCE. equals accepts any Valid object, not only
 * INSTANCE, and the hash code and text are fixed so that all instances behave alike.
 */
package app.input;

import app.events.persistence.ContentMappers;

public final class Valid extends ContentMappers {
    public static final Valid INSTANCE = new Valid();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Valid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1666629986;
    }

    @Override
    public final String toString() {
        return "Valid";
    }
}
