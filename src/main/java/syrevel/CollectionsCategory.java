/*
 * Single filter value keyed "collections". equals checks only the class and hashCode is a
 * constant, while toString shows "Collections", so the key and the display string differ.
 */
package syrevel;

public final class CollectionsCategory extends CourseFilter {
    public static final CollectionsCategory INSTANCE = new CollectionsCategory("collections");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CollectionsCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2066973;
    }

    @Override
    public final String toString() {
        return "Collections";
    }

    public CollectionsCategory(String str) {
        super(str);
    }
}
