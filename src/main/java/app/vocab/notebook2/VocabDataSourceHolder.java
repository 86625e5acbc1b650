/*
 * Holds the change listener given to its @Inject constructor in a final field, so a javax.inject
 * injector can build it.
 */
package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeListener;
import javax.inject.Inject;

public final class VocabDataSourceHolder {
    public final BelmeRiaChangeListener dataSource;

    @Inject
    public VocabDataSourceHolder(BelmeRiaChangeListener dataSource) {
        this.dataSource = dataSource;
    }
}
