/*
 * CourseFilter with key "status", shared through INSTANCE. Equality ignores the key and tests only
 * the type, the hash is constant, and toString returns "Status".
 */
package syrevel;

public final class StatusCategory extends CourseFilter {
    public static final StatusCategory INSTANCE = new StatusCategory("status");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatusCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -944523670;
    }

    @Override
    public final String toString() {
        return "Status";
    }

    public StatusCategory(String str) {
        super(str);
    }
}
