package app.ads3;

import app.coroutines3.Continuation2;
import app.coroutines4.ContinuationImpl2;
import app.tracking2.SharedUtilsKt;

import java.net.URL;
import java.util.Iterator;

public final class UrlContinuation extends ContinuationImpl2 {

    public URL url;
    public DownloadItem item;
    public Iterator iterator;
    public long timestamp;
    public Object result;
    public int label;

    public UrlContinuation(Continuation2 continuation2) {
        super(continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume. url, item, iterator and timestamp keep their values
        // across suspensions of downloadAndExtractCodecs.
        this.label |= Integer.MIN_VALUE;
        return SharedUtilsKt.downloadAndExtractCodecs(null, this);
    }
}
