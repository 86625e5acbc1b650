/*
 * Pairs a keyframe list with a type code that picks which keyframe animation class createValue
 * builds and which second argument that class receives.
 */
package app.animation;

import app.ads3.CardButtonView;

import java.util.List;

import keyframe.BaseTransformable;
import keyframe.IntegerKeyframeAnimation;
import keyframe.PointKeyframeAnimation;
import keyframe.SimpleKeyframeAnimation;

public final class TypedAnimatableValue extends CardButtonView {

    public final int type;

    public TypedAnimatableValue(List keyframes, int type) {
        // The superclass always receives 4 here, whatever the type is.
        super(keyframes, 4);
        this.type = type;
    }

    @Override
    public final BaseTransformable createValue() {
        // Codes 0 and 2 give IntegerKeyframeAnimation with 0 and 1, and any code outside 0 to 5
        // gives it with 2. Codes 1, 3 and 4 give PointKeyframeAnimation with 0, 1 and 2. Code 5
        // gives SimpleKeyframeAnimation. For example, type 7 falls to the default and yields
        // IntegerKeyframeAnimation with 2.
        switch (this.type) {
            case 0:
                return new IntegerKeyframeAnimation((List) value, 0);
            case 1:
                return new PointKeyframeAnimation((List) value, 0);
            case 2:
                return new IntegerKeyframeAnimation((List) value, 1);
            case 3:
                return new PointKeyframeAnimation((List) value, 1);
            case 4:
                return new PointKeyframeAnimation((List) value, 2);
            case 5:
                return new SimpleKeyframeAnimation((List) value);
            default:
                return new IntegerKeyframeAnimation((List) value, 2);
        }
    }
}
