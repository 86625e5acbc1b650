package com.bumptech.glide;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Util;

/**
 * The clone, equality and hash of Glide's TransitionOptions (library code R8 merged in, no app caller). The
 * library's own com.bumptech.glide.TransitionOptions is on the class path, so this copy keeps another name.
 */
public abstract class TransitionOptionsRole implements Cloneable {

    public TransitionFactory transitionFactory = NoTransition.getFactory();

    /**
     * Shallow copy from Object.clone, so the copy shares the same transitionFactory. The catch cannot run, because
     * this class implements Cloneable.
     */
    @Override
    public final TransitionOptionsRole clone() {
        try {
            return (TransitionOptionsRole) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Equality rests on transitionFactory alone, compared with Util.bothNullOrEqual; any object that is not a TransitionOptionsRole is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TransitionOptionsRole) {
            TransitionOptionsRole other = (TransitionOptionsRole) o;
            return Util.bothNullOrEqual(this.transitionFactory, other.transitionFactory);
        }
        return false;
    }

    /**
     * Hash of transitionFactory, or 0 when it is null.
     */
    @Override
    public int hashCode() {
        TransitionFactory value = this.transitionFactory;
        return value != null ? value.hashCode() : 0;
    }
}
