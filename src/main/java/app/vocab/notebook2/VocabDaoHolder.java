package app.vocab.notebook2;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaChangeHub;

/**
 * Holds one BelmeRiaChangeHub, fixed at construction and never reassigned.
 */
public final class VocabDaoHolder {
    public final BelmeRiaChangeHub dataSource;

    public VocabDaoHolder(BelmeRiaChangeHub dataSource) {
        this.dataSource = dataSource;
    }
}
