/*
 * Holds one FeatureStore reference, set at construction and exposed through a final field.
 */
package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.FeatureStore;

public final class ReviewDataSourceHolder {
    public final FeatureStore dataSource;

    public ReviewDataSourceHolder(FeatureStore dataSource) {
        this.dataSource = dataSource;
    }
}
