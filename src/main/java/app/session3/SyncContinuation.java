package app.session3;

import app.ads2.PurchaseSyncHandler;
import app.ads2.PurchaseSyncHandlerRolesKt;
import app.course.model.CourseDetail;
import app.course.model.CourseSelected;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Resume frame for PurchaseSyncHandler.loadStatuses; the iterator, counters and maps carry its
 * state across each suspension point.
 */
public final class SyncContinuation extends ContinuationImpl {

    public List pending;
    public Map headers;
    public CourseSelected response;
    public Map map;
    public Iterator iterator;
    public CourseDetail request;
    public Map metadata;
    public List items;
    public int total;
    public int done;
    public int failed;
    public int retries;
    public int index;
    public String title;
    public String name;
    public int label;
    public Object result;
    public String key;
    public final PurchaseSyncHandler syncHandler;

    public SyncContinuation(PurchaseSyncHandler purchaseSyncHandler, ContinuationImpl continuation2) {
        super(continuation2);
        this.syncHandler = purchaseSyncHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resume, so loadStatuses continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return PurchaseSyncHandlerRolesKt.loadStatuses(this.syncHandler, null, null, null, null, this);
    }
}
