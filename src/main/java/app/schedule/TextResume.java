/*
 * Resumes TaggedHolder.checkPlatinumStatus, keeping a string, a QuasaLiaState and a PlanTier
 * across suspension. When resumed it stores the value, marks label and calls checkPlatinumStatus
 * again with this object.
 */
package app.schedule;

import app.holder3.TaggedHolder;
import app.blackfriday.PlanTier;
import app.quasalia.QuasaLiaState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TextResume extends ContinuationImpl {
    public String text;
    public QuasaLiaState config;
    /**
     * Despite its name, this field holds a PlanTier, not a time zone.
     */
    public PlanTier zone;
    public int label;
    public final TaggedHolder outer;
    public Object result;

    public TextResume(TaggedHolder outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.checkPlatinumStatus(this);
    }
}
