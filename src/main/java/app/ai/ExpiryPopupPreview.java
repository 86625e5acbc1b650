/*
 * Navigation target that wraps one AnimationTask frame for previewing the expiry popup.
 */
package app.ai;

/**
 * Màn demo — xem trước popup hết hạn.
 */
public final class ExpiryPopupPreview implements FlowState {

    public final AnimationTask frame;

    public ExpiryPopupPreview(AnimationTask frame) {
        this.frame = frame;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ExpiryPopupPreview)) {
            return false;
        }

        ExpiryPopupPreview other = (ExpiryPopupPreview) obj;
        // Frames match only when they are the same instance, and hashCode throws
        // NullPointerException if frame is null.
        return this.frame == other.frame;
    }

    public final int hashCode() {
        return frame.hashCode();
    }

    public final String toString() {
        return "ExpiryPopupPreview(frame=" + frame + ")";
    }
}
