/*
 * Stateless singleton FeatureCellValue. Every Included instance equals every other, and hashCode
 * returns one constant, so equal instances hash alike.
 */
package billing;

public final class Included extends FeatureCellValue {
    public static final Included INSTANCE = new Included();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Included)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -1089391582;
    }

    public final String toString() {
        return "Included";
    }
}
