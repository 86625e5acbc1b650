/*
 * Shared INSTANCE standing for one SessionSubmitFailure case; every InvalidAudio equals every
 * other, hashCode returns a fixed constant, and toString gives just the type name.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class InvalidAudio
extends SessionSubmitFailure {
    public static final InvalidAudio INSTANCE = new InvalidAudio();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InvalidAudio)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return -428995773;
    }

    public final String toString() {
        return "InvalidAudio";
    }
}
