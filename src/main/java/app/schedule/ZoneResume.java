/*
 * Resumes ReminderManager.resolveReminder, keeping a push type, two notifications, a PlanTier, a
 * QuasaLiaState, a TimeZone and a millisecond time across suspension. When resumed it stores the
 * value, marks label and calls resolveReminder again with this object.
 */
package app.schedule;

import app.quasalia.ExpiryNotification;
import app.quasalia.ExpiryPushType;
import app.blackfriday.PlanTier;
import app.quasalia.QuasaLiaState;
import java.util.TimeZone;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import reminders.ReminderManager;

public final class ZoneResume extends ContinuationImpl {
    public ExpiryPushType info;
    public ExpiryNotification first;
    public ExpiryNotification second;
    /**
     * Holds a PlanTier; the actual TimeZone is kept in timeZone.
     */
    public PlanTier zone;
    public QuasaLiaState config;
    public TimeZone timeZone;
    public long millis;
    public int label;
    public final ReminderManager outer;
    public Object result;

    public ZoneResume(ReminderManager outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit tells the callee this is a resumed call
        label |= 0x80000000;
        // Called with 0L and null; the saved millis and other values stay in this object.
        return outer.resolveReminder(0L, null, this);
    }
}
