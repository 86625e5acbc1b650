/*
 * Holds the animatable properties of one content model: a source, start and end values with their
 * typed keyframes, a path value, and translation, scale, rotation, opacity and dimension. All of
 * these fields are final and are assigned once by the full constructor. The no-argument
 * constructor leaves every property null, so readers must null-check each one before use.
 */
package app.animation;

import app.dispatch7.BankTransferInfo;

import app.events2.Content;
import app.shadow.Layer;

import database.CheckableDrawable;
import database.Composition;

import model.ContentModel;

public final class AnimationContainer implements ContentModel {
    public final AnimatableValue startValue;
    public final BankTransferInfo owner;
    public final TypedAnimatableValue endKeyframes;

    public final AnimatableValue scale;
    public final AnimatableValue dimension;
    public final AnimatableValue endValue;
    public final AnimatableValue translation;
    public final TypedAnimatableValue startKeyframes;
    public final Animatable2 source;
    public final AnimatableValue pathValue;
    public final AnimatableValue opacity;
    public final AnimatableValue rotation;
    public boolean loaded = false;

    /**
     * Parameter order differs from field declaration order, so callers must follow this parameter
     * list and not the field layout.
     */
    public AnimationContainer(BankTransferInfo owner, Animatable2 source, TypedAnimatableValue startKeyframes, AnimatableValue startValue, TypedAnimatableValue endKeyframes, AnimatableValue endValue, AnimatableValue pathValue, AnimatableValue translation, AnimatableValue scale, AnimatableValue rotation, AnimatableValue opacity, AnimatableValue dimension ) {
        this.owner = owner;
        this.source = source;
        this.startKeyframes = startKeyframes;
        this.startValue = startValue;
        this.endKeyframes = endKeyframes;
        this.endValue = endValue;
        this.pathValue = pathValue;
        this.translation = translation;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.dimension = dimension;
    }

    /**
     * Delegates with twelve nulls, so the owner, the source and every value stay null for the
     * whole life of the object.
     */
    public AnimationContainer() {
        this(null, null, null, null, null, null, null, null, null, null, null, null);
    }

    @Override
    public final Content createContent(CheckableDrawable o, Composition keyframe, Layer layer) {
        return null;
    }
}
