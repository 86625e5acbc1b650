/*
 * Combines two separate animatable values, one for x and one for y, into one animatable whose
 * transformable is a SplitDimensionAnimation built from both.
 */
package app.animation;

import java.util.List;

import keyframe.BaseTransformable;
import keyframe.SplitDimensionAnimation;

public final class SplitDimensionPathValue implements Animatable2 {
    public final AnimatableValue yPath;
    public final AnimatableValue xPath;

    public SplitDimensionPathValue(AnimatableValue animatableValue, AnimatableValue animatableValue2) {
        this.xPath = animatableValue;
        this.yPath = animatableValue2;
    }

    @Override
    public final BaseTransformable createValue() {
        // Each axis builds its own animation, so x and y can follow different keyframe lists.
        return new SplitDimensionAnimation(this.xPath.createValue(), this.yPath.createValue());
    }

    @Override
    public final List getKeyframes() {
        // No single keyframe list exists across two axes, so callers must read keyframes from
        // xPath and yPath instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // Static only when both axes are static; one animated axis makes the whole value animated.
        return this.xPath.isStatic() && this.yPath.isStatic();
    }
}
