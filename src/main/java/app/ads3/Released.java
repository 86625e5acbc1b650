/*
 * A stateless PlayerState reached through INSTANCE; every Released equals any other, and all share
 * one constant hash and the text Released.
 */
package app.ads3;

import app.adstate.PlayerState;

public final class Released extends PlayerState {
    public static final Released INSTANCE = new Released();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // With no fields to compare, the type test alone decides equality.
        if (other instanceof Released) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 1919674705;
    }

    @Override
    public final String toString() {
        return "Released";
    }
}
