/*
 * Interface with no methods that groups BelmeRia data sources.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface BelmeRiaDataSource {
}
