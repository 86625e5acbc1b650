/*
 * Delayed Runnable from GuideDismissListener that calls showGuideAt on the owner's fragment with 1
 * and the stored position; kind 0 and every other kind make the identical call.
 */
package com.belmevex.heyjapan.fragment.home;

public final class DelayedScrollTask implements Runnable {
    public final int kind;
    public final GuideDismissListener owner;
    public final int position;

    public DelayedScrollTask(GuideDismissListener owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.owner.fragment.showGuideAt(1, this.position);
                break;
            default:
                this.owner.fragment.showGuideAt(1, this.position);
                break;
        }
    }

}
