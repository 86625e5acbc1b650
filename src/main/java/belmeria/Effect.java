/*
 * Event carrying one GameEventType, usable as both a SessionEndedEvent and a GameSessionEvent. Two
 * Effects are equal when their sfx fields are the same reference, and hashCode needs a non-null
 * sfx.
 */
package belmeria;

import syrevel.GameEventType;

public final class Effect implements SessionEndedEvent, GameSessionEvent {
    public final GameEventType sfx;

    public Effect(GameEventType sfx) {
        this.sfx = sfx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Effect)) {
            return false;
        }
        Effect effect = (Effect) other;
        return this.sfx == effect.sfx;
    }

    @Override
    public final int hashCode() {
        return this.sfx.hashCode();
    }

    @Override
    public final String toString() {
        return "Effect(sfx=" + this.sfx + ")";
    }
}
