package app.util3

import app.animation.keyframe.Keyframe2
import progress.ProgressSource

/**
 * The empty keyframe source of the R8-merged app.util3.MiscUtils (its ProgressSource role: an animation with no
 * keyframes), moved here because nothing uses a MiscUtils as a ProgressSource. The lines are as they stood there.
 */
class EmptyKeyframeSource : ProgressSource {
    override fun hasCachedValue(progress: Float): Boolean {
        error("not implemented")
    }

    override fun currentKeyframe(): Keyframe2 {
        error("not implemented")
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    /**
     * The progress range is fixed at 0..1 and never reports a change.
     */
    override fun startProgress(): Float {
        return 0f
    }

    override fun endProgress(): Float {
        return 1f
    }

    override fun isEmpty(): Boolean {
        return true
    }
}
