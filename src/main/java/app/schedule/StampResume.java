/*
 * Resumes AppManager.buildSnapshot, keeping a flag, QuasaLiaState, PlanTier, TimeZone, two strings
 * and a millisecond time across suspension. When resumed it stores the value, marks label and
 * calls buildSnapshot again with 0L and null.
 */
package app.schedule;

import app.dispatch.AppManager;
import app.blackfriday.PlanTier;
import app.quasalia.QuasaLiaState;
import java.util.TimeZone;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StampResume extends ContinuationImpl {
    public boolean flag;
    public QuasaLiaState config;
    /**
     * Despite its name, this field holds a PlanTier, not a Locale.
     */
    public PlanTier locale;
    public TimeZone zone;
    public String pattern;
    public String text;
    /**
     * Carried across suspension; the resumed call itself receives 0L.
     */
    public long millis;
    public int label;
    public final AppManager outer;
    public Object result;

    public StampResume(AppManager outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        return outer.buildSnapshot(0L, null, this);
    }
}
