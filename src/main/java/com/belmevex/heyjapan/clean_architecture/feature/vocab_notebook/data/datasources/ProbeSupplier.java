package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

import com.inmobi.media.Co_2;
import com.inmobi.media.E0_2;
import com.inmobi.media.Eo_2;
import com.inmobi.media.He_2;
import com.inmobi.media.Ji_2;
import com.inmobi.media.K2_2;
import com.inmobi.media.K4_2;
import com.inmobi.media.Lc_2;
import com.inmobi.media.Og_2;
import com.inmobi.media.Oj_2;
import com.inmobi.media.P9_2;
import com.inmobi.media.Qi_2;

/**
 * One class carries many unrelated zero-argument bodies; probeId picks the body, and every id
 * above 28 takes the default branch.
 */
public final class ProbeSupplier
        implements kotlin.jvm.functions.Function0 {
    public final int probeId;

    public ProbeSupplier(int probeId) {
        this.probeId = probeId;
    }

    @Override
    public final Object invoke() {
        // The id selects which of the grouped suppliers runs.
        switch (this.probeId) {
            case 0:
                // Milliseconds from nanoTime: only differences between such readings are
                // meaningful, unlike the wall-clock value in case 2.
                return System.nanoTime() / 1000000;
            case 1:
                return System.nanoTime() / 1000000;
            case 2:
                // Wall-clock milliseconds since the epoch; this can jump when the device clock is
                // changed.
                return System.currentTimeMillis();
            case 3:
                return System.nanoTime() / 1000000;
            case 4:
                // Cases 4 to 6 have the same effect and return the unit value.
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            case 5:
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            case 6:
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            case 7:
                return Co_2.a();
            case 8:
                return E0_2.a();
            case 9:
                return E0_2.b();
            case 10:
                return Eo_2.a();
            case 11:
                return He_2.a();
            case 12:
                return He_2.e();
            case 13:
                return He_2.d();
            case 14:
                return He_2.i();
            case 15:
                return He_2.b();
            case 16:
                return He_2.c();
            case 17:
                return He_2.f();
            case 18:
                return He_2.g();
            case 19:
                return He_2.h();
            case 20:
                return Ji_2.a();
            case 21:
                return K2_2.b();
            case 22:
                return K4_2.b();
            case 23:
                return Lc_2.a();
            case 24:
                return Og_2.a();
            case 25:
                return Og_2.f();
            case 26:
                return Oj_2.a();
            case 27:
                return P9_2.b();
            case 28:
                return Qi_2.a();
            default:
                return Qi_2.b();
        }
    }
}
