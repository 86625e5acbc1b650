/*
 * Stateless value type: every instance equals every other, the hash is Integer.hashCode(3), which
 * is 3, and the text reports audioFocusType=3.
 */
package app.ads3;

public final class InterruptionConfig {

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InterruptionConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(3);
    }

    @Override
    public final String toString() {
        return "InterruptionConfig(audioFocusType=3)";
    }
}
