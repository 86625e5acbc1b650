/*
 * Mapper that stores two longs and a fade provider, then hands each Pair input to
 * DefaultGainProvider.Builder.a along with them.
 */
package androidx.media3.common.audio;

import android.util.Pair;

import app.japanese.Mapper;

public final class f_2 implements Mapper {

    public f_2(long a, long c, DefaultGainProvider.FadeProvider b) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final Object apply(Object obj) {
        // Input that is not a Pair throws ClassCastException. The call passes a, b, c, while the
        // constructor takes them as a, c, b.
        return DefaultGainProvider.Builder.a(a, b, c, (Pair) obj);
    }

    public final long a;
    public final DefaultGainProvider.FadeProvider b;
    public final long c;
}
