/*
 * Supplier that boxes the vocab sync source's enabled flag as a Boolean. Both branches make the
 * same call, so kind has no effect on the result.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.VocabSyncSource;

public final class ReviewFlagSupplier implements Function0 {
    public final int kind;

    public final VocabSyncSource store;

    public ReviewFlagSupplier(VocabSyncSource vocabSyncSource, int i) {
        this.kind = i;

        this.store = vocabSyncSource;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The flag is read again on each invoke, so later toggles are seen.
                return Boolean.valueOf(this.store.isEnabled());
            default:
                return Boolean.valueOf(this.store.isEnabled());
        }
    }
}
