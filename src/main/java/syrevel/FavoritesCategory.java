/*
 * Filter singleton keyed "favorites". Any two FavoritesCategory objects are equal whatever key
 * they were built with, hash identically, and print as "Favorites".
 */
package syrevel;

public final class FavoritesCategory extends CourseFilter {
    public static final FavoritesCategory INSTANCE = new FavoritesCategory("favorites");

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoritesCategory)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -1688842017;
    }

    @Override
    public final String toString() {
        return "Favorites";
    }

    public FavoritesCategory(String str) {
        super(str);
    }
}
