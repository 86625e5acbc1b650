/*
 * Carries the paused state of FlexLayoutHelper.loadPlatinumTouchpointData across suspensions: a
 * TimeZone, lists, maps, a PlatinumTouchpointTierState, a string, an iterator and several
 * booleans, ints and longs. On resume, invokeSuspend stores the value it receives and calls the
 * method again with this object.
 */
package app.coroutine6;

import app.command.PlatinumTouchpointTierState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.fetch.FlexLayoutHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class ContinuationB2 extends ContinuationImpl {
    public TimeZone L$0;
    public List L$1;
    public List L$2;
    public PlatinumTouchpointTierState L$3;
    public String L$4;
    public Map L$5;
    /**
     * An iterator kept here lets a loop over map entries or list items continue from the same
     * position after a suspension.
     */
    public Iterator L$6;
    public Map L$7;
    public Object L$8;
    public boolean Z$0;
    public boolean Z$1;
    public boolean Z$2;
    public boolean Z$3;
    public boolean Z$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public long J$0;
    public long J$1;
    public long J$2;
    public Object result;
    public int label;
    public final FlexLayoutHelper this$0;

    public ContinuationB2(FlexLayoutHelper flexLayoutHelper, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = flexLayoutHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method takes only the continuation, so the values it needs after resuming come from
        // the fields of this object.
        return this.this$0.loadPlatinumTouchpointData(this);
    }
}
