/*
 * Supplier that returns the time zone id from the held clock. Every kind, including values outside
 * 0 to 9, reaches the same call, so kind never changes the result.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.streak.SystemClock2;

public final class ApiValueSupplier implements Function0<String> {
    public final int kind;

    public final SystemClock2 source;

    public ApiValueSupplier(SystemClock2 dateUtils, int i) {
        this.kind = i;

        this.source = dateUtils;
    }

    @Override
    public final String invoke() {
        // The id is read on each invoke rather than stored at construction, so a time zone change
        // shows up on the next call. Giving one kind its own value means editing only that case,
        // because the default covers all unlisted kinds.
        switch (this.kind) {
            case 0:
                return this.source.timeZoneId();
            case 1:
                return this.source.timeZoneId();
            case 2:
                return this.source.timeZoneId();
            case 3:
                return this.source.timeZoneId();
            case 4:
                return this.source.timeZoneId();
            case 5:
                return this.source.timeZoneId();
            case 6:
                return this.source.timeZoneId();
            case 7:
                return this.source.timeZoneId();
            case 8:
                return this.source.timeZoneId();
            case 9:
                return this.source.timeZoneId();
            default:
                return this.source.timeZoneId();
        }
    }
}
