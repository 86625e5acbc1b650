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
 * Cases 7 to 28 and the default of the R8-merged ProbeSupplier, moved here because nothing in the
 * tree creates them (the tree creates ProbeSupplier with ids 1, 4 and 6 only): the InMobi SDK's
 * internal zero-argument suppliers (com.inmobi.media, library code R8 merged in; the SDK is not on
 * the class path). The lines are as they stood there.
 */
public final class InMobiProbeSuppliers
        implements kotlin.jvm.functions.Function0 {
    public final int probeId;

    public InMobiProbeSuppliers(int probeId) {
        this.probeId = probeId;
    }

    @Override
    public final Object invoke() {
        switch (this.probeId) {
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
