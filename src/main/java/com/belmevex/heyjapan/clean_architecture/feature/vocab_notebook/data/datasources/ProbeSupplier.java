/*
 * A no-argument function whose work depends on probeId. Ids 0, 1 and 3 return a monotonic clock
 * reading in milliseconds, id 2 returns wall-clock milliseconds since the epoch, ids 4 to 6 set
 * CommonUtils.paywallShowing to false and return Unit, and any other id throws.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;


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
                // Integer division truncates: a nanoTime of 5,000,000,123 gives 5000. The origin
                // is arbitrary, so only differences between readings mean anything; the long is
                // boxed as a Long.
                return System.nanoTime() / 1000000;
            case 1:
                return System.nanoTime() / 1000000;
            case 2:
                // Epoch-based, so it can jump when the device clock is changed.
                return System.currentTimeMillis();
            case 3:
                return System.nanoTime() / 1000000;
            case 4:
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            case 5:
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            case 6:
                app.util4.CommonUtils.paywallShowing = false;
                return kotlin.Unit.INSTANCE;
            // cases 7 to 28 and the default moved to com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.InMobiProbeSuppliers (nothing creates them).
            default:
                // The message carries the id, for example "ProbeSupplier id 7".
                throw new IllegalArgumentException("ProbeSupplier id " + this.probeId);
        }
    }
}
