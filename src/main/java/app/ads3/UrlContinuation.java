/*
 * Holds the saved state of a suspended SharedUtilsKt.downloadAndExtractCodecs call. The url, item,
 * iterator and timestamp fields persist between suspensions. Unlike the other state holders, it
 * has no owner field, so invokeSuspend re-enters the static function with null and itself.
 */
package app.ads3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

import app.tracking2.SharedUtilsKt;

import java.net.URL;
import java.util.Iterator;

public final class UrlContinuation extends ContinuationImpl {

    public URL url;
    public DownloadItem item;
    public Iterator iterator;
    public long timestamp;
    public Object result;
    public int label;

    public UrlContinuation(Continuation continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SharedUtilsKt.downloadAndExtractCodecs(null, this);
    }
}
