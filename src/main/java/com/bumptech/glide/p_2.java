package com.bumptech.glide;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Util;

public abstract class p_2 implements Cloneable {

    public TransitionFactory b = NoTransition.getFactory();

    /**
     * Shallow copy from Object.clone, so the copy shares the same b. The catch cannot run, because
     * this class implements Cloneable.
     */
    @Override
    public final p_2 clone() {
        try {
            return (p_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Equality rests on b alone, compared with v3.m.b; any object that is not a p_2 is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof p_2) {
            p_2 other = (p_2) o;
            return Util.bothNullOrEqual(this.b, other.b);
        }
        return false;
    }

    /**
     * Hash of b, or 0 when b is null.
     */
    @Override
    public int hashCode() {
        TransitionFactory value = this.b;
        return value != null ? value.hashCode() : 0;
    }
}
