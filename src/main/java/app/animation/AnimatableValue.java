/*
 * Wraps the value held by its superclass in a KeyframeAnimation, so that value must be a List or
 * createValue throws ClassCastException.
 */
package app.animation;

import app.ads3.CardButtonView;

import java.util.List;

import keyframe.KeyframeAnimation;

public final class AnimatableValue extends CardButtonView {

    public AnimatableValue(Object obj, int i) {
        super(obj, i);

    }

    @Override
    public final KeyframeAnimation createValue() {
        return new KeyframeAnimation((List) value);
    }
}
