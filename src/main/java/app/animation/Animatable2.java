/*
 * Contract for animatable properties: build a transformable, list keyframes, report whether
 * static.
 */
package app.animation;

import java.util.List;

import keyframe.BaseTransformable;

public interface Animatable2 {
    BaseTransformable createValue();
    List getKeyframes();
    boolean isStatic();
}
