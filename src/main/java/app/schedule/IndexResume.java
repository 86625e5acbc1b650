/*
 * Resumes SubscriptionHelper.findActiveItem, keeping a name and an index across suspension. When
 * resumed it stores the value, marks label and calls findActiveItem again with 0.
 */
package app.schedule;

import app.gamification.SubscriptionHelper;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IndexResume extends ContinuationImpl {
    public String name;
    /**
     * Kept here between suspensions; findActiveItem receives 0 as its int argument on resume.
     */
    public int index;
    public int label;
    public final SubscriptionHelper outer;
    public Object result;

    public IndexResume(SubscriptionHelper outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.findActiveItem(0, this);
    }
}
