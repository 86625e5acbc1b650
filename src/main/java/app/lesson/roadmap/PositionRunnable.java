/*
 * When run, tells the forwarder's primaryTarget (kind 0) or its secondaryTarget (any other kind)
 * that the item at the stored position changed, passing true.
 */
package app.lesson.roadmap;

public final class PositionRunnable implements Runnable {

    // Selects which target of the forwarder is notified.
    public final int kind;

    public final ClickForwarder forwarder;

    public final int position;

    public PositionRunnable(ClickForwarder forwarder, int position, int kind) {
        this.kind = kind;
        this.forwarder = forwarder;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.forwarder.primaryTarget.onItemChanged(this.position, true);
                return;
            default:
                this.forwarder.secondaryTarget.onItemChanged(this.position, true);
                return;
        }
    }
}
