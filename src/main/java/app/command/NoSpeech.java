/*
 * Stateless SessionSubmitFailure case reached through INSTANCE; any NoSpeech equals any other, its
 * hash never varies and its printed form is the type name alone.
 */
package app.command;

import syrevel.SessionSubmitFailure;

public final class NoSpeech
extends SessionSubmitFailure {
    public static final NoSpeech INSTANCE = new NoSpeech();

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NoSpeech)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 748015399;
    }

    public final String toString() {
        return "NoSpeech";
    }
}
