package app.callback;

import app.instrument.InstrumentHelper;
import app.report.ReportData;
import com.facebook.internal.n_2;

/**
 * Moved from RemoteCallback (the n_2 role: the Facebook SDK's instrument crash-report cache writer (ReportData and n_2 are library internals, in no file); nothing uses a RemoteCallback as an n_2). The lines are as they stood there; value is the string
 * the RemoteCallback held.
 */
public final class InstrumentReportCacheWriter implements n_2 {
    public final String value;

    public InstrumentReportCacheWriter(String value) {
        this.value = value;
    }

    /**
     * Writes the cache only when both appVersion and timestamp are present. Any exception,
     * including one from parsing, is swallowed.
     */
    public final void f(boolean z) {
        String str = this.value;
        if (z) {
            try {
                ReportData report = new ReportData(str);
                if (report.appVersion != null && report.timestamp != null) {
                    InstrumentHelper.writeCacheFile(report.fileName, report.toString());
                }
            } catch (Exception unused) {
            }
        }
    }
}
