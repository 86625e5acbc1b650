/*
 * Supplier that reports whether the fake game is unlocked, counting it only while the test mode
 * config is enabled. All three kinds compute the same result.
 */
package app.provider;

import kotlin.jvm.functions.Function0;
import app.testmode.TestModeConfig;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore;

public final class VocabAvailabilitySupplier implements Function0 {
    public final int kind;

    public final FeatureStore dataSource;

    public final TestModeConfig repository;

    /**
     * The config comes before the feature store in the parameters, which is the reverse of the
     * field declaration order.
     */
    public VocabAvailabilitySupplier(TestModeConfig testModeConfig, FeatureStore featureStore, int i) {
        this.kind = i;

        this.repository = testModeConfig;
        this.dataSource = featureStore;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The && short-circuits, so when test mode is off the feature store is not queried
                // and the result is false.
                return Boolean.valueOf(this.repository.isEnabled() && this.dataSource.isFakeGameUnlocked());
            case 1:
                return Boolean.valueOf(this.repository.isEnabled() && this.dataSource.isFakeGameUnlocked());
            default:
                return Boolean.valueOf(this.repository.isEnabled() && this.dataSource.isFakeGameUnlocked());
        }
    }
}
