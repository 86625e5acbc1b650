/*
 * Immutable snapshot of one animation frame: camera shift, the ninja's horizontal offset, lift,
 * rotation and two scales, an obstacle's alpha and shake, and two leg values. Frames are built
 * directly, by the masked constructor that resets chosen fields to rest values, or by copy from
 * another frame; equality, hashing and text cover all ten floats in constructor order.
 */
package vocab.notebook;

import svg.util.SvgUtils;
import textutils.BuilderUtils;

public final class BelmeRiaRunnerFrame {
    public final float cameraDelta;
    public final float legBack;
    public final float legFront;
    public final float ninjaDx;
    public final float ninjaLift;
    public final float ninjaRotation;
    public final float obstacleAlpha;
    public final float obstacleShake;
    public final float scaleX;
    public final float scaleY;

    public BelmeRiaRunnerFrame(float cameraDelta, float ninjaDx, float ninjaLift, float ninjaRotation, float obstacleAlpha, float obstacleShake, float scaleX, float scaleY, float legBack, float legFront) {
        this.cameraDelta = cameraDelta;
        this.ninjaDx = ninjaDx;
        this.ninjaLift = ninjaLift;
        this.ninjaRotation = ninjaRotation;
        this.obstacleAlpha = obstacleAlpha;
        this.obstacleShake = obstacleShake;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.legBack = legBack;
        this.legFront = legFront;
    }

    // Copies the frame: a set mask bit keeps the source value, a clear one takes the given value or the reset default.
    public static BelmeRiaRunnerFrame copy(BelmeRiaRunnerFrame frame, float cameraDelta, float ninjaDx, int mask) {
        // Bits 1, 2, 4 and 8 pick cameraDelta, ninjaDx, ninjaLift and ninjaRotation; with bit 4 or
        // 8 clear, the value resets to 0, since no replacement is passed in.
        float newCameraDelta = (mask & 1) != 0 ? frame.cameraDelta : cameraDelta;
        float newNinjaDx = (mask & 2) != 0 ? frame.ninjaDx : ninjaDx;
        float ninjaLift = (mask & 4) != 0 ? frame.ninjaLift : 0.0f;
        float ninjaRotation = (mask & 8) != 0 ? frame.ninjaRotation : 0.0f;
        // Obstacle alpha and shake and both leg values are always copied, so bits 16, 32, 256 and
        // 512 have no effect here; clear bits 64 and 128 reset the scales to 1.
        float obstacleAlpha = frame.obstacleAlpha;
        float obstacleShake = frame.obstacleShake;
        float scaleX = (mask & 64) != 0 ? frame.scaleX : 1.0f;
        float scaleY = (mask & 128) != 0 ? frame.scaleY : 1.0f;
        float legBack = frame.legBack;
        float legFront = frame.legFront;
        // Example: mask 204 (4+8+64+128) keeps everything from frame except cameraDelta and
        // ninjaDx, which take the passed values; mask 0 also resets lift and rotation to 0 and
        // both scales to 1.
        return new BelmeRiaRunnerFrame(newCameraDelta, newNinjaDx, ninjaLift, ninjaRotation, obstacleAlpha, obstacleShake, scaleX, scaleY, legBack, legFront);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BelmeRiaRunnerFrame)) {
            return false;
        }
        BelmeRiaRunnerFrame belmeRiaRunnerFrame = (BelmeRiaRunnerFrame) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(this.cameraDelta, belmeRiaRunnerFrame.cameraDelta) != 0) {
            return false;
        }
        if (Float.compare(this.ninjaDx, belmeRiaRunnerFrame.ninjaDx) != 0) {
            return false;
        }
        if (Float.compare(this.ninjaLift, belmeRiaRunnerFrame.ninjaLift) != 0) {
            return false;
        }
        if (Float.compare(this.ninjaRotation, belmeRiaRunnerFrame.ninjaRotation) != 0) {
            return false;
        }
        if (Float.compare(this.obstacleAlpha, belmeRiaRunnerFrame.obstacleAlpha) != 0) {
            return false;
        }
        if (Float.compare(this.obstacleShake, belmeRiaRunnerFrame.obstacleShake) != 0) {
            return false;
        }
        if (Float.compare(this.scaleX, belmeRiaRunnerFrame.scaleX) != 0) {
            return false;
        }
        if (Float.compare(this.scaleY, belmeRiaRunnerFrame.scaleY) != 0) {
            return false;
        }
        if (Float.compare(this.legBack, belmeRiaRunnerFrame.legBack) != 0) {
            return false;
        }
        return Float.compare(this.legFront, belmeRiaRunnerFrame.legFront) == 0;
    }

    public final int hashCode() {
        // Starts from cameraDelta's hash times 31, folds the other fields in constructor order
        // with multiplier 31, and adds legFront's hash last.
        return Float.hashCode(this.legFront) + SvgUtils.hashFloat(this.legBack, SvgUtils.hashFloat(this.scaleY, SvgUtils.hashFloat(this.scaleX, SvgUtils.hashFloat(this.obstacleShake, SvgUtils.hashFloat(this.obstacleAlpha, SvgUtils.hashFloat(this.ninjaRotation, SvgUtils.hashFloat(this.ninjaLift, SvgUtils.hashFloat(this.ninjaDx, Float.hashCode(this.cameraDelta) * 31, 31), 31), 31), 31), 31), 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = BuilderUtils.startFloats("BelmeRiaRunnerFrame(cameraDelta=", this.cameraDelta, ", ninjaDx=", this.ninjaDx, ", ninjaLift=");
        BuilderUtils.appendFloats(sb, this.ninjaLift, ", ninjaRotation=", this.ninjaRotation, ", obstacleAlpha=");
        BuilderUtils.appendFloats(sb, this.obstacleAlpha, ", obstacleShake=", this.obstacleShake, ", scaleX=");
        BuilderUtils.appendFloats(sb, this.scaleX, ", scaleY=", this.scaleY, ", legBack=");
        sb.append(this.legBack);
        sb.append(", legFront=");
        sb.append(this.legFront);
        sb.append(")");
        return sb.toString();
    }

    /**
     * The mask works the other way from copy: a set bit replaces the argument with its rest value,
     * which is 1 for obstacleAlpha and both scales and 0 for the rest. Bit 1 is never read, so
     * cameraDelta always passes through. Example: mask 1022 (every bit from 2 to 512) yields a
     * frame with only the given cameraDelta, alpha 1, scales 1 and everything else 0.
     */
    public BelmeRiaRunnerFrame(float cameraDelta, float ninjaDx, float ninjaLift, float ninjaRotation, float obstacleAlpha, float obstacleShake, float scaleX, float scaleY, float legBack, float legFront, int mask) {
        this(cameraDelta, (mask & 2) != 0 ? 0.0f : ninjaDx, (mask & 4) != 0 ? 0.0f : ninjaLift, (mask & 8) != 0 ? 0.0f : ninjaRotation, (mask & 16) != 0 ? 1.0f : obstacleAlpha, (mask & 32) != 0 ? 0.0f : obstacleShake, (mask & 64) != 0 ? 1.0f : scaleX, (mask & 128) != 0 ? 1.0f : scaleY, (mask & 256) != 0 ? 0.0f : legBack, (mask & 512) != 0 ? 0.0f : legFront);
    }
}
