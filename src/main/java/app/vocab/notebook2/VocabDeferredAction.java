/*
 * Packs a ThumbnailPrefetcher, an index and two strings into a no-argument function. Invoking it
 * builds a UnitSyncCoroutine from them, hands it with the prefetcher's ioScope to bp.C_2.w, and
 * then returns Unit.
 */
package app.vocab.notebook2;

import app.coroutines.UnitSyncCoroutine;

public final class VocabDeferredAction implements Po.Function0 {
    public final String first;
    public final int index;
    public final ThumbnailPrefetcher prefetcher;
    public final String second;

    public VocabDeferredAction(ThumbnailPrefetcher prefetcher, int index, String first, String second) {
        this.prefetcher = prefetcher;
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        ThumbnailPrefetcher prefetcher = this.prefetcher;
        String first = this.first;
        String second = this.second;
        // The fields are read on every call, so each repeated invocation builds a fresh
        // UnitSyncCoroutine from the same values.
        bp.C_2.w(
            prefetcher.ioScope,
            null,
            new UnitSyncCoroutine(prefetcher, index, first, second, null, 11),
            3);

        // The return value is kotlin.Unit.INSTANCE, whatever the launched work does.
        return kotlin.Unit.INSTANCE;
    }
}
