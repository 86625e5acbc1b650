/*
 * Represents one kind of SessionSubmitFailure through a shared INSTANCE; any AudioTooLong equals
 * any other, the hash is a fixed constant and the text form is the bare type name.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class AudioTooLong
extends SessionSubmitFailure {
    public static final AudioTooLong INSTANCE = new AudioTooLong();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AudioTooLong)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 639041630;
    }

    public final String toString() {
        return "AudioTooLong";
    }
}
